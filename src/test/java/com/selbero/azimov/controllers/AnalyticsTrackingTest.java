/*
 * Launches the whole app against a local server and checks that the start is tagged in Umbel. It
 * then checks that opening /about from the main screen records both its path hit and its titled
 * screen hit in Analytics.
 */
package com.selbero.azimov.controllers;

import static org.junit.Assert.assertTrue;

import com.pritelor.core.AppTestSupport;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.fragments.About_F;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Analytics;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.Umbel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/** The start, the screens opened from the main screen and their pages reach the analytics stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackingTest {

    @Test
    public void theStartAndEachScreenOpenedAreTracked() throws Exception {
        StandInServer server = StandInServer.start();
        // The finally block stops the server even when an assertion fails.
        try {
            AppTestSupport.pointAt(server);
            AppTestSupport.launch(null);
            DualPanelActivity main = AppTestSupport.mainScreen();
            assertTrue(Umbel.getInstance(main).getTags().contains("Apps/Go"));

            // Posting the navigation swaps the main screen's master frame to the About fragment.
            ReplaceInfoUtil.post(new Nav("/about"));
            DualPanelActivity about = AppTestSupport.mainScreen();
            assertTrue(about.getSupportFragmentManager().findFragmentById(com.selbero.azimov.R.id.frame_master) instanceof About_F);
            List<String> hits = Analytics.getInstance().getHits();
            // On failure the message lists every recorded hit.
            assertTrue(hits.toString(), hits.contains("screen /about") && hits.contains("screen 1001/About This App"));
        } finally {
            server.stop();
        }
    }
}
