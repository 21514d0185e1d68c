package com.pritelor.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateUtil {
    private static final String TAG = "eb.DateUtil";

    /** Date, time with seconds, optional fraction, optional zone ("Z", "+hh:mm" or "+hhmm"). */
    private static final Pattern ISO_PATTERN = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2})[T ](\\d{2}:\\d{2}:\\d{2})(?:\\.(\\d+))?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Parses ISO 8601 date-time text such as "2015-10-02T18:30:00"; text without a zone is
     * read as UTC. Null for null or unparseable text.
     */
    @Nullable
    public static Date dateFromISO(@Nullable String iso) {
        // Same parser as dateFromISOTZ, so a zone is optional for both.
        return parseIso(iso);
    }

    /**
     * Parses ISO 8601 date-time text with a zone, such as "2015-10-02T18:30:00+02:00" or
     * "2015-10-02T16:30:00.000Z". Null for null or unparseable text.
     */
    @Nullable
    public static Date dateFromISOTZ(@Nullable String iso) {
        return parseIso(iso);
    }

    /**
     * Formats as ISO 8601 in UTC, e.g. "2015-10-02T16:30:00Z"; null for null.
     */
    @Nullable
    public static String dateToISOTZ(@Nullable Date date) {
        if (date == null) {
            return null;
        }
        // Always UTC with a literal Z, and milliseconds are dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(UTC);
        return format.format(date);
    }

    /**
     * The date alone in the user's locale, medium style (e.g. "Oct 2, 2015").
     */
    @NonNull
    public static String uiDate(@NonNull Date date) {
        // Uses the device's default locale and time zone, not the event's zone.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /**
     * The zone event times are shown in: the event's INFO_timezone, as the app's schedule shows them
     */
    @NonNull
    public static TimeZone getEventTimezone() {
        return com.selbero.azimov.util.DateUtil.getFestivalTimeZone();
    }

    /**
     * Two nulls are equal; otherwise {@link Date#equals}.
     */
    public static boolean nullEquals(@Nullable Date lft, @Nullable Date rgt) {
        return lft == null ? rgt == null : lft.equals(rgt);
    }

    @Nullable
    private static Date parseIso(@Nullable String iso) {
        if (iso == null) {
            return null;
        }
        // The text is trimmed and must match whole, so "2015-10-02" alone or followed by other
        // text is refused.
        Matcher m = ISO_PATTERN.matcher(iso.trim());
        if (!m.matches()) {
            Log.w(TAG, "Not an ISO date: " + iso);
            return null;
        }
        // Normalised to "yyyy-MM-dd'T'HH:mm:ss.SSSZ": fraction cut or padded to milliseconds and
        // the zone written as +hhmm, which SimpleDateFormat reads on every API level.
        String fraction = m.group(3) == null ? "000" : (m.group(3) + "00").substring(0, 3);
        String zone = m.group(4);
        // No zone and "Z" both become "+0000"; "+02:00" becomes "+0200".
        zone = (zone == null || "Z".equals(zone)) ? "+0000" : zone.replace(":", "");
        // SimpleDateFormat keeps parse state, so a new one per call keeps concurrent callers
        // apart. Locale.US keeps the digits ASCII. Parsing is lenient by default, so month 13
        // rolls over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        try {
            // For example, "2015-10-02 18:30:00.5+02:00" is parsed as
            // "2015-10-02T18:30:00.500+0200".
            return format.parse(m.group(1) + "T" + m.group(2) + "." + fraction + zone);
        } catch (ParseException e) {
            Log.w(TAG, "Not an ISO date: " + iso, e);
            return null;
        }
    }
}
