/*
 * Exercises the schedule by category and a section's event list against a StandInServer started
 * for each test. rows() polls today's page until it shows rows, reading either an
 * AzimovAdListView's CursorAdapter or the title views of a plain list. openTapped() clicks a
 * category row, takes the ReplaceInfo the bus handed to mOpened and opens its path as a new
 * activity. The drill-down test walks categories down to sessions, then builds a Nav for all
 * leaves of category 1. The section test seeds data_extensions rows out of order and checks the
 * list's name order.
 */
package com.selbero.azimov.fragments;

import static com.selbero.azimov.ScheduleSupport.at;
import static com.selbero.azimov.ScheduleSupport.putRow;
import static com.selbero.azimov.ScheduleSupport.putSession;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.ScheduleSupport;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.view.AzimovAdListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The schedule by category (/events), drilled down category by category on a day;
 * an event list section (/events?section=…).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class ScheduleWithCategoriesTest {

    private StandInServer server;
    /**
     * Set by the listener on each ReplaceInfo post and read by openTapped; it keeps the last
     * value, or null if no row click has posted yet.
     */
    private ReplaceInfo mOpened;
    private final Object listener = new Object() {
        @Subscribe
        public void onReplace(ReplaceInfo info) {
            mOpened = info;
        }
    };

    @Before
    public void setUp() {
        server = StandInServer.start();
        BusProvider.register(listener);
    }

    @After
    public void tearDown() {
        BusProvider.unregister(listener);
        server.stop();
    }

    /** The view of today's page (the current one): its fragment's, once made */
    private static View today(FragmentActivity activity) {
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag("screen");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_schedule_days);
        // The adapter turns the current pager position into a day value; the child page whose
        // ARG_SELECTED_DAY equals it is today's page.
        long day = ((Schedule_Activity_Fragment.SchedulePagerAdapter) pager.getAdapter()).getDay(pager.getCurrentItem());
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            // Pages may be null, lack arguments or have no view yet; those are skipped, and null
            // is returned until today's page has a view.
            if (page != null && page.getArguments() != null && page.getView() != null
                    && page.getArguments().getLong(Schedule_F.ARG_SELECTED_DAY) == day) {
                return page.getView();
            }
        }
        return null;
    }

    /** The rows of today's page, once shown: category names or session names */
    private static List<String> rows(final FragmentActivity activity) throws Exception {
        final List<String> rows = new ArrayList<>();
        DetailsSupport.waitFor(() -> {
            // Laying out on each poll creates the list's child views, which the plain-list branch
            // reads.
            FavoritesSupport.layOut(activity);
            rows.clear();
            View page = today(activity);
            // Session pages are AzimovAdListViews backed by a cursor adapter, while category pages
            // are plain lists whose rows carry a title view.
            if (page instanceof AzimovAdListView) {
                CursorAdapter adapter = (CursorAdapter) ((AzimovAdListView) page).getListView().getAdapter();
                if (adapter != null && adapter.getCursor() != null) {
                    rows.addAll(ScheduleSupport.names(adapter));
                }
            } else if (page != null) {
                ListView list = (ListView) page.findViewById(android.R.id.list);
                // Only laid-out children are read, so rows scrolled off screen are not counted.
                for (int i = 0; i < list.getChildCount(); i++) {
                    rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
                }
            }
            // Returning false makes waitFor poll again; rows is cleared first so repeated polls
            // never pile up duplicates.
            return !rows.isEmpty();
        });
        return rows;
    }

    /** Taps the category row of today's page, then shows what it opened */
    private FragmentActivity openTapped(FragmentActivity activity, String category) throws Exception {
        // Called for its wait, so the list's rows exist before the loop looks for the one to
        // click.
        rows(activity);
        ListView list = (ListView) today(activity).findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (category.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        // Opens whatever route the click posted; if no row matched, mOpened still holds an earlier
        // route or is null.
        return ScheduleSupport.show(mOpened.getNav().toUri().toString());
    }

    @Test
    public void drillsDownTheDaysCategoriesToTheirSessions() throws Exception {
        putSession(server, 40, "Morning Talk", at(0, 10, 0), 2);
        putSession(server, 41, "Evening Concert", at(0, 19, 0), 1);
        putSession(server, 42, "After Midnight", at(0, 24 + 1, 30), 4);
        ScheduleSupport.start(server);
        FragmentActivity categories = ScheduleSupport.show("/events");
        // Today's sessions fall into two top categories.
        assertEquals(asList("Music", "Talks"), rows(categories));

        FragmentActivity music = openTapped(categories, "Music");
        assertEquals(asList("Late Night"), rows(music));
        FragmentActivity lateNight = openTapped(music, "Late Night");
        assertEquals(asList("After Midnight"), rows(lateNight));
        // The final screen is titled with the category that was tapped to reach it.
        assertEquals("Late Night", ((ScheduleWithCategories_Activity_Fragment) lateNight.getSupportFragmentManager()
                .findFragmentByTag("screen")).getTitle());

        Nav allMusic = new Nav("/events");
        allMusic.setCategory("1");
        // With all leaves set on category 1, the list gathers the sessions of all its
        // subcategories, so both music sessions show at once.
        allMusic.setAllLeaves(true);
        assertEquals(asList("Evening Concert", "After Midnight"), rows(ScheduleSupport.show(allMusic.toUri().toString())));
    }

    @Test
    public void listsASectionsSessionsFromAToZ() throws Exception {
        // Serials go in out of order (11, 1, 3), each extension row taking serial 100 plus the
        // event serial, so the check below shows the list orders by name, not by insertion.
        for (int event : new int[]{11, 1, 3}) {
            putRow(server, "data_extensions", "serial", 100 + event, "key", "headliners", "table_name", "event",
                    "serial_ref", event);
        }
        ScheduleSupport.start(server);
        FragmentActivity activity = ScheduleSupport.show("/events?section=headliners");

        final AzimovAdListView list = (AzimovAdListView) activity.findViewById(R.id.list);
        DetailsSupport.waitFor(() -> ScheduleSupport.names(list).size() == 3);
        assertEquals(asList("Opening Keynote", "The Low Road", "The Low Road (acoustic)"), ScheduleSupport.names(list));
        // Section lists keep the first top bar hidden.
        assertFalse(activity.findViewById(R.id.layout_topbar0).isShown());
    }
}
