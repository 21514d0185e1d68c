package com.selbero.azimov.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.MarkerOptions;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.DetailMapController;
import com.selbero.azimov.interfaces.OnMapDataReadyListener;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.util.DeepMapSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** M01-M04: a venue's map, in its details and on its own screen; the map can't draw here, so its pins and camera are checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class DetailMapFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** M01: the details map (MapSection's controller) pins the venue and looks at it at its region's zoom, with the region's overlay. */
    @Test
    public void detailsMapPinsTheVenueAndLooksAtItAtItsRegionZoom() throws Exception {
        DetailsSupport.start(server);
        final List<MarkerOptions> pins = new ArrayList<>();
        final boolean[] ready = {false};
        final DetailMapController controller = new DetailMapController(new Venue(2), new OnMapDataReadyListener() {
            @Override
            public void onDataReady() {
                ready[0] = true;
            }

            @Override
            public void onPinReady(MarkerOptions markerOptions, long venueSerial) {
                pins.add(markerOptions);
            }
        });
        controller.initMaps(RuntimeEnvironment.getApplication());
        DetailsSupport.waitFor(() -> ready[0]);
        assertEquals("Congress Hall", pins.get(0).getTitle());
        assertEquals(-97.7431, pins.get(0).getPosition().longitude, 1e-6);
        assertEquals(30.2672, controller.getMapPosition().latitude, 1e-6);
        assertEquals(17f, controller.getZoomLevel(), 0f);
        assertEquals("https://liveoak.example/tiles/{z}/{x}/{y}.png", controller.getOverlayUrl());
    }

    /** M02/M03: the map link opens the venue's map screen with its Google map; the camera comes from the region zoom plus the event's offset, or the default zoom. */
    @Test
    public void mapLinkShowsTheVenueOnItsMapWithTheRegionCamera() throws Exception {
        server.putRow("schedule", "1001", "kv", new JSONObject().put("key", "CONFIG_map_zoom_offset").put("value", "-2"));
        DetailsSupport.start(server);
        DetailMapFragment map = (DetailMapFragment) DetailsSupport.show("/internal_map_detail?serial=2", "Congress Hall");
        assertNotNull(map.getView().findViewById(R.id.map_view));
        map.prepareMap();
        assertEquals(15, map.mMapZoomLevel);
        assertEquals(30.2672, map.mMapCenterLat, 1e-6);

        map = (DetailMapFragment) DetailsSupport.show("/internal_map_detail?serial=3", "Eastside Tent");
        map.prepareMap();
        assertEquals(DetailMapFragment.DEFAULT_ZOOM_LEVEL, map.mMapZoomLevel);
        assertEquals(-97.7275, map.mMapCenterLon, 1e-6);
        assertFalse(map.isFullScreenMap());
    }

    /** M04: without the deep maps library, a venue on the deep map gets its Google map even where deep maps are on. */
    @Test
    public void withoutTheDeepMapsLibraryAVenueOnTheDeepMapGetsItsGoogleMap() throws Exception {
        server.putRow("schedule", "1001", "kv", new JSONObject().put("key", "CONFIG_deep_maps_enabled").put("value", "1"));
        DetailsSupport.start(server);
        assertTrue(new Venue(1).isRegionInDeepMap());
        assertFalse(DeepMapSettings.getInstance().isEnabled());
        DetailMapFragment map = (DetailMapFragment) DetailsSupport.show("/internal_map_detail?serial=1", "Riverside Stage");
        assertNotNull(map.getView().findViewById(R.id.map_view));
        assertNull(map.getView().findViewById(R.id.deepMapClickOverlay));
    }
}
