package com.selbero.azimov.beacons.gimbal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.MainThread;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.gimbal.android.Beacon;
import com.gimbal.android.BeaconEventListener;
import com.gimbal.android.BeaconManager;
import com.gimbal.android.BeaconSighting;
import com.gimbal.android.Gimbal;
import com.gimbal.android.PlaceEventListener;
import com.gimbal.android.PlaceManager;
import com.gimbal.android.Visit;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.beacons.BeaconService;
import com.selbero.azimov.beacons.BeaconVisit;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Service running the Gimbal SDK place and beacon monitoring on the main thread and posting
 * {@link com.selbero.azimov.beacons.BeaconService.OnReceivedSighting},
 * {@link com.selbero.azimov.beacons.BeaconService.OnArrival}
 * and {@link com.selbero.azimov.beacons.BeaconService.OnDeparture} events on the bus.
 */
public class GimbalBeaconsService extends Service {
    private static final String TAG = "GimbalBeaconsService";
    /**
     * The minimum interval in sec that sightings are relayed to client observers
     */
    private static long sSightingFrequency;

    private static final int DEBUG_SIGHTING_FREQUENCY_SEC = 2;
    private static final int DEFAULT_SIGHTING_FREQUENCY_SEC = 10;
    /**
     * The listener receiving place events from the framework
     */
    private static PlaceEventListener sPlaceEventListener;
    /**
     * The handler for Gimbal beacon managed state
     */
    private static BeaconManager sBeaconManager;
    /**
     * The listener receiving beacon sightings from the framework
     */
    private static BeaconEventListener sBeaconEventListener;
    /**
     * the timestamp of the last sighting
     */
    private static long sLastProcessedSightingTime;
    /**
     * the timestamps of entries that haven't yet left
     */
    private static Map<String, Long> sBeaconEntryTimestamps;


