package com.pritelor.core.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritelor.core.AppTestSupport;
import com.pritelor.core.model.Model;
import com.selbero.azimov.DualPanelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** S01: the launcher runs the startup flow to the main screen; a failing step closes the app. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        AppTestSupport.pointAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launchDownloadsTheEventAndOpensTheMainScreenOnItsFirstSection() throws Exception {
        // Steps whose condition is false (terms of use, event picker, password, intro...) are
        // passed over; the event database is downloaded on the way.
        assertTrue(AppTestSupport.launch(null).get().isFinishing());
        assertEquals("1001", Model.sharedInstance().getLoadedPid());

        DualPanelActivity main = AppTestSupport.mainScreen();
        assertNotNull(main);
        assertEquals("Schedule", String.valueOf(main.getSupportActionBar().getTitle()));
    }

    @Test
    public void aFailingStepClosesTheAppWithItsError() throws Exception {
        server.stop();
        assertTrue(AppTestSupport.launch(null).get().isFinishing());
        assertNull(AppTestSupport.mainScreen());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
