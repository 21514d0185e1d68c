package com.selbero.azimov.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place of the event: a row of the venue table
 */
public class Venue extends DataObject {

    private static final String TABLE_NAME = "venue";

    /** Shown for events that have no venue yet */
    private static final String TBA = "TBA";

    public Venue(long serial) {
        super(serial);
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @NonNull
    public static String getTBAText() {
        return TBA;
    }

    /**
     * Whether a venue can be found: by coordinates (0,0 counts as none) or by address
     */
    public static boolean isDirectionsAvailable(@Nullable Double lat, @Nullable Double lon, @Nullable String address) {
        // Either one is enough: a venue with only an address still gets directions.
        return isValid(lat, lon) || !TextUtils.isEmpty(address);
    }

    private static boolean isValid(@Nullable Double lat, @Nullable Double lon) {
        // Both values must be present and not both zero; (0,0) counts as no position, while (0,
        // 12.5) is accepted.
        return lat != null && lon != null && (lat != 0 || lon != 0);
    }

    @Nullable
    public Double gpsLat() {
        return columnDouble("gps_lat");
    }

    @Nullable
    public Double gpsLong() {
        return columnDouble("gps_long");
    }

    @Nullable
    private Double columnDouble(@NonNull String name) {
        final String value = column(name);
        try {
            // An empty or unparsable column reads as no value rather than throwing, so callers
            // only need a null check.
            return TextUtils.isEmpty(value) ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The venue's position, null when it has no coordinates
     */
    @Nullable
    public LatLng latLng() {
        final Double lat = gpsLat();
        final Double lon = gpsLong();
        // Uses the same rule as isDirectionsAvailable, so a position is only made when that test
        // passes.
        return isValid(lat, lon) ? new LatLng(lat, lon) : null;
    }

    /**
     * The venue's id in the deep map, 0 when it has none
     */
    public int getGeoId() {
        return (int) columnLong("geo_id", 0);
    }

    public boolean isRegionInDeepMap() {
        // Ids of 0 and below, including the default for a missing geo_id, mean no region.
        return getGeoId() > 0;
    }
}
