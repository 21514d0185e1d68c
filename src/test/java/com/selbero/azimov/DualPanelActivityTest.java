/*
 * Drives DualPanelActivity through Robolectric against a StandInServer whose event is downloaded
 * and loaded before each test. Each test starts a main screen from an intent, waits until its
 * master panel holds a fragment, then checks which fragment shows or which new main screen was
 * started. Links mostly open a new main screen, read back through the "navigation" extra of the
 * next started intent. Tests also cover back with the drawer open, the tablet's second panel, a
 * newly downloaded database taken at the next navigation, a resume's check for changes, and
 * search.
 */
package com.selbero.azimov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.pritelor.core.AppTestSupport;
import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.controllers.DBDownloadControllerImpl;
import com.selbero.azimov.fragments.DetailsView_Fragment;
import com.selbero.azimov.fragments.EventSearchList_F;
import com.selbero.azimov.fragments.Favorites_Activity_Fragment;
import com.selbero.azimov.fragments.Notes_Activity_Fragment;
import com.selbero.azimov.fragments.Schedule_Pager_Fragment;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The main screen on the stand-in event as the start leaves it: its
 * sections from the drawer and links, back, the tablet's second panel, a newly downloaded
 * database, the search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class DualPanelActivityTest {

    /**
     * Each test gets its own server: setUp starts it and tearDown stops it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The event must be downloaded and loaded before any main screen starts, because the
        // screens read it as they are created.
        DetailsSupport.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the activity through setup, then returns only once frame_master holds a fragment, so
     * callers can check its type at once.
     */
    private static ActivityController<DualPanelActivity> start(Intent intent) throws Exception {
        ActivityController<DualPanelActivity> main = Robolectric.buildActivity(DualPanelActivity.class, intent).setup();
        AppTestSupport.runUntil(() -> master(main.get()) != null);
        return main;
    }

    private static Fragment master(DualPanelActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_master);
    }

    /** The path of the next main screen started */
    private static String opened() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // with none it returns null, which opened passes on.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : ((Uri) next.getParcelableExtra("navigation")).getPath();
    }

    /**
     * Builds the same intent shape opened() reads back: ACTION_MAIN with the Nav's Uri in the
     * "navigation" extra.
     */
    private static Intent link(String path) {
        return new Intent(Intent.ACTION_MAIN).putExtra("navigation", new Nav(path).toUri());
    }

    @Test
    public void theDrawerAndInAppLinksOpenTheirSectionsInANewMainScreen() throws Exception {
        DualPanelActivity main = start(new Intent(Intent.ACTION_MAIN)).get();
        // A main intent with no navigation shows the schedule pager.
        assertTrue(master(main) instanceof Schedule_Pager_Fragment);

        ArrayList<View> rows = new ArrayList<>();
        // Drawer rows are found by their text inside scroll_view; the first match is clicked.
        main.findViewById(R.id.scroll_view).findViewsWithText(rows, "My Favorites", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // Idling runs the click's posted work, so the started intent exists before it is read.
        ShadowLooper.idleMainLooper();
        Intent favourites = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/favorites", ((Uri) favourites.getParcelableExtra("navigation")).getPath());
        // The captured intent is started as its own activity to prove it opens the favourites
        // section with its title.
        DualPanelActivity section = start(favourites).get();
        assertTrue(master(section) instanceof Favorites_Activity_Fragment);
        assertEquals("My Favorites", String.valueOf(section.getSupportActionBar().getTitle()));

        // A navigation through the Controller also starts a new main screen rather than replacing
        // this one's panel.
        Controller.getInstance().handleNav(new Nav("/notes"));
        ShadowLooper.idleMainLooper();
        assertEquals("/notes", opened());
    }

    @Test
    public void aDeepLinkOrANewIntentsNavigationOpensItsScreen() throws Exception {
        // A VIEW intent is routed by its Uri's path, here /notes, straight to the notes fragment.
        DualPanelActivity notes = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://liveoak.example/notes"))).get();
        assertTrue(master(notes) instanceof Notes_Activity_Fragment);

        ActivityController<DualPanelActivity> main = start(new Intent(Intent.ACTION_MAIN));
        // Pause, newIntent, resume is the order the system delivers a new intent to a running
        // activity; its navigation then starts another main screen.
        main.pause().newIntent(link("/favorites")).resume();
        ShadowLooper.idleMainLooper();
        assertEquals("/favorites", opened());
    }

    @Test
    public void backClosesTheDrawerFirstThenTheScreen() throws Exception {
        DualPanelActivity main = start(new Intent(Intent.ACTION_MAIN)).get();
        // The DrawerLayout is the parent of scroll_view.
        DrawerLayout drawers = (DrawerLayout) main.findViewById(R.id.scroll_view).getParent();
        // Opening without animation makes the drawer open at once; layOut then gives it a 480x800
        // size so it can slide.
        drawers.openDrawer(GravityCompat.START, false);
        FavoritesSupport.layOut(main);

        main.onBackPressed();
        // 60 frames of 16 ms advance about 960 ms; computeScroll moves the drawer's scroller,
        // since nothing draws in the test.
        for (int frame = 0; frame < 60; frame++) {
            // frames of the drawer sliding shut, as drawing runs them
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawers.computeScroll();
        }
        assertFalse(drawers.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; the second finishes the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void onATabletInLandscapeDetailsOpenBesideTheList() throws Exception {
        DualPanelActivity main = start(new Intent(Intent.ACTION_MAIN)).get();

        // With two panels, details posted on the bus go into frame_slave, the list stays in the
        // master panel and no new main screen starts.
        BusProvider.post(new ReplaceInfo(new Nav("/event/1")));
        ShadowLooper.idleMainLooper();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_slave) instanceof DetailsView_Fragment);
        assertTrue(master(main) instanceof Schedule_Pager_Fragment);
        assertNull(opened());
    }

    @Test
    public void aNavigationTakesTheNewlyDownloadedDatabase() throws Exception {
        DualPanelActivity main = start(new Intent(Intent.ACTION_MAIN)).get();
        // A changed event name on the server gives it a newer schedule revision, so a download
        // from the current revision fetches a new database.
        ScheduleSupport.putRow(server, "kv", "key", "INFO_event_name", "value", "Live Oak Days 2027 (updated)");
        assertTrue(CoreTestSupport.downloadSchedule(Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, "1001")).success);
        assertTrue(Database.isNewDatabaseAvailable(main));

        // The next navigation switches to the new database, clearing the flag, and still opens its
        // screen.
        BusProvider.post(new ReplaceInfo(new Nav("/notes")));
        ShadowLooper.idleMainLooper();

        assertFalse(Database.isNewDatabaseAvailable(main));
        assertEquals("/notes", opened());
    }

    @Test
    public void theFirstResumeOfANewProcessFetchesTheEventsChanges() throws Exception {
        ScheduleSupport.putRow(server, "kv", "key", "INFO_event_name", "value", "Live Oak Days 2027 (updated)");
        int revision = Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, "1001");
        // a new process has made no check yet
        java.lang.reflect.Field lastCheck = DBDownloadControllerImpl.class.getDeclaredField("sLastCheckMillis");
        lastCheck.setAccessible(true);
        lastCheck.setLong(null, 0);

        DualPanelActivity main = start(new Intent(Intent.ACTION_MAIN)).get();
        // The resume's check downloads the changed event in the background; runUntil waits until
        // the new database is reported, and the stored revision must have risen.
        assertTrue(AppTestSupport.runUntil(() -> Database.isNewDatabaseAvailable(main)));
        assertTrue(Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, "1001") > revision);
    }

    @Test
    public void searchesFromTheActionBarThenAsTheQueryIsTyped() throws Exception {
        DualPanelActivity main = start(new Intent(Intent.ACTION_MAIN)).get();
        // The PopupMenu only supplies a real Menu for the options menu to be built into.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.frame_master)).getMenu();
        main.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_search));

        // A search intent with a query opens the event search list as the master panel.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "keynote");
        DualPanelActivity results = start(search).get();
        EventSearchList_F list = (EventSearchList_F) master(results);
        // The looper's clock moves 300 ms ahead before the list is read, so the search has run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(java.util.Arrays.asList("Opening Keynote", "Closing Keynote"), ScheduleSupport.names(list.getListAdapter()));

        ((EditText) results.findViewById(R.id.search_edit)).setText("low road");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(java.util.Arrays.asList("The Low Road", "The Low Road (acoustic)"),
                ScheduleSupport.names(list.getListAdapter()));
    }
}
