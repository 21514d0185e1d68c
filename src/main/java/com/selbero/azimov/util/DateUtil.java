package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's dates: the schedule database keeps times as UTC text "yyyy-MM-dd HH:mm:ss", shown in
 * the festival's time zone, where a day runs from the midnight hour to the next day's.
 */
public final class DateUtil {
    private static final String TAG = "DateUtil";

    private static final String DB_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Cached festival zone, with the pid and schedule revision it was read for */
    private static TimeZone sFestivalTimeZone;
    private static String sFestivalTimeZoneKey;

    @NonNull
    private static SimpleDateFormat utcFormat() {
        // A new format on each call, because SimpleDateFormat is not thread-safe. Locale.US keeps
        // the digits ASCII whatever the device language.
        final SimpleDateFormat format = new SimpleDateFormat(DB_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * The zone the event's days and times are shown in: the event's INFO_timezone (a zone id) if
     * it has one, else the device's zone
     */
    @NonNull
    public static synchronized TimeZone getFestivalTimeZone() {
        final String pid = Model.getPid();
        // The key changes with the event or its schedule revision, e.g. "123:45" to "123:46". The
        // zone is then read again from the new schedule.
        final String key = pid + ":" + Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, pid);
        if (sFestivalTimeZone == null || !key.equals(sFestivalTimeZoneKey)) {
            final String id = KV.getKV("INFO_timezone");
            // An id TimeZone does not know gives GMT, not an error.
            sFestivalTimeZone = TextUtils.isEmpty(id) ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
            sFestivalTimeZoneKey = key;
        }
        return sFestivalTimeZone;
    }

    /**
     * Hours after midnight that still belong to the previous festival day: a session starting at
     * 02:00 with a midnight hour of 4 is shown on the day before
     */
    public static int getMidnight_hour() {
        return com.pritelor.core.model.Model.sharedInstance().getContext().getResources()
                .getInteger(R.integer.midnight_hour);
    }

    /**
     * A database time (UTC text); null for null or text that is not such a time
     */
    @Nullable
    public static Date datetime_from_utc(@Nullable String utc) {
        if (TextUtils.isEmpty(utc)) {
            return null;
        }
        try {
            // The default format is lenient, so out-of-range fields roll over instead of failing,
            // and text after the time is ignored.
            return utcFormat().parse(utc);
        } catch (ParseException e) {
            Log.w(TAG, "Not a database time: " + utc);
            return null;
        }
    }

    /**
     * The database text of a time, which sorts and compares like the times in the database
     */
    @Nullable
    public static String getDatetimeAsUtcIsoString(@Nullable Date date) {
        // The fields are fixed-width and zero-padded, so text order is time order: "2016-03-12
        // 09:05:00" sorts before "2016-03-12 18:30:00".
        return date == null ? null : utcFormat().format(date);
    }

    /**
     * ISO 8601 text of the web services, e.g. "2016-03-12T18:30:00Z"
     */
    @Nullable
    public static Date datetimeFromIso8601(@Nullable String iso) {
        return com.pritelor.core.util.DateUtil.dateFromISOTZ(iso);
    }

    @Nullable
    public static String iso8601FromDateTime(@Nullable Date date) {
        return com.pritelor.core.util.DateUtil.dateToISOTZ(date);
    }
}
