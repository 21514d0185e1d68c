/*
 * Finds the festival days that have sessions shown in what's on, as midnights in the festival time
 * zone. SQLite shifts each UTC start time by the zone offset minus the midnight hour, so a session
 * before that hour counts toward the previous day. The day strings are then parsed back to
 * timestamps in the festival zone.
 */
package com.selbero.azimov.util;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.selbero.azimov.model.Database;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The days of the schedule a day selector offers
 */
public final class DaySelectorUtil {
    private static final String TAG = "DaySelectorUtil";

    private DaySelectorUtil() {
    }

    /**
     * @return the midnights, in the festival zone, of the festival days that have sessions in the
     * schedule (show_whatson), in order; a session before the midnight hour is on the day before
     */
    @NonNull
    public static long[] getAvailableDatesTimestamp(@NonNull Context context) {
        final List<Long> days = new ArrayList<>();
        final SqliteDB db = Database.getDB(context);
        if (db != null) {
            final TimeZone zone = DateUtil.getFestivalTimeZone();
            // This is the zone's offset now, in whole hours. For UTC+2 with a midnight hour of 4,
            // the modifier is "-2 hour". A session at 23:30 UTC on the 12th (01:30 local on the
            // 13th) becomes 21:30, so it falls on the 12th.
            final int offsetHours = zone.getOffset(com.pritelor.core.model.Model.currentDateTime().getTime()) / 3600000;
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setTimeZone(zone);
            Cursor cursor = null;
            try {
                // GROUP BY day gives one row per festival day.
                cursor = db.query("SELECT date(time_start, ?) AS day FROM event"
                                + " WHERE time_start IS NOT NULL AND show_whatson = 1 GROUP BY day ORDER BY time_start",
                        (offsetHours - DateUtil.getMidnight_hour()) + " hour");
                while (cursor.moveToNext()) {
                    try {
                        // Parsing "yyyy-MM-dd" in the festival zone gives that day's local
                        // midnight in milliseconds.
                        days.add(format.parse(cursor.getString(0)).getTime());
                    } catch (ParseException e) {
                        Log.w(TAG, "Not a day: " + cursor.getString(0));
                    }
                }
            } catch (Exception e) {
                // On any failure the days read so far are still returned, and a null database
                // gives an empty array.
                Log.e(TAG, "getAvailableDatesTimestamp", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        final long[] result = new long[days.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = days.get(i);
        }
        return result;
    }
}
