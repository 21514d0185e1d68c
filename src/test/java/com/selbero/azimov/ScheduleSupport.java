package com.selbero.azimov;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selbero.azimov.model.Event;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.view.AzimovAdListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.StandInServer;

/**
 * For the schedule tests: the stand-in event (a festival in Austin, in its zone) with the settings
 * given, downloaded and loaded as the start leaves it, with sessions put around today; screens
 * shown as the main screen shows a link's screen.
 */
public final class ScheduleSupport {

    /** The event's INFO_timezone */
    public static final String ZONE = "America/Chicago";

    private ScheduleSupport() {
    }

    /** Event rows of the schedule database: table, then its column/value pairs */
    public static void putRow(StandInServer server, String table, Object... columns) throws JSONException {
        // Arguments come in key/value pairs. Keys must be Strings, and an odd count throws at the
        // last value. A repeated key keeps its last value.
        JSONObject row = new JSONObject();
        for (int i = 0; i < columns.length; i += 2) {
            row.put((String) columns[i], columns[i + 1]);
        }
        // Every row goes to the "schedule" database of event "1001".
        server.putRow("schedule", "1001", table, row);
    }

    /** Starts the app on the event with these settings (key/value pairs) */
    public static void start(StandInServer server, String... settings) throws JSONException {
        // The settings are put before the start, so the event it loads already holds them.
        for (int i = 0; i < settings.length; i += 2) {
            putRow(server, "kv", "key", settings[i], "value", settings[i + 1]);
        }
        DetailsSupport.start(server);
    }

    /**
     * The database time of a local time of a festival day, counted from today's festival day (a
     * day runs to the midnight hour); hours from 24 are the night after
     */
    public static String at(int day, int hour, int minute) {
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone(ZONE));
        // The clock is shifted back by the midnight hour first, so the hours before it still count
        // as the previous festival day. With a midnight hour of 4, 02:00 on the 2nd counts as the
        // 1st.
        time.add(Calendar.HOUR_OF_DAY, -DateUtil.getMidnight_hour());
        time.add(Calendar.DATE, day);
        // Calendar is lenient, so hour 25 rolls over to 01:00 on the next date.
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Database times are in UTC. In summer, 20:00 Chicago time (UTC-5) is stored as 01:00 the
        // next day.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(time.getTime());
    }

    /** A session of the schedule in a category */
    public static void putSession(StandInServer server, int serial, String name, String timeStart, int category,
                                  Object... columns) throws JSONException {
        // The eight fixed entries come first, so a caller's column with the same key replaces one
        // of them.
        Object[] row = new Object[columns.length + 8];
        System.arraycopy(new Object[]{"serial", serial, "name", name, "time_start", timeStart, "show_whatson", 1}, 0, row, 0, 8);
        System.arraycopy(columns, 0, row, 8, columns.length);
        putRow(server, "event", row);
        putRow(server, "event_event_category_links", "event", serial, "event_category", category);
    }

    /** Shows the link's screen laid out as on a phone */
    public static FragmentActivity show(String link) {
        FragmentActivity activity = DetailsSupport.show(link).getActivity();
        FavoritesSupport.layOut(activity);
        return activity;
    }

    /** The list of a day of the schedule by day (its page's tag is its position), once loaded */
    public static AzimovAdListView page(final FragmentActivity activity, int pagerId, final int position) throws Exception {
        final ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        // false switches off the smooth scroll, so the page is current at once.
        pager.setCurrentItem(position, false);
        // This is a one-slot array, because the lambda can only set effectively final locals.
        final AzimovAdListView[] list = new AzimovAdListView[1];
        DetailsSupport.waitFor(() -> {
            FavoritesSupport.layOut(activity);
            list[0] = (AzimovAdListView) pager.findViewWithTag(position);
            // The lookup waits for the adapter and its cursor, not just the list. The adapter must
            // be a CursorAdapter.
            return list[0] != null && list[0].getListView().getAdapter() != null
                    && ((CursorAdapter) list[0].getListView().getAdapter()).getCursor() != null;
        });
        return list[0];
    }

    /** The session names of a list's rows, in order */
    public static List<String> names(AzimovAdListView list) {
        return names(list.getListView().getAdapter());
    }

    /** The session names of an event list adapter's rows, in order */
    public static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Cursor row = (Cursor) adapter.getItem(i);
            names.add(row.getString(Event.getProjectionEvents().index("event.name")));
        }
        return names;
    }

    /** The row of the list showing that session name, once it is filled */
    public static View row(final AzimovAdListView list, final String name) throws Exception {
        final View[] row = new View[1];
        DetailsSupport.waitFor(() -> {
            FavoritesSupport.layOut((FragmentActivity) list.getContext());
            // Only rows laid out as children are searched, so the wait goes on until the row is on
            // screen. If several rows show the name, the last one wins.
            for (int i = 0; i < list.getListView().getChildCount(); i++) {
                View child = list.getListView().getChildAt(i);
                TextView text = (TextView) child.findViewById(R.id.name);
                if (text != null && name.contentEquals(text.getText())) {
                    row[0] = child;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }
}