    public GimbalBeaconsService() {
        Log.dev(TAG, "new instance : " + toString());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        if (setApiKey()) {

            // Debug builds always use 2 seconds; otherwise the configured value applies, falling
            // back to 10 seconds.
            sSightingFrequency = Util.isDebugBuild()
                    ? DEBUG_SIGHTING_FREQUENCY_SEC
                    : Settings.getLong("CONFIG_beacon_gimbal_sighting_frequency",
                            DEFAULT_SIGHTING_FREQUENCY_SEC);

            // Resetting to 0 lets the first familiar sighting after creation pass the interval
            // check at once.
            sLastProcessedSightingTime = 0;

            // The map is static, so it survives service instances and keeps entries that have not
            // yet departed.
            if (sBeaconEntryTimestamps == null) {
                sBeaconEntryTimestamps = new HashMap<>();
            }

            String message = getString(R.string.settings_beacons) + "...";
            final DialogFragment dialogFragment = DialogController.showLoadingDialog(message, 0);
            dialogFragment.setCancelable(false);
            // Starting waits 500 ms on a timer thread, then hops to the UI thread because start()
            // must run on the main thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Util.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            start(dialogFragment);
                        }
                    });
                }
            }, 500);

        }
    }

    /**
     * starts the service in the main thread
     *
     * @param dialogFragment the loader
     */
    @MainThread
    private void start(DialogFragment dialogFragment) {
        //place listener
        sPlaceEventListener = new PlaceEventListener() {

            @Override
            public void onVisitStart(Visit visit) {
                super.onVisitStart(visit);
                Log.d(TAG, "onVisitStart: " + visit);

                // Place names are reduced to digits and dots so the ID matches the one built from
                // beacon names in processSighting.
                String beaconId = trimNonDigitsInName(visit.getPlace().getName());

                BeaconVisit beaconVisit = new BeaconVisit(
                        beaconId, null, null, visit.getArrivalTimeInMillis());
                BusProvider.post(new BeaconService.OnArrival(
                        beaconVisit));

                // The arrival time is recorded so later sightings of the same beacon can report
                // how long it has been present.
                sBeaconEntryTimestamps.put(beaconVisit.getIdentifier(), beaconVisit.getTimeInMilli());
            }

            @Override
            public void onVisitEnd(Visit visit) {
                super.onVisitEnd(visit);
                Log.d(TAG, "onVisitEnd: " + visit);

                String beaconId = trimNonDigitsInName(visit.getPlace().getName());
                BeaconVisit beaconVisit = new BeaconVisit(
                        beaconId,
                        null, null, visit.getDepartureTimeInMillis());

                BusProvider.post(new BeaconService.OnDeparture(
                        beaconVisit));

                // Removing the entry on departure means the next sighting or arrival starts a
                // fresh duration.
                sBeaconEntryTimestamps.remove(beaconVisit.getIdentifier());
            }

        };

        PlaceManager pm = PlaceManager.getInstance();
        pm.addListener(sPlaceEventListener);
        pm.startMonitoring();

        //beacon listener
        sBeaconEventListener = new BeaconEventListener() {
            @Override
            public void onBeaconSighting(BeaconSighting beaconSighting) {
                super.onBeaconSighting(beaconSighting);

                checkSightingFrequency(beaconSighting);
            }

        };

        sBeaconManager = new BeaconManager();
        sBeaconManager.addListener(sBeaconEventListener);
        sBeaconManager.startListening();

        // The dialog may already be gone or its host stopped during the delay, so a failure to
        // dismiss is only logged.
        try {
            dialogFragment.dismiss();
        } catch ( Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sets the API key for gimbal.
     *
     * @return {@code true} if the API key is set
     */
    private boolean setApiKey() {
        String key = Settings.getString("AUTH_gimbal_api_key");
        boolean ok = false;
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "AUTH_gimbal_api_key is not set");
        } else {
            Gimbal.setApiKey(getApplication(), key);
            ok = true;
        }

        return ok;
    }

    /**
     * Strips all characters that are neither digits nor dots from the name
     * so it can be matched with the data set ID.
     *
     * @param beaconName the name of the beacon
     * @return the trimmed name
     */
    private String trimNonDigitsInName(String beaconName) {
        // Keeps only digits and dots, for example "Booth 12.3" becomes "12.3"; a name with neither
        // becomes an empty string.
        return beaconName.replaceAll("[^\\d.]", "");
    }

    /**
     * Processes the sighting of a known beacon if the minimum interval
     * since the last processed sighting has passed
     *
     * @param beaconSighting the sighting signal
     */
    private void checkSightingFrequency(BeaconSighting beaconSighting) {
        Beacon beacon = beaconSighting.getBeacon();
        boolean isFamiliar = false;
        if (beacon != null) {
            // Uses the same filter as trimNonDigitsInName so the lookup key matches the IDs used
            // for visits.
            String beaconName = beacon.getName().replaceAll("[^\\d.]", "");
            Log.d(TAG, "Found beacon " + beaconName);
            isFamiliar = BeaconService.sMapBeaconDevices.get(beaconName) != null;
        }

        // The interval is global across all beacons: with a 10 s frequency, a sighting at 25000 ms
        // after one processed at 20000 ms is dropped, one at 30000 ms passes.
        if ( isFamiliar && (beaconSighting.getTimeInMillis() - sLastProcessedSightingTime)
                >= (sSightingFrequency * 1000)){

            sLastProcessedSightingTime = beaconSighting.getTimeInMillis();
            processSighting(beaconSighting);

        }
    }

    /**
     * Creates a proxy {@link com.selbero.azimov.beacons.BeaconVisit} and broadcasts on the bus
     * a {@link com.selbero.azimov.beacons.BeaconService.OnReceivedSighting} with the resulting event
     *
     * @param beaconSighting the sighting data
     */
    private void processSighting(BeaconSighting beaconSighting) {
        String beaconId = trimNonDigitsInName(beaconSighting.getBeacon().getName());

        // A sighting of a beacon with no recorded arrival starts its duration clock at this
        // sighting, so its first reported duration is 0.
        if ( !sBeaconEntryTimestamps.containsKey(beaconId)){
            //maintain a list of identifiers that haven't yet left (have been seen)
            sBeaconEntryTimestamps.put(beaconId, beaconSighting.getTimeInMillis());
        }

        Long timeOfEntry = sBeaconEntryTimestamps.get(beaconId);
        long duration = 0;
        if ( timeOfEntry != null){
            duration = beaconSighting.getTimeInMillis()-timeOfEntry;
        }

        BeaconVisit beaconVisit = new BeaconVisit(
                beaconId, duration, beaconSighting.getRSSI(), beaconSighting.getTimeInMillis());

        Log.dev(TAG, "processSighting: " + beaconVisit);

        BusProvider.post(new BeaconService.OnReceivedSighting(beaconVisit));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Listeners are only registered when the key was set in onCreate, so the same check guards
        // their removal.
        if ( setApiKey()) {
            PlaceManager.getInstance().removeListener(sPlaceEventListener);
            PlaceManager.getInstance().stopMonitoring();

            if (sBeaconManager != null) {
                sBeaconManager.removeListener(sBeaconEventListener);
                sBeaconManager.stopListening();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Determines whether Gimbal is enabled in settings
     *
     * @return {@code true} if enabled by settings
     */
    public static boolean isEnabled() {
        // Defaults to enabled when the setting is absent.
        return Settings.getBoolean("CONFIG_beacon_gimbal_all_enable", true);
    }

}
