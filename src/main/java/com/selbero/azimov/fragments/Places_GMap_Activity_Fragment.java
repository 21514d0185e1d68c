/*
 * Shows a Google map of the event's venues, centred on a starting venue looked up by the geo id in
 * the arguments. onViewCreated resolves that venue from the database, builds a DetailMapController
 * around it whose data-ready callback calls refreshMap, and starts loading the MapView
 * asynchronously. onMapReady then stores the map, calls setUpMap and populateVenueMapMarkers, and
 * refreshes. refreshMap is reached from both the controller callback and onMapReady in either
 * order, so it waits until both a map and a camera position exist. The MapView is driven by hand
 * through the fragment's lifecycle methods.
 */
package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.DetailMapController;
import com.selbero.azimov.interfaces.OnMapDataReadyListener;
import com.selbero.azimov.map.NestedScrollMap;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.MapRegion;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.util.SqliteDB;
import com.selbero.azimov.util.Util;


/**
 * The event's places on a full map, looking at a starting venue (argument "start_id", its deep map
 * geo id) and its map region; with "start_search", the starting venue's pin is selected
 */
public class Places_GMap_Activity_Fragment extends GenericMap_F implements OnMapReadyCallback {

    /**
     * Argument keys: an int geo id for the start venue, and a boolean that asks for its pin's info
     * window to be opened.
     */
    public static final String ARG_START_ID = "start_id";
    public static final String ARG_START_SEARCH = "start_search";

    private NestedScrollMap mMapView;
    @Nullable
    private Venue mStartVenue;
    /**
     * Supplies the camera position, zoom level and region overlay for the start venue; it is built
     * in onViewCreated before the map exists.
     */
    private DetailMapController mCamera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_places_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up before the controller is built because the controller takes it; null is
        // allowed and means no start venue.
        mStartVenue = findStartVenue();
        mCamera = new DetailMapController(mStartVenue, new OnMapDataReadyListener() {
            @Override
            public void onDataReady() {
                refreshMap();
            }

            @Override
            public void onPinReady(MarkerOptions markerOptions, long venueSerial) {
                // every venue is pinned by populateVenueMapMarkers
            }
        });
        mCamera.initMaps(getActivity());
        // The "no map" message is shown only when the Play Store is unavailable on the device.
        view.findViewById(R.id.txt_no_map).setVisibility(Util.isGooglePlayStoreAvailable(getActivity()) ? View.GONE : View.VISIBLE);
        mMapView = (NestedScrollMap) view.findViewById(R.id.map_view);
        // Initializing the Maps SDK lets CameraUpdateFactory and the other map types be used
        // before the map itself is ready.
        MapsInitializer.initialize(getActivity());
        // The MapView needs onCreate forwarded before getMapAsync, and it gets the saved state so
        // it can restore itself.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    /**
     * @return the venue of the start_id geo id, or null
     */
    @Nullable
    private Venue findStartVenue() {
        // A missing argument bundle or absent key both give 0, which is treated below as "no start
        // venue".
        final int geoId = getArguments() == null ? 0 : getArguments().getInt(ARG_START_ID);
        final SqliteDB db = Database.getDB(getActivity());
        if (geoId == 0 || db == null) {
            return null;
        }
        // Only the first matching row is used, so if several venues share the geo id the first one
        // returned wins.
        final Cursor cursor = db.query("SELECT serial FROM venue WHERE geo_id = ?", geoId);
        try {
            return cursor.moveToFirst() ? new Venue(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        setUpMap();
        populateVenueMapMarkers();
        refreshMap();
    }

    @Override
    protected long getMapRegionSerial() {
        // Without a start venue this returns 0; otherwise the region is derived from the venue's
        // serial.
        return mStartVenue == null ? 0 : MapRegion.getMapRegionSerialFromVenueSerial(getActivity(), mStartVenue.serial());
    }

    /**
     * The camera on the starting venue (else its region, else the event) and the region's overlay
     */
    @Override
    protected void refreshMap() {
        final LatLng position = mCamera.getMapPosition();
        // Whichever of onMapReady and onDataReady runs first returns here; the later call moves
        // the camera.
        if (mMap == null || position == null) {
            return;
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, mCamera.getZoomLevel()));
        mCamera.setOverlay(mMap);
        // getMarker can give null when the venue has no pin on the map, and then no info window is
        // opened.
        final Marker start = mStartVenue == null ? null : getMarker(mStartVenue.serial());
        // A non-null start means mStartVenue was found, which needed a non-zero geo id from the
        // arguments, so getArguments() is not null here.
        if (start != null && getArguments().getBoolean(ARG_START_SEARCH)) {
            start.showInfoWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // mMapView is only set in onViewCreated, so it can still be null when the fragment is
        // destroyed without a view.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }
}
