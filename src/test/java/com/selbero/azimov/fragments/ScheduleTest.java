/*
 * Drives the day-by-day schedule screen under Robolectric against a StandInServer that setUp seeds
 * with five sessions, then checks which sessions each day tab lists. It also checks how the month
 * picker and the top and drawer filters change those lists, and what the screen posts on the Otto
 * bus. setUp seeds the server and starts the app with the top filter on, then registers the
 * listener; tearDown unregisters it before stopping the server. Each test opens the screen through
 * schedule(), which waits until six day tabs exist. Tests read pages with day() and check the bus
 * events recorded in posted.
 */
package com.selbero.azimov.fragments;

import static com.selbero.azimov.ScheduleSupport.at;
import static com.selbero.azimov.ScheduleSupport.names;
import static com.selbero.azimov.ScheduleSupport.page;
import static com.selbero.azimov.ScheduleSupport.putSession;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritelor.core.model.Model;
import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.ScheduleSupport;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.DrawerOpenRequest;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.view.AzimovAdListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.StandInServer;

/**
 * The schedule by day (/schedule) on the stand-in event, a festival in
 * Austin whose day runs to 4 in the morning (midnight hour), with sessions put around today; and
 * its rules: the day of the hours after midnight, a day the filters leave empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class ScheduleTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown, so no seeded rows carry over
     * between tests.
     */
    private StandInServer server;
    /** What the screen posted on the bus */
    private final List<Object> posted = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void onDrawer(DrawerOpenRequest request) {
            posted.add(request);
        }

        @Subscribe
        public void onReplace(ReplaceInfo info) {
            posted.add(info);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // today's festival day (1), the days around it (0, 2); the event's own days (3-5) follow
        putSession(server, 40, "Morning Talk", at(0, 10, 0), 2);
        putSession(server, 41, "Evening Concert", at(0, 19, 0), 1);
        // Hour 24 + 1 on day 0: the first test expects this session on the same tab as the day-0
        // sessions and after them, so hours past midnight stay with the day before.
        putSession(server, 42, "After Midnight", at(0, 24 + 1, 30), 4);
        // Yesterday Walk is expected alone on tab 0 when the closest day is not picked, and
        // Tomorrow Lab alone on the tab after today.
        putSession(server, 43, "Yesterday Walk", at(-1, 12, 0), 3);
        putSession(server, 44, "Tomorrow Lab", at(1, 12, 0), 3);
        // The top filter setting is turned on here; the filter test waits for those top filter
        // tabs to show.
        ScheduleSupport.start(server, "CONFIG_enable_schedule_tab_top_filter", "1");
        // Registered only after the app has started, so posts made during startup are not recorded
        // in posted.
        BusProvider.register(listener);
    }

    @After
    public void tearDown() {
        // BusProvider is reached statically, so unregistering stops this test's listener from
        // collecting posts made in later tests.
        BusProvider.unregister(listener);
        server.stop();
    }

    /** The schedule, its day tabs loaded */
    private FragmentActivity schedule(String link) throws Exception {
        FragmentActivity activity = ScheduleSupport.show(link);
        final TabLayout days = (TabLayout) activity.findViewById(R.id.tabs);
        // The day tabs fill in asynchronously; the screen is only used once all six exist, since
        // tests index pages by tab position.
        DetailsSupport.waitFor(() -> days.getTabCount() == 6);
        return activity;
    }

    private static int selectedDay(FragmentActivity activity) {
        // The selected tab position doubles as the index of the page in the day pager, which is
        // how tests find today's page.
        return ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition();
    }

    private static AzimovAdListView day(FragmentActivity activity, int position) throws Exception {
        // Reads the list view at that position of the pager_days pager through
        // ScheduleSupport.page.
        return page(activity, R.id.pager_days, position);
    }

    @Test
    public void browsesTheDaysFromTodayInTimeOrderTheHoursAfterMidnightWithTheDayBefore() throws Exception {
        FragmentActivity activity = schedule("/schedule");

        // Today's tab lists its three sessions by start time, with After Midnight (hour 25) last,
        // and the next tab holds only Tomorrow Lab.
        assertEquals(asList("Morning Talk", "Evening Concert", "After Midnight"), names(day(activity, selectedDay(activity))));
        assertEquals(asList("Tomorrow Lab"), names(day(activity, selectedDay(activity) + 1)));
    }

    /** With the closest day not picked, the schedule opens on its first day and that day's month */
    @Test
    public void withoutPickingTheClosestDayOpensOnTheFirstDay() throws Exception {
        // Written straight into the schedule database's kv table before the screen opens, so the
        // screen reads it at start; REPLACE overwrites any row already stored under that key.
        Model.sharedInstance().getScheduleDb().execute("REPLACE INTO kv (key, value) VALUES (?, ?)",
                "CONFIG_schedule_select_closest_day", "0");
        FragmentActivity activity = schedule("/schedule");

        // With closest-day picking off, selection stays on tab 0, the earliest day, which holds
        // only Yesterday Walk.
        assertEquals(0, selectedDay(activity));
        assertEquals(asList("Yesterday Walk"), names(day(activity, 0)));
    }

    @Test
    public void picksAnotherMonthThenShowsItsFirstDay() throws Exception {
        FragmentActivity activity = schedule("/schedule");
        TextView month = (TextView) activity.findViewById(R.id.txt_month);
        // The expected month label is computed in ScheduleSupport.ZONE after shifting now back by
        // the midnight hour; with a midnight hour of 4 the shift is 4 * 3600000 = 14,400,000 ms,
        // so at 2:00 on the first of a month the label still names the previous month.
        SimpleDateFormat monthOfToday = new SimpleDateFormat("MMMM", Locale.getDefault());
        monthOfToday.setTimeZone(TimeZone.getTimeZone(ScheduleSupport.ZONE));
        assertEquals(monthOfToday.format(new Date(System.currentTimeMillis() - DateUtil.getMidnight_hour() * 3600000L)),
                month.getText().toString());

        month.performClick();
        // Clicking the month label opens a popup window; Robolectric's shadow application returns
        // the most recent one, whose content holds the month list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView months = (ListView) find(popup, ListView.class);
        // Clicks the last month in the list; the test expects this to jump to tab 3, the first of
        // the event's own days, and label it March.
        months.performItemClick(null, months.getAdapter().getCount() - 1, 0);

        assertEquals(3, selectedDay(activity));
        assertEquals("March", month.getText().toString());
    }

    @Test
    public void filtersByTopFilterAndHoursAndTellsFiltersAreOn() throws Exception {
        FragmentActivity activity = schedule("/schedule");
        // With no filter applied the menu button's title reads FILTERS OFF.
        assertEquals("FILTERS OFF", filterButton(activity).getTitle());
        TabLayout filters = (TabLayout) activity.findViewById(R.id.layout_top_filter);
        // The top filter appears only once it is shown with all four of its tabs.
        DetailsSupport.waitFor(() -> filters.isShown() && filters.getTabCount() == 4);

        // Selecting top filter tab 1 narrows today's page to the two sessions the next line
        // expects.
        filters.getTabAt(1).select();
        DetailsSupport.waitFor(() -> names(day(activity, selectedDay(activity))).size() == 2);
        assertEquals(asList("Evening Concert", "After Midnight"), names(day(activity, selectedDay(activity))));
        // from 8 pm
        ((Spinner) find(openDrawer(activity), Spinner.class)).setSelection(20);
        DetailsSupport.waitFor(() -> names(day(activity, selectedDay(activity))).size() == 1);
        assertEquals(asList("After Midnight"), names(day(activity, selectedDay(activity))));

        assertEquals("FILTERS ON", filterButton(activity).getTitle());
        // The filters button's action view posts a right-gravity toggle request rather than
        // opening the drawer itself.
        filterButton(activity).getActionView().performClick();
        DrawerOpenRequest request = (DrawerOpenRequest) posted.get(posted.size() - 1);
        assertEquals(Gravity.RIGHT, request.getGravity());
        assertEquals(DrawerOpenRequest.RequestType.toggle, request.getRequestType());
    }

    @Test
    public void aDayTheFiltersLeaveEmptyOffersToChangeThem() throws Exception {
        FragmentActivity activity = schedule("/schedule");

        // Ticking this category leaves today's page with no sessions, which brings up the
        // change-filter view inside the page.
        tick(openDrawer(activity), "Workshops");

        AzimovAdListView today = day(activity, selectedDay(activity));
        // The change_filter view only shows once the filtered page has been rebuilt empty, so the
        // test polls for it.
        DetailsSupport.waitFor(() -> today.findViewById(R.id.change_filter).isShown());
        today.findViewById(R.id.change_filter).performClick();
        DrawerOpenRequest request = (DrawerOpenRequest) posted.get(posted.size() - 1);
        assertEquals(Gravity.RIGHT, request.getGravity());
        // The empty page's button asks to open the drawer, unlike the menu button, which asks to
        // toggle it.
        assertEquals(DrawerOpenRequest.RequestType.open, request.getRequestType());
        // The filter emptied only today: the next day still lists Tomorrow Lab.
        assertEquals(asList("Tomorrow Lab"), names(day(activity, selectedDay(activity) + 1)));
    }

    @Test
    public void aTappedSessionOpensItsDetails() throws Exception {
        FragmentActivity activity = schedule("/schedule");

        View row = ScheduleSupport.row(day(activity, selectedDay(activity)), "Evening Concert");
        // The click goes to the row's content_layout, the part of the row that opens details.
        row.findViewById(R.id.content_layout).performClick();

        // The details path is built from the session's serial, 41.
        assertEquals("/event/41", ((ReplaceInfo) posted.get(posted.size() - 1)).getNav().getPath());
    }

    @Test
    public void theTestScheduleIsTheSchedule() {
        // The /test_schedule route resolves to the same Schedule_Pager_Fragment as the schedule.
        assertTrue(new ReplaceInfo(new Nav("/test_schedule")).getReplacement() instanceof Schedule_Pager_Fragment);
    }

    /** The first view of that class in the view's tree */
    private static View find(View view, Class<?> type) {
        // Depth-first, pre-order: the view itself is checked before its children, and null comes
        // back when nothing in the tree matches.
        if (type.isInstance(view)) {
            return view;
        }
        // The ViewGroup check sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The schedule's right drawer, as the main screen shows it */
    private static View openDrawer(FragmentActivity activity) {
        // ScheduleSupport.show adds the screen under the tag "screen"; the cast fails if another
        // fragment holds that tag.
        Schedule_Pager_Fragment screen = (Schedule_Pager_Fragment) activity.getSupportFragmentManager().findFragmentByTag("screen");
        Fragment drawer = screen.getRightDrawer();
        // commitNow attaches the drawer fragment synchronously, so getView is available as soon as
        // this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer, "drawer").commitNow();
        return drawer.getView();
    }

    /** Ticks the drawer's box of that category */
    private static void tick(View view, String category) {
        // Clicks every CheckBox whose text equals the category, not only the first one, because
        // the walk never stops early.
        if (view instanceof CheckBox && category.contentEquals(((CheckBox) view).getText())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tick(((ViewGroup) view).getChildAt(i), category);
        }
    }

    /** The filters button of the screen's menu, as the main screen builds the menu */
    private static MenuItem filterButton(FragmentActivity activity) {
        // A throwaway PopupMenu supplies an empty Menu; the screen fills it on each call, so the
        // title reflects the filter state at that moment, and item 0 is the filters button.
        Menu menu = new PopupMenu(activity, activity.findViewById(android.R.id.content)).getMenu();
        activity.getSupportFragmentManager().findFragmentByTag("screen").onCreateOptionsMenu(menu, activity.getMenuInflater());
        return menu.getItem(0);
    }
}
