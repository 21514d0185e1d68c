package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selbero.azimov.controllers.DetailMapController;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.MapRegion;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.SqliteDB;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen with a Google map of the event's venues: their pins (a pin's info window opens the
 * venue) and a map region's overlay
 */
public abstract class GenericMap_F extends AzimovFragmentImpl {

    /** Argument: the map is shown in a dialog */
    public static final String ARG_DIALOG = "dialog";

    @Nullable
    protected GoogleMap mMap;
    /** The venue the map is about; null for all the venues */
    @Nullable
    protected Venue mVenue;
    /**
     * Maps each pin to its venue serial, so a tap on the info window can open the venue.
     */
    private final Map<Marker, Long> mMarkerVenues = new HashMap<>();

    /**
     * @return the map region whose venues are pinned, 0 for all
     */
    protected abstract long getMapRegionSerial();

    /**
     * Puts the camera, overlay and pins on the map
     */
    protected abstract void refreshMap();

    protected boolean isDialog() {
        // No arguments means the map is not in a dialog.
        return getArguments() != null && getArguments().getBoolean(ARG_DIALOG);
    }

    /**
     * A pin's info window opens its venue's details
     */
    protected void setUpMap() {
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                final Long serial = mMarkerVenues.get(marker);
                // Pins not made by populateVenueMapMarkers have no serial here and open nothing.
                if (serial != null) {
                    ReplaceInfoUtil.post(new Venue(serial));
                }
            }
        });
    }

    /**
     * Lays the overlay over the map: the given one, else the one of the venue's region
     */
    protected void populateOverlayFromVenueSerial(@Nullable String overlayUrl, long venueSerial) {
        if (mMap != null) {
            // A null or empty overlay url falls back to the overlay of the venue's map region.
            DetailMapController.addOverlay(mMap, !TextUtils.isEmpty(overlayUrl) ? overlayUrl
                    : MapRegion.getOverlayUrlFromVenueSerial(getActivity(), venueSerial));
        }
    }

    /**
     * Pins the venue the map is about, else every venue (of the map region) that has a position
     */
    protected void populateVenueMapMarkers() {
        final SqliteDB db = Database.getDB(getActivity());
        if (mMap == null || db == null) {
            return;
        }
        final long region = getMapRegionSerial();
        // The region is bound twice, so a region of 0 matches every venue, e.g. region 3 gives
        // only venues with map_region_ref 3.
        final Cursor cursor = mVenue != null ? db.query("SELECT serial FROM venue WHERE serial = ?", mVenue.serial())
                : db.query("SELECT serial FROM venue WHERE ? = 0 OR map_region_ref = ?", region, region);
        try {
            while (cursor.moveToNext()) {
                final Venue venue = new Venue(cursor.getLong(0));
                final LatLng position = venue.latLng();
                // A venue without a position gets no pin.
                if (position != null) {
                    mMarkerVenues.put(mMap.addMarker(new MarkerOptions().position(position).title(venue.name())
                            .snippet(venue.subtitle())), (long) venue.serial());
                }
            }
        } finally {
            // Closed even when building a venue or a pin throws.
            cursor.close();
        }
    }

    /**
     * @return the pin of the venue, null when it has none
     */
    @Nullable
    protected Marker getMarker(long venueSerial) {
        // A linear scan over all the pins that returns the first one with this venue.
        for (Map.Entry<Marker, Long> entry : mMarkerVenues.entrySet()) {
            if (entry.getValue() == venueSerial) {
                return entry.getKey();
            }
        }
        return null;
    }
}
