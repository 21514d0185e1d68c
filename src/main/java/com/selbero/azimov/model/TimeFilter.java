package com.selbero.azimov.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.DateUtil;

/**
 * The hours of the day the schedule filter keeps, for the current event. By default the whole
 * festival day: from the midnight hour to the hour before it.
 */
public class TimeFilter {

    private static final String PREF_START = "schedule_filter_time_start";
    private static final String PREF_END = "schedule_filter_time_end";

    /**
     * The first hour of the day kept, 0-23
     */
    public static int getStartTime(@NonNull Context context) {
        // Each event (pid) keeps its own filter hours.
        return Prefs.getInstance(context, Model.getPid()).get(PREF_START, DateUtil.getMidnight_hour());
    }

    /**
     * The last hour of the day kept, 0-23, whole
     */
    public static int getEndTime(@NonNull Context context) {
        // The default is the hour before midnight hour, wrapping at 24: a midnight hour of 5 gives
        // 4, and of 0 gives 23. The end can be lower than the start when the day runs past
        // midnight.
        return Prefs.getInstance(context, Model.getPid()).get(PREF_END, (DateUtil.getMidnight_hour() + 23) % 24);
    }

    /**
     * Keeps the hours from start to end, whole; the default hours when both are null
     */
    public static void setTimes(@NonNull Context context, @Nullable Integer startHour, @Nullable Integer endHour) {
        final Prefs prefs = Prefs.getInstance(context, Model.getPid());
        // If either hour is null, both are cleared, so a half-set filter is never stored.
        if (startHour == null || endHour == null) {
            prefs.remove(PREF_START);
            prefs.remove(PREF_END);
        } else {
            prefs.put(PREF_START, startHour);
            prefs.put(PREF_END, endHour);
        }
    }

    /**
     * @return true when the filter keeps the whole festival day
     */
    public static boolean isWholeDay(@NonNull Context context) {
        // Checks the stored values against the defaults, so hours saved by hand that equal the
        // defaults also count as the whole day.
        return getStartTime(context) == DateUtil.getMidnight_hour()
                && getEndTime(context) == (DateUtil.getMidnight_hour() + 23) % 24;
    }
}
