package com.selbero.azimov.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.model.UrlTileProvider;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.util.DeepMapSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.net.URL;

import standin.MapsStandIn;
import standin.StandInServer;

/** A venue's map, in its details and on its own screen, on the maps engine's stand-in (a map can't draw here, so its pins and camera are checked). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class, shadows = MapsStandIn.class)
public class DetailMapFragmentTest {

    /**
     * Each test starts its own server and puts its rows in it before the screen syncs.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The details map (MapSection) pins the venue and looks at it at its region's zoom, with the region's overlay; a tap opens the venue's map. */
    @Test
    public void detailsMapPinsTheVenueAndLooksAtItAtItsRegionZoom() throws Exception {
        DetailsSupport.start(server);
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // The details test installs no such package and expects "No map" for this same venue, so
        // the map is only checked with it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
        Fragment details = DetailsSupport.show("/venue/2", "Congress Hall");
        MapsStandIn map = Shadow.extract(details.getView().findViewById(R.id.map_view));
        // The map is set up asynchronously; the pins and camera are read only once the camera is
        // placed.
        DetailsSupport.waitFor(() -> map.camera != null);
        assertEquals("Congress Hall", map.pins.get(0).getTitle());
        // The same coordinates appear in the directions link for this venue in the details test.
        assertEquals(-97.7431, map.pins.get(0).getPosition().longitude, 1e-6);
        assertEquals(30.2672, map.camera.target.latitude, 1e-6);
        // Venue 2's region zoom, with no offset configured here.
        assertEquals(17f, map.camera.zoom, 0f);
        // The arguments are x=1, y=2, zoom=3, all different, so the expected path 3/1/2 pins the
        // order to zoom, x, y.
        assertEquals(new URL("https://liveoak.example/tiles/3/1/2.png"),
                ((UrlTileProvider) map.overlays.get(0).getTileProvider()).getTileUrl(1, 2, 3));

        FavoritesSupport.Opened opened = new FavoritesSupport.Opened();
        // Registered only around the tap, so get(0) is the navigation the tap posted.
        BusProvider.register(opened);
        map.tap(map.camera.target);
        BusProvider.unregister(opened);
        assertEquals("/internal_map_detail", opened.get(0).getNav().getPath());
        assertEquals("2", opened.get(0).getNav().getSerial());
    }

    /** The map link opens the venue's map screen with its Google map, which a tap expands; the camera comes from the region zoom plus the event's offset, or the default zoom. */
    @Test
    public void mapLinkShowsTheVenueOnItsMapWithTheRegionCamera() throws Exception {
        server.putRow("schedule", "1001", "kv", new JSONObject().put("key", "CONFIG_map_zoom_offset").put("value", "-2"));
        DetailsSupport.start(server);
        DetailMapFragment map = (DetailMapFragment) DetailsSupport.show("/internal_map_detail?serial=2", "Congress Hall");
        MapsStandIn googleMap = Shadow.extract(map.getView().findViewById(R.id.map_view));
        DetailsSupport.waitFor(() -> googleMap.camera != null);
        // Region zoom 17 plus the configured offset -2 gives 15.
        assertEquals(15f, googleMap.camera.zoom, 0f);
        assertEquals(30.2672, googleMap.camera.target.latitude, 1e-6);
        assertEquals("Congress Hall", googleMap.pins.get(0).getTitle());
        googleMap.tap(googleMap.camera.target);
        assertTrue(map.isFullScreenMap());
        // Going full-screen turns all gestures on.
        assertEquals(true, googleMap.settings.get("setAllGesturesEnabled"));

        map = (DetailMapFragment) DetailsSupport.show("/internal_map_detail?serial=3", "Eastside Tent");
        // prepareMap is called directly rather than waiting for the camera.
        map.prepareMap();
        // Venue 3 gets the default zoom unchanged, though the offset -2 is still configured.
        assertEquals(DetailMapFragment.DEFAULT_ZOOM_LEVEL, map.mMapZoomLevel);
        assertEquals(-97.7275, map.mMapCenterLon, 1e-6);
        // A newly shown map screen starts out not full-screen.
        assertFalse(map.isFullScreenMap());
    }

    /** Without the deep maps library, a venue on the deep map gets its Google map even where deep maps are on. */
    @Test
    public void withoutTheDeepMapsLibraryAVenueOnTheDeepMapGetsItsGoogleMap() throws Exception {
        // Deep maps are switched on in the config before the sync.
        server.putRow("schedule", "1001", "kv", new JSONObject().put("key", "CONFIG_deep_maps_enabled").put("value", "1"));
        DetailsSupport.start(server);
        assertTrue(new Venue(1).isRegionInDeepMap());
        // The venue is on the deep map and deep maps are configured on, yet they are not enabled.
        assertFalse(DeepMapSettings.getInstance().isEnabled());
        DetailMapFragment map = (DetailMapFragment) DetailsSupport.show("/internal_map_detail?serial=1", "Riverside Stage");
        assertNotNull(map.getView().findViewById(R.id.map_view));
        assertNull(map.getView().findViewById(R.id.deepMapClickOverlay));
    }
}
