package com.selbero.azimov.model;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;

/**
 * The map regions of the event: rows of the map_region table, which venues name by map_region_ref
 */
public class MapRegion {
    private static final String TAG = "MapRegion";

    /** Per event prefs key of the region the map shows */
    private static final String PREF_CURRENT = "current_map_region_serial";

    public static final Projection PROJECTION_MAP_REGION_LIST = new Projection(
            "map_region.serial AS _id",
            "map_region.zoom_level",
            "map_region.gps_lat",
            "map_region.gps_long",
            "map_region.min_zoom",
            "map_region.max_zoom",
            "map_region.overlay_url");

    /**
     * The venue's region in {@link #PROJECTION_MAP_REGION_LIST} (no row when it has none), or
     * null without a database; the caller closes it
     */
    @Nullable
    public static Cursor getMapRegionCursorFromVenueSerial(@NonNull Context context, long venueSerial) {
        // The inner JOIN leaves out a venue without a region, so the cursor has no row.
        return query(context, "SELECT " + PROJECTION_MAP_REGION_LIST.sql()
                + " FROM venue JOIN map_region ON map_region.serial = venue.map_region_ref"
                + " WHERE venue.serial = ?", venueSerial);
    }

    /**
     * 0 when the venue has no region
     */
    public static long getMapRegionSerialFromVenueSerial(@NonNull Context context, long venueSerial) {
        // A null map_region_ref gives 0.
        final String serial = queryString(context, "SELECT map_region_ref FROM venue WHERE serial = ?", venueSerial);
        try {
            // Text that is not a number also gives 0, not an exception.
            return serial == null ? 0 : Long.parseLong(serial);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The image laid over the venue's region, or null
     */
    @Nullable
    public static String getOverlayUrlFromVenueSerial(@NonNull Context context, long venueSerial) {
        return queryString(context, "SELECT map_region.overlay_url FROM venue"
                + " JOIN map_region ON map_region.serial = venue.map_region_ref WHERE venue.serial = ?", venueSerial);
    }

    /**
     * Keeps the region the map is to show, for the current event
     */
    public static void setCurrentMapRegionSerial(@NonNull Context context, long serial) {
        // Stored as text in the prefs of Model.getPid(). A null pid uses the store kept for no
        // event.
        Prefs.getInstance(context, Model.getPid()).put(PREF_CURRENT, Long.toString(serial));
    }

    @Nullable
    private static String queryString(@NonNull Context context, @NonNull String sql, long venueSerial) {
        final Cursor cursor = query(context, sql, venueSerial);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first column of the first row is read.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Nullable
    private static Cursor query(@NonNull Context context, @NonNull String sql, long venueSerial) {
        final SqliteDB db = Database.getDB(context);
        try {
            // Any failure is logged with its SQL and serial and gives null, like a missing
            // database, so callers never see the exception.
            return db == null ? null : db.query(sql, venueSerial);
        } catch (Exception e) {
            Log.e(TAG, sql + " " + venueSerial, e);
            return null;
        }
    }
}
