/*
 * Tests of beacon monitoring. setUp puts an intro screen and a beacon device with major 12, which
 * is linked to three actions, then starts the app with a beacon API key and registers a bus
 * listener. Each test gets the service started, either by the intro's button or by enabling the
 * beacon service, runs it until the place manager monitors, and then reports visits and sightings
 * through the SDK's static entry points. It checks what was posted on the bus, the notifications
 * and the started activities. tearDown ends the visit and destroys the service, because monitoring
 * state is held statically in the SDK.
 */
package com.selbero.azimov.beacons;

import static com.selbero.azimov.ScheduleSupport.putRow;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gimbal.android.Beacon;
import com.gimbal.android.BeaconManager;
import com.gimbal.android.BeaconSighting;
import com.gimbal.android.Place;
import com.gimbal.android.PlaceManager;
import com.gimbal.android.Visit;
import com.pritelor.core.model.Product;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.LoaderIntro_Activity;
import com.selbero.azimov.R;
import com.selbero.azimov.ScheduleSupport;
import com.selbero.azimov.beacons.gimbal.GimbalBeaconsService;
import com.selbero.azimov.model.otto.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Beacon monitoring turned on from the intro, run by the Gimbal service on the SDK's
 * stand-in, whose device a test reports visits and sightings to; the event's beacon 12 has an
 * arrival action with a message, an in-range action with a web link and a linger action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class BeaconsTest {

    /**
     * Base time in milliseconds; the tests give every visit and sighting time as an offset from
     * it.
     */
    private static final long T = 1_000_000L;

    private StandInServer server;
    /**
     * Set by runStartedService; null when no service ran or a test already destroyed it, so
     * tearDown then skips the visit end and destroy.
     */
    private ServiceController<GimbalBeaconsService> service;
    /** What the service posted on the bus */
    private final List<String> posted = new ArrayList<>();
    /**
     * Each bus event is recorded as one string, so a single list comparison checks both the order
     * and the content of everything posted.
     */
    private final Object listener = new Object() {
        @Subscribe
        public void onArrival(BeaconService.OnArrival arrival) {
            posted.add("arrival " + arrival.visit.getIdentifier() + " at " + arrival.visit.getTimeInMilli());
        }

        @Subscribe
        public void onDeparture(BeaconService.OnDeparture departure) {
            posted.add("departure " + departure.visit.getIdentifier() + " at " + departure.visit.getTimeInMilli());
        }

        @Subscribe
        public void onSighting(BeaconService.OnReceivedSighting sighting) {
            // The sighting's visit duration is the time since the visit started, or 0 when no
            // visit is open.
            posted.add("sighting " + sighting.visit.getIdentifier() + " present " + sighting.visit.getDurationMillis());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // An intro page of type ibeacon, whose positive action turns on beacon monitoring.
        putRow(server, "intro", "serial", 1, "name", "Find your way", "action_text", "Turn on", "type", "ibeacon", "sort_order", 1);
        putRow(server, "beacon_device", "serial", 7, "major", 12);
        // The arrival action posts a notification with this message that opens the deep link.
        putRow(server, "beacon_action", "serial", 1, "description", "Main Stage", "message", "Welcome to the Main Stage",
                "deep_link_url", "/event/1", "on_arrival", 1);
        // The in-range action opens this web link on a sighting.
        putRow(server, "beacon_action", "serial", 2, "deep_link_url", "https://liveoak.example/map", "in_range", 1);
        putRow(server, "beacon_device_beacon_action_links", "beacon_device", 7, "beacon_action", 1);
        putRow(server, "beacon_device_beacon_action_links", "beacon_device", 7, "beacon_action", 2);
        // The linger action fires once the device has stayed for one second.
        putRow(server, "beacon_action", "serial", 3, "message", "Stay for the encore", "linger_seconds", 1);
        putRow(server, "beacon_device_beacon_action_links", "beacon_device", 7, "beacon_action", 3);
        // Started after every row is put, so the download includes the beacon data.
        ScheduleSupport.start(server, "AUTH_gimbal_api_key", "standin-key");
        BusProvider.register(listener);
    }

    @After
    public void tearDown() {
        if (service != null) {
            // the device leaves, so no beacon stays present for the next test
            PlaceManager.getInstance().visitEnded(new Visit(new Place("Stage 12"), T, T));
            service.destroy();
        }
        BusProvider.unregister(listener);
        server.stop();
    }

    /** Runs the service the app started, until it monitors */
    private void runStartedService() throws Exception {
        // Takes the next started service off the shadow's queue and requires it to be the beacon
        // service before running it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GimbalBeaconsService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(GimbalBeaconsService.class, started).create();
        // The service starts monitoring asynchronously, so later reports would be lost without
        // this wait.
        DetailsSupport.waitFor(() -> PlaceManager.getInstance().isMonitoring());
    }

    private static void sight(String beacon, long time) {
        // Sighting with a fixed signal strength of -60.
        BeaconManager.sighted(new BeaconSighting(new Beacon(beacon), -60, time));
    }

    @Test
    public void theIntroTurnsMonitoringOnAndStoppingTheServiceEndsIt() throws Exception {
        LoaderIntro_Activity intro = Robolectric.buildActivity(LoaderIntro_Activity.class).setup().get();
        DetailsSupport.waitFor(() -> intro.findViewById(R.id.action_positive) != null);
        intro.findViewById(R.id.action_positive).performClick();
        runStartedService();
        sight("Beacon 12", T);
        assertEquals(asList("sighting 12 present 0"), posted);

        // Destroying the service stops monitoring, so the sighting at T + 60000 is not posted and
        // the list keeps its single entry.
        service.destroy();
        service = null;
        assertFalse(PlaceManager.getInstance().isMonitoring());
        sight("Beacon 12", T + 60000);
        assertEquals(1, posted.size());
    }

    @Test
    public void visitsArePostedAndKnownBeaconsSightingsAtMostEveryTenSeconds() throws Exception {
        // Enables the beacon service directly, skipping the intro.
        Product.getInstance().getBeaconService().enable();
        runStartedService();

        PlaceManager.getInstance().visitStarted(new Visit(new Place("Stage 12"), T, 0));
        // "Beacon 99" matches no device and is not posted. At T+2000 the sighting is posted with
        // presence 2000, measured from the visit start at T. At T+11000 it is dropped, only 9 s
        // after the last posted sighting. At T+12000 it is posted, 10 s on. After the departure at
        // T+15000, the sighting at T+22000 has no open visit and shows presence 0.
        sight("Beacon 99", T + 1000);
        sight("Beacon 12", T + 2000);
        sight("Beacon 12", T + 11000);
        sight("Beacon 12", T + 12000);
        PlaceManager.getInstance().visitEnded(new Visit(new Place("Stage 12"), T, T + 15000));
        sight("Beacon 12", T + 22000);

        assertEquals(asList("arrival 12 at " + T, "sighting 12 present 2000", "sighting 12 present 12000",
                "departure 12 at " + (T + 15000), "sighting 12 present 0"), posted);
    }

    @Test
    public void anArrivalNotifiesItsMessageOnceWhichOpensItsLinkAndASightingOpensAWebLink() throws Exception {
        Product.getInstance().getBeaconService().enable();
        runStartedService();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // The visit start fires the arrival action, which posts the first notification.
        PlaceManager.getInstance().visitStarted(new Visit(new Place("Stage 12"), T, 0));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Welcome to the Main Stage", shadowOf(notification).getContentText());
        // The notification's pending intent opens DualPanelActivity with the action's deep link as
        // data.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DualPanelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/event/1", open.getDataString());

        // With the notifications cleared, a second arrival posts none, so the arrival message is
        // shown only once.
        manager.cancelAll();
        PlaceManager.getInstance().visitStarted(new Visit(new Place("Stage 12"), T + 60000, 0));
        assertEquals(0, notifications.size());

        // The sighting runs the in-range action, which starts an activity on the web link.
        sight("Beacon 12", T + 61000);
        assertEquals("https://liveoak.example/map", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // a second's stay there runs the linger action
        assertEquals("Stay for the encore", shadowOf(notifications.getAllNotifications().get(0)).getContentText());
    }
}
