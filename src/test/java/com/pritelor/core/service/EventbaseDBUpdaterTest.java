/*
 * Checks the download of an event's schedule database through CoreTestSupport.downloadSchedule,
 * and how Model loads it. A revision of 0 fetches the whole database. A stored revision fetches
 * only the rows put or deleted on the server since then; these are applied to the open database
 * and announced to DBStatus listeners. loadLastPid fails until a download has stored a database,
 * and after that it works even with the server stopped.
 */
package com.pritelor.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.model.DBStatus;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.util.SqliteDB;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.StandInServer;

/** The event database is downloaded for the selected event and loaded, then kept up to date. */
@RunWith(RobolectricTestRunner.class)
public class EventbaseDBUpdaterTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        CoreTestSupport.startCore(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The Result carries a success flag and, on failure, an error.
     */
    private static CoreTestSupport.Result download(int revision) {
        return CoreTestSupport.downloadSchedule(revision);
    }

    @Test
    public void downloadsTheSelectedEventThenLoadsTheStoredOne() throws Exception {
        Model model = Model.sharedInstance();
        // The selected pid is 1001 from the start, but nothing loads until a download has stored
        // it.
        assertEquals("1001", model.getSelectedPid());
        assertFalse(model.loadLastPid());

        assertTrue(download(0).success);
        assertTrue(model.loadLastPid());
        assertEquals("1001", model.getLoadedPid());
        SqliteDB db = model.getScheduleDb();
        // The served data has 12 events; the change test below deletes one to leave 11.
        assertEquals(12, db.getInt("SELECT COUNT(*) FROM event"));
        assertEquals("Riverside Stage", db.getString("SELECT name FROM venue WHERE serial = ?", 1));

        // Next launch, server gone: the stored database loads without a download.
        server.stop();
        // A new Model with the server stopped shows the database came from storage, not from the
        // network.
        Model.initialize(RuntimeEnvironment.getApplication());
        assertTrue(Model.sharedInstance().loadLastPid());
        assertEquals(12, Model.sharedInstance().getScheduleDb().getInt("SELECT COUNT(*) FROM event"));
    }

    @Test
    public void failsWithItsErrorWhenTheServerIsDown() {
        server.stop();
        // A download that cannot reach the server fails with an error, and there is still nothing
        // to load.
        CoreTestSupport.Result result = download(0);
        assertFalse(result.success);
        assertNotNull(result.error);
        assertFalse(Model.sharedInstance().loadLastPid());
    }

    @Test
    public void changesSinceTheStoredRevisionAreAppliedOnTopAndAnnounced() throws Exception {
        assertTrue(download(0).success);
        // The revision stored by the first download is the base for the next one.
        int revision = Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, "1001");
        assertTrue(Model.sharedInstance().loadLastPid());
        // db is held across the update; the checks below read the new values through this same
        // open database.
        SqliteDB db = Model.sharedInstance().getScheduleDb();

        final ArrayList<DBStatus> statuses = new ArrayList<>();
        DBStatus.IListener listener = new DBStatus.IListener() {
            @Override
            public void dbStatusChanged(DBStatus status) {
                statuses.add(status);
            }
        };
        // The listener is registered after the first download, so only the two later updates are
        // counted.
        DBStatus.registerNotify(listener);

        server.putRow("schedule", "1001", "venue", new JSONObject().put("serial", 1).put("name", "River Stage"));
        // One put and one delete, so the stored revision moves forward by 2.
        server.deleteRow("schedule", "1001", "event", new JSONObject().put("serial", 1));
        assertTrue(download(revision).success);

        assertEquals("River Stage", db.getString("SELECT name FROM venue WHERE serial = ?", 1));
        assertNull(db.getString("SELECT name FROM event WHERE serial = ?", 1));
        // 12 events minus the deleted serial 1 leaves 11.
        assertEquals(11, db.getInt("SELECT COUNT(*) FROM event"));
        assertEquals(revision + 2, Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, "1001"));

        // Nothing new: the update finishes without a content change.
        assertTrue(download(revision + 2).success);
        DBStatus.unregisterNotify(listener);
        // One status per update: the first changed content, and the second, with no new rows, did
        // not.
        assertEquals(2, statuses.size());
        assertEquals(DBStatus.Type.UPDATE_FINISHED, statuses.get(0).getType());
        assertTrue(statuses.get(0).isContentChanged());
        assertFalse(statuses.get(1).isContentChanged());
    }
}
