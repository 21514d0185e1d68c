/*
 * Checks that KV settings answer with the app's default values until an event database is
 * downloaded and loaded, after which the event's own values take over. It also checks that
 * StringUtil.inject fills {:KEY:} markers from the same lookup.
 */
package com.pritelor.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The event's key/value settings, with the app's defaults behind them, as templates expand them. */
@RunWith(RobolectricTestRunner.class)
public class KVTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The core is started against this test's server, so the download below fetches from it.
        CoreTestSupport.startCore(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventValuesOverrideTheAppDefaultsAndUnknownKeysHaveNone() {
        // Before any event is loaded, the app's default title is returned.
        assertEquals("Shared location", KV.SEMANTICS_remote_annotations_title());

        // Revision 0 asks for the whole event database. loadLastPid then opens it, so the KV
        // lookups below can see the event's rows.
        assertTrue(CoreTestSupport.downloadSchedule(0).success);
        assertTrue(Model.sharedInstance().loadLastPid());

        assertEquals("My Pins", KV.SEMANTICS_remote_annotations_title());
        assertEquals(2, KV.CONFIG_favorite_degree_max());
        assertEquals(24, KV.INFO_interstitial_interval_hours());
        // A key that neither the event nor the defaults have gives null.
        assertNull(KV.getKV("SEMANTICS_no_such_key"));
        // Both markers are replaced by their KV values, joined by the literal ": " between them.
        assertEquals("Live Oak Days 2027: My Pins",
                StringUtil.inject("{:INFO_event_name:}: {:SEMANTICS_remote_annotations_title:}", null));
    }
}
