package com.pritelor.core.util;

import android.location.Location;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class LocationUtil {
    private static final String TAG = "eb.LocationUtil";

    /** Coordinates closer than this many degrees (about a metre) count as the same place. */
    private static final double EPSILON_DEGREES = 0.00001;

    /**
     * A Location from latitude and longitude text, or null if either is missing or not a number.
     */
    @Nullable
    public static Location fromStrings(@Nullable String latitude, @Nullable String longitude) {
        // TextUtils.isEmpty treats null and "" alike, so neither is parsed. A blank string like "
        // " gets past this check and fails in parseDouble below, giving null.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return null;
        }
        try {
            Location location = new Location("");
            // The values are not range-checked. Text such as "abc" throws here and falls to the
            // catch.
            location.setLatitude(Double.parseDouble(latitude.trim()));
            location.setLongitude(Double.parseDouble(longitude.trim()));
            return location;
        } catch (NumberFormatException e) {
            Log.w(TAG, "fromStrings: " + latitude + "," + longitude, e);
            return null;
        }
    }

    /**
     * Two nulls are equal; otherwise both latitude and longitude must differ by less than
     * {@link #EPSILON_DEGREES}.
     */
    public static boolean isApproximatelyEqual(@Nullable Location lft, @Nullable Location rgt) {
        if (lft == null || rgt == null) {
            // Both null gives true; exactly one null gives false.
            return lft == rgt;
        }
        // The comparison is strict and applies to each axis separately. For example, points
        // 0.000005 degrees apart count as equal; points 0.00002 apart do not.
        return Math.abs(lft.getLatitude() - rgt.getLatitude()) < EPSILON_DEGREES
                && Math.abs(lft.getLongitude() - rgt.getLongitude()) < EPSILON_DEGREES;
    }
}
