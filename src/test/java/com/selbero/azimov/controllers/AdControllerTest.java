/*
 * Checks banner ads by reading the analytics hits the app records, never the ad controller's own
 * state. Each test puts banner rows on a fresh local server, which setUp starts and tearDown
 * stops. The first test goes through the schedule screen: it finds the banner switcher in the
 * first day's list, waits for an impression, then writes the picture, restarts the ads and checks
 * the layout and what a tap opens. The second test drives an AdController directly on a bare
 * switcher, with zero-length durations, and checks the rotation order.
 */
package com.selbero.azimov.controllers;

import static com.selbero.azimov.ScheduleSupport.putRow;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.ScheduleSupport;
import com.selbero.azimov.util.Analytics;
import com.selbero.azimov.view.AzimovAdListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The event's banner ads rotating over the schedule's lists, a tap opening the banner's
 * link; and the rule that banners rotate in their sort order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class AdControllerTest {

    /**
     * Prefix shared by every banner hit; the hit kind ("Impression/", "Click Through/") follows
     * it, then the banner name after the last slash.
     */
    private static final String BANNERS = "event Advertising/Banners/";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The names of the banners shown (their impressions) among these, in order */
    private static List<String> shown(List<String> names) {
        List<String> shown = new ArrayList<>();
        for (String hit : Analytics.getInstance().getHits()) {
            // The name is everything after the last slash, so a hit ending in "Impression/X" gives
            // X.
            String name = hit.substring(hit.lastIndexOf('/') + 1);
            // Both checks are needed: other hit kinds and banners outside the list are dropped,
            // while repeats are kept, so the result counts every impression in order.
            if (hit.startsWith(BANNERS + "Impression/") && names.contains(name)) {
                shown.add(name);
            }
        }
        return shown;
    }

    @Test
    public void theScheduleShowsTheEventsBannersAndATapOpensTheOneShown() throws Exception {
        // The file is not written yet, so the first pass of the ads finds no picture; it is
        // written further down before the ads restart.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        // This banner has the higher sort order (2) than the next one (1); both share the same
        // picture file.
        putRow(server, "advertising_banners", "serial", 41, "name", "River Bank", "ad_type", "banner",
                "url_link", "https://riverbank.example/", "picture_url", "file://" + picture, "sort_order", 2);
        putRow(server, "advertising_banners", "serial", 42, "name", "Taco Truck Co", "ad_type", "banner",
                "url_link", "https://tacotruck.example/", "picture_url", "file://" + picture, "sort_order", 1);
        ScheduleSupport.start(server);
        // Touch mode is set before the screen is shown, so the screen is built as it would be
        // after a tap.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone is once touched
        FragmentActivity activity = ScheduleSupport.show("/schedule");
        DetailsSupport.waitFor(() -> ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() > 0);
        AzimovAdListView firstDay = ScheduleSupport.page(activity, R.id.pager_days, 0);
        ImageSwitcher banner = null;
        // Keeps the last ImageSwitcher among the list's children; if there is none, banner stays
        // null and the wait below fails.
        for (int i = 0; i < firstDay.getChildCount(); i++) {
            banner = firstDay.getChildAt(i) instanceof ImageSwitcher ? (ImageSwitcher) firstDay.getChildAt(i) : banner;
        }
        final ImageSwitcher switcher = banner;
        // Waits until the switcher takes clicks and at least one of the two seeded banners has an
        // impression.
        DetailsSupport.waitFor(() -> switcher.hasOnClickListeners() && !shown(asList("River Bank", "Taco Truck Co")).isEmpty());
        // A banner never put on the server must never be reported as shown.
        assertTrue(shown(asList("Acme Robotics")).isEmpty());

        // the picture comes once the list shows its rows (the schedule starts the ads again): the
        // list, at its top, shows its first row whole below the banner
        ListView list = firstDay.getListView();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 480×60 PNG now exists where both banners' picture_url points.
            Bitmap.createBitmap(480, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Restarting the ads makes the controller load the picture that now exists.
        firstDay.startAds();
        // The list only gets top padding once the banner has a height.
        DetailsSupport.waitFor(() -> list.getPaddingTop() > 0);
        // Runs the main looper for 100 ms so the list lays out its rows under the new padding.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The first row's top equals the banner's height, so the banner covers none of that row.
        assertEquals(switcher.getHeight(), list.getChildAt(0).getTop());

        switcher.performClick();
        String clicked = null;
        // Keeps the name from the last click-through hit; it stays null if the tap recorded none.
        for (String hit : Analytics.getInstance().getHits()) {
            clicked = hit.startsWith(BANNERS + "Click Through/") ? hit.substring(hit.lastIndexOf('/') + 1) : clicked;
        }
        // The expected link belongs to whichever banner was clicked; any name other than the first
        // banner maps to the second banner's link.
        assertEquals("River Bank".equals(clicked) ? "https://riverbank.example/" : "https://tacotruck.example/",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePagesLinkedBannersRotateInTheirSortOrder() throws Exception {
        List<String> order = asList("First", "Second", "Third");
        // Rows are inserted out of sort order (1, 3, 2), so a rotation that followed insertion
        // order would fail the check below.
        putRow(server, "advertising_banners", "serial", 51, "name", "First", "ad_type", "banner", "sort_order", 1);
        putRow(server, "advertising_banners", "serial", 52, "name", "Third", "ad_type", "banner", "sort_order", 3);
        putRow(server, "advertising_banners", "serial", 53, "name", "Second", "ad_type", "banner", "sort_order", 2);
        // This banner has the lowest sort order but gets no link row, so it must never show on the
        // page.
        putRow(server, "advertising_banners", "serial", 54, "name", "Unlinked", "ad_type", "banner", "sort_order", 0);
        // Links only serials 51 to 53 to the "events" page.
        for (int serial = 51; serial <= 53; serial++) {
            putRow(server, "advertising_links", "serial_ref", serial, "page", "events");
        }
        // A zero display duration and a 0.1 s animation make the rotation advance quickly.
        ScheduleSupport.start(server, "info_banner_ad_duration_secs", "0", "CONFIG_whatson_banner_animation_sec", "0.1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSwitcher switcher = new ImageSwitcher(activity);
        activity.addContentView(switcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The height callback is ignored; only the recorded impressions matter here.
        AdController ads = new AdController(AdController.Page.events, switcher, height -> { });
        // Five impressions of three banners must include at least one wrap from the last banner
        // back to the first.
        DetailsSupport.waitFor(() -> shown(order).size() >= 5);
        // Stopping the ads first means the list of hits read below no longer grows.
        ads.stopAds();

        List<String> shown = shown(order);
        for (int i = 1; i < shown.size(); i++) {
            // Each banner shown must be the one after the previous one in sort order; for example,
            // after "Third" (index 2) comes index (2 + 1) % 3 = 0, which is "First".
            assertEquals(order.get((order.indexOf(shown.get(i - 1)) + 1) % 3), shown.get(i));
        }
        assertTrue(shown(asList("Unlinked")).isEmpty());
    }
}
