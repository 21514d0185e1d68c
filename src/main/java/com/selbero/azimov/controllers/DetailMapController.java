/*
 * Runs in two stages: initMaps starts a worker thread that runs readMapData, and only after that
 * finishes does it post onDataReady to the UI thread. readMapData fills the volatile fields with
 * the position, zoom and overlay url, so getters called from onDataReady see the values it wrote.
 * The getters return null or the default zoom until then. onPinReady is called on the worker
 * thread, not the UI thread. The overlay helpers are separate and only read the url.
 */
package com.selbero.azimov.controllers;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.OnMapDataReadyListener;
import com.selbero.azimov.model.MapRegion;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Reads what a venue's map shows: the venue's pin, the camera (the venue's map region's zoom and
 * the venue's position, else the region's centre, else the event's) and the region's overlay
 * tiles. Reading runs off the main thread; the listener then hears of the pin and of the camera.
 */
public class DetailMapController {
    private static final String TAG = "DetailMapController";

    public static final float DEFAULT_ZOOM_LEVEL = 15f;

    @Nullable
    private final Venue mVenue;
    @NonNull
    private final OnMapDataReadyListener mListener;
    /**
     * Written once, at the end of readMapData; volatile because it is written on the worker thread
     * and read on the UI thread.
     */
    @Nullable
    private volatile LatLng mPosition;
    /**
     * Stays at 15 unless the venue's map region gives a zoom above 0.
     */
    private volatile float mZoomLevel = DEFAULT_ZOOM_LEVEL;
    @Nullable
    private volatile String mOverlayUrl;

    public DetailMapController(@Nullable Venue venue, @NonNull OnMapDataReadyListener listener) {
        mVenue = venue;
        mListener = listener;
    }

    /**
     * Reads the map's data in the background
     */
    public void initMaps(@NonNull final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs to the end before onDataReady is posted, so the listener never hears of
                // readiness before the fields are set.
                readMapData(context);
                Util.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDataReady();
                    }
                });
            }
        }).start();
    }

    void readMapData(@NonNull Context context) {
        LatLng position = mVenue == null ? null : mVenue.latLng();
        if (position != null) {
            // When called through initMaps, this runs on the worker thread; the pin's tag is the
            // venue's serial.
            mListener.onPinReady(new MarkerOptions().position(position).title(mVenue.name()).snippet(mVenue.subtitle()),
                    mVenue.serial());
        }
        final Cursor region = mVenue == null ? null : MapRegion.getMapRegionCursorFromVenueSerial(context, mVenue.serial());
        if (region != null) {
            try {
                // Only the first row of the region cursor is used; an empty cursor leaves the
                // defaults.
                if (region.moveToFirst()) {
                    final int zoom = region.getInt(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.zoom_level"));
                    if (zoom > 0) {
                        // The configured offset shifts the region's zoom; for example, zoom 17
                        // with offset -2 gives 15.0, while zoom 0 keeps 15.
                        mZoomLevel = zoom + Settings.getInt("CONFIG_map_zoom_offset", 0);
                    }
                    // The region's centre is used only when the venue itself has no position.
                    if (position == null) {
                        position = validLatLng(region.getDouble(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.gps_lat")),
                                region.getDouble(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.gps_long")));
                    }
                    mOverlayUrl = region.getString(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.overlay_url"));
                }
            } finally {
                // Closing in finally releases the cursor even if a column lookup throws.
                region.close();
            }
        }
        if (position == null) {
            // Last fallback, the event's coordinates; if they are unset they default to 0.0 and
            // the result is null.
            position = validLatLng(Settings.getDouble("INFO_gps_lat", 0.0), Settings.getDouble("INFO_gps_long", 0.0));
        }
        mPosition = position;
    }

    @Nullable
    private static LatLng validLatLng(double lat, double lon) {
        // Treats exactly (0, 0) as "no position"; for example, (0, 12.5) is kept because the
        // longitude is not 0.
        return lat != 0 || lon != 0 ? new LatLng(lat, lon) : null;
    }

    /**
     * @return where the camera looks, null before the data is read or when nothing has a position
     */
    @Nullable
    public LatLng getMapPosition() {
        return mPosition;
    }

    public float getZoomLevel() {
        return mZoomLevel;
    }

    @Nullable
    public String getOverlayUrl() {
        return mOverlayUrl;
    }

    /**
     * Lays the region's overlay over the map
     */
    public void setOverlay(@NonNull GoogleMap map) {
        // Called before readMapData has finished, the url is still null and nothing is added.
        addOverlay(map, mOverlayUrl);
    }

    /**
     * Lays an overlay's tiles over the map: the url holds {x}, {y} and {z}
     */
    public static void addOverlay(@NonNull GoogleMap map, @Nullable final String overlayUrl) {
        if (TextUtils.isEmpty(overlayUrl)) {
            return;
        }
        // Each tile is requested as 256 by 256 pixels.
        map.addTileOverlay(new TileOverlayOptions().tileProvider(new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int zoom) {
                try {
                    // Substitutes the tile numbers into the template; for example,
                    // "tiles/{z}/{x}/{y}.png" with x=3, y=5, zoom=4 becomes "tiles/4/3/5.png".
                    return new URL(overlayUrl.replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y))
                            .replace("{z}", String.valueOf(zoom)));
                } catch (MalformedURLException e) {
                    Log.e(TAG, "Bad overlay url " + overlayUrl, e);
                    // Returning null means the map draws no tile at that spot; other tiles are
                    // unaffected.
                    return null;
                }
            }
        }));
    }
}
