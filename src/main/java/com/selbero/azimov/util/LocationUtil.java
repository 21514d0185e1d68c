/*
 * Builds Location objects from latitude and longitude pairs and reports how far such a place is
 * from the device as short text. distance compares the place with the newest fix that
 * lastKnownLocation finds across the enabled providers.
 */
package com.selbero.azimov.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

public final class LocationUtil {

    /**
     * A location from a latitude and longitude, or null when either is missing
     */
    @Nullable
    public static Location createLocation(@Nullable Double latitude, @Nullable Double longitude) {
        if (latitude == null || longitude == null) {
            return null;
        }
        // "event" is only the provider label stored on the location.
        final Location location = new Location("event");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * How far the place is from the device's last known location, e.g. "850 m" or "2.4 km";
     * null when either is unknown
     */
    @Nullable
    public static String distance(@NonNull Context context, @Nullable Location place) {
        final Location here = lastKnownLocation(context);
        if (place == null || here == null) {
            return null;
        }
        final float meters = here.distanceTo(place);
        // Under 1000 m the distance is rounded to whole meters (849.6 gives "850 m"). From 1000 m
        // up it is shown in km with one decimal (2430 gives "2.4 km"). Locale.US keeps '.' as the
        // decimal sign.
        return meters < 1000 ? String.format(Locale.US, "%d m", Math.round(meters))
                : String.format(Locale.US, "%.1f km", meters / 1000);
    }

    @Nullable
    private static Location lastKnownLocation(@NonNull Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists enabled providers only. Without location permission the
            // catch logs a warning and returns whatever was found so far, often null.
            for (String provider : manager.getProviders(true)) {
                final Location location = manager.getLastKnownLocation(provider);
                // The fix with the latest getTime wins, so a stale fix from one provider never
                // hides a newer one from another.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException ex) {
            Log.w("eb.LocationUtil", "No location permission", ex);
        }
        return best;
    }

    private LocationUtil() {
    }
}
