package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.DetailMapController;
import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.fragments.DetailMapFragment;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.interfaces.OnMapDataReadyListener;
import com.selbero.azimov.map.NestedScrollMap;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.DataObjectUtil;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Map Section for google maps
 */
public class MapSection extends DetailsSectionImpl implements LifeCycleObserver, OnMapReadyCallback {

    /**
     * MapView
     */
    private NestedScrollMap mMapView;

    /**
     * Big Map
     */
    private DetailMapFragment mBigMap;

    /**
     * Venue
     */
    private Venue mVenue;

    /**
     * Markers by venue serial
     */
    private Map<Long, Marker> mMarkerMap = new HashMap<Long, Marker>();

    /**
     * Detail map controller
     */
    private DetailMapController mDetailMapController;

    /**
     * No map
     */
    private TextView mNoMap;

    /**
     * A schedule item's sibling might be scheduled at different locations even within the same day.
     * Hence, we need to know for each item if all of its siblings share the same venue as itself.
     * Some sessions may have no venue, but we use the following trick in order to support the "no map" message:
     *     -   Assume that ALL sibling SHARE THE SAME VENUE as their paren item ...
     *     -   ... until you find one that doesn't.
     */
    private volatile boolean mSameVenueForAllSiblings = true; 
    
    /**
     * MapData listener
     */
    private OnMapDataReadyListener mapReadyListener = new OnMapDataReadyListener() {
        @Override
        public void onDataReady() {
            refreshMap();
        }

        @Override
        public void onPinReady(final MarkerOptions markerOptions, final long venueSerial) {
            Util.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // add within main thread
                    GoogleMap gmap = mMapView.getMap();
                    // The map can be unavailable; pins that arrive then are dropped.
                    if (gmap == null) {
                        return;
                    }

                    Marker newMarker = gmap.addMarker(markerOptions);
                    // One marker per venue serial: a repeated pin for the same venue replaces and
                    // removes the earlier marker.
                    Marker oldMarker = mMarkerMap.put(venueSerial, newMarker);
                    if (oldMarker != null) {
                        oldMarker.remove();
                    }
                }
            });
        }
    };

    /**
     * C'tor
     *
     * @param cursor     info 
     * @param view       to attach to
     * @param dataObject associated
     */
    public MapSection(Cursor cursor, DetailsView view, DataObject dataObject) {
        super(cursor, view, dataObject);
        
        // May be null; getStatus and the event branch of initView rely on it.
        mVenue = DataObjectUtil.getVenueFromObject(dataObject);
    }
    /**
     * Init section
     */
    private void initSection() {
        
        mNoMap = new TextView(getContext());
        mNoMap.setText("No map");
        
        if (isType(DetailsType.EVENT)) {

            // We found an Event that doesn't honor the same venue constraint in its sibling list:
            // we know that its visibility is already set to false, so we need not continue.
            // We do this in a separate thread, as this might be expensive in the case of many items
            Event event = (Event) mDataObject;
            // The cursor load runs synchronously on the calling thread; only the scan below is
            // moved to a worker thread.
            final Cursor selfAndSiblingsCursor = event.selfAndSiblingsCursorLoader(mActivity).loadInBackground();
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Zero is treated as "no venue seen yet", so a leading venue serial of 0 is
                    // skipped rather than compared.
                    long parentVenueSerial = 0L;
                    // The loop stops as soon as a mismatch is found; the flag is volatile because
                    // the UI thread reads it in getStatus.
                    while (selfAndSiblingsCursor.moveToNext() && mSameVenueForAllSiblings) {

                        long siblingVenueSerial = selfAndSiblingsCursor.getLong(Event.getProjectionEvents().index("venue.serial"));
                        if (parentVenueSerial == 0L) {
                            parentVenueSerial = siblingVenueSerial;
                        } else if (parentVenueSerial != siblingVenueSerial) {
                            mSameVenueForAllSiblings = false;
                        }
                    }

                    // The worker owns the cursor and closes it once the scan ends, whether or not
                    // a mismatch stopped it.
                    selfAndSiblingsCursor.close();
                    
                    // Refreshes the visibility status of this section on the UI thread
                    Util.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toggleVisibilityFromStatus();
                        }
                    });
                }
            })).start();
        }
    }

    @Override
    public DetailsSection.Status getStatus() {

        // Events report VISIBLE until the sibling scan proves otherwise; the venue checks below
        // apply only to other types.
        if (isType(DetailsType.EVENT)) {

            // The actual value will be returned asynchronously, once it has been computed
            return (mSameVenueForAllSiblings)
                    ? DetailsSection.Status.VISIBLE
                    : DetailsSection.Status.HIDDEN;
        }
        
        // A missing venue or one without coordinates detaches the section entirely instead of
        // hiding it.
        if (mVenue==null || !mVenue.exist()) {
            return DetailsSection.Status.NOT_ATTACHED;
        }
        
        if (mVenue.latLng() == null) {
            return DetailsSection.Status.NOT_ATTACHED;
        }
        
        return DetailsSection.Status.VISIBLE;
    }

    @Override
    protected View initView() {
        
        // .. and we init the rest of the section
        initSection();

        // will be attached to activity lifecycle via section:onCreate(Bundle) & co methods
        final View view;
        if (playStoreNotAvailable()) {
            // show the no-map view when google play is not available.
            view = createMapErrorView();

        } else {

            // Playstore OK? Then build normal maps

            // Create the map view
            View contentView = createMapView();

            // attach the detail controller; tap listeners, limits and data once the map is ready
            mDetailMapController = new DetailMapController(mVenue, mapReadyListener);
            mMapView.getMapAsync(this);

            // add a venue name if it is an event
            if (isType(DetailsType.EVENT)) {

                // use a vertical linear to add the venue
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // add the venue row
                final View venueRow = ViewUtil.MakeRowItem.with(getContext(), mVenue.name())
                        .setSubtitle(mVenue.subtitle())
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ReplaceInfoUtil.post(mVenue);
                            }
                        })
                        .getView();
                linearLayout.addView(venueRow);

                // add map if we can show one
                if (mVenue.latLng() != null) {
                    linearLayout.addView(contentView);
                }
                // all done
                view = linearLayout;

            } else {
                // or just return the map view
                view = contentView;
            }
        }

        return view;
    }

    /**
     * Present an error view when the map cannot be created
     *
     * @return view
     */
    private View createMapErrorView() {
        return mNoMap;
    }

    /**
     * Setup the map view with limits and tap
     */
    private void setupMapView() {
        // on map tap -> launch fullscreen view
        GoogleMap gmap = mMapView.getMap();
        if (gmap == null) {
            return;
        }
        // no scroll and no zoom controls in details page
        // zoom + scroll only within the big map
        UiSettings settings = gmap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        // Gestures and zoom are off in the details page; panning and zooming happen only in the
        // full map reached by tapping.
        settings.setAllGesturesEnabled(false);

        // Send intent to show the detail map view
        gmap.setOnMapClickListener(createMapClickListener());
        // The returned listener is discarded; only the one passed to setOnMapClickListener is
        // used.
        createMapClickListener();
    }

    /**
     * On Click Listener (for clicking on the map)
     *
     * @return on map click listener
     */
    private GoogleMap.OnMapClickListener createMapClickListener() {
        return new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Nav nav = new Nav("/internal_map_detail");
                // The venue serial is passed as a string; this assumes mVenue is non-null when the
                // map is tapped.
                nav.setSerial(mVenue.serial() + "");
                ReplaceInfoUtil.post(nav, true);
            }
        };
    }

    /**
     * Create the map view if needed
     *
     * @return new view
     */
    protected View createMapView() {
        ViewGroup viewGroup = (ViewGroup) View.inflate(mContext, R.layout.details_map, null);

        // Below Jelly Bean a transparent overlay covers the map so it does not take the page's
        // clicks and scrolls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // put a background over the map to avoid that it catch all the click and scrolls.
            // on JB and up, the map should catch the click and all the scrolls.

            FrameLayout view = new FrameLayout(getActivity());
            view.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            viewGroup.addView(view, new ViewGroup.LayoutParams(
                                         ViewGroup.LayoutParams.MATCH_PARENT,
                                         (int) mContext.getResources().getDimension(R.dimen.details_map_height)
                                      ));
        }

        // keep ref
        mMapView = (NestedScrollMap) viewGroup.findViewById(R.id.map_view);

        // init map view
        MapsInitializer.initialize(mContext);
        // The view is created and resumed here by hand, with no saved state, so it is live before
        // any lifecycle callback.
        mMapView.onCreate(null);
        mMapView.onResume();

        return viewGroup;
    }

    /**
     * The map is ready: setup tap listeners and limits, request data, listen to info window clicks
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        setupMapView();
        mDetailMapController.initMaps(getActivity());
        {
            // info window click listener
            mMapView.getMap().setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The marker is found by scanning the map values; each matching entry posts a
                    // venue navigation.
                    for (Map.Entry<Long, Marker> longMarkerEntry : mMarkerMap.entrySet()) {
                        if (marker.equals(longMarkerEntry.getValue())) {
                            // found the right marker
                            final Venue venue = new Venue(longMarkerEntry.getKey());

                            // post to the map view's message queue
                            mMapView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ReplaceInfoUtil.post(venue);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Refresh the map
     */
    public void refreshMap() {
        // Does nothing until createMapView has run; a null position also leaves the camera and
        // overlay untouched.
        if (mMapView != null) {
            LatLng position = mDetailMapController.getMapPosition();
            float zoomLevel = mDetailMapController.getZoomLevel();
            if (mMapView.getMap() != null && position != null) {
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
                mDetailMapController.setOverlay(mMapView.getMap());
            }
        }
    }

    /**
     * Check if the google play store is available
     *
     * @return true if the google play store is not available.
     */
    private boolean playStoreNotAvailable() {
        return !Util.isGooglePlayStoreAvailable(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // no-op
    }

    @Override
    public void onRestore(Bundle extra) {
        // no-op
    }

    @Override
    public void onSave(Bundle outState) {
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);    
        }
    }

    @Override
    public void onStop() {
        // no-op
    }

    @Override
    public void onStart() {
        // no-op
    }

    @Override
    public void onRestart() {
        // no-op
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();    
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();    
        }
    }

    @Override
    public boolean onBackPress() {
        // no-op
        return false;
    }
}
