/*
 * Starts a StandInServer, points the app at it and launches it, then checks that the main screen's
 * action bar title colour, an asset colour and two flags come from the loaded event's theme rows,
 * not from the app's defaults.
 */
package com.pritelor.core.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.pritelor.core.AppTestSupport;
import com.selbero.azimov.DualPanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** From the start, the loaded event's theme rows (for android or all) stand over the app's defaults. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void theEventsThemeRowsStandOverTheDefaults() throws Exception {
        StandInServer server = StandInServer.start();
        // The finally block stops the server even when an assertion fails, so its socket never
        // outlives the test.
        try {
            AppTestSupport.pointAt(server);
            AppTestSupport.launch(null);
            DualPanelActivity main = AppTestSupport.mainScreen();
            // The title is styled text; the first ForegroundColorSpan over its whole length
            // carries the colour the event's theme gave it.
            Spanned title = (Spanned) main.getSupportActionBar().getTitle();
            assertEquals(0xFFFFC107, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());

            // For TYPE_COLOR, validAsset returns the colour as an ARGB int, compared here with the
            // value the event's theme row holds.
            assertEquals(0xFFE91E63, ThemeAsset.validAsset("accent_color", ThemeAsset.TYPE_COLOR));
            assertFalse(Theme.flag("detail_header_blur_enabled"));
            assertTrue(Theme.flag("detail_cell_grouped"));
        } finally {
            server.stop();
        }
    }
}
