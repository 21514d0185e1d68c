// Stand-in for the Gimbal SDK's beacon listening (com.gimbal.android, not served) and for the
// device's radio: a test's call of BeaconManager.sighted reports a sighting to the listeners of
// every manager that is listening.
package com.gimbal.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens for beacon sightings and tells its listeners
 */
public class BeaconManager {

    /** The managers listening now */
    private static final List<BeaconManager> sListening = new CopyOnWriteArrayList<>();

    private final List<BeaconEventListener> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(BeaconEventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(BeaconEventListener listener) {
        mListeners.remove(listener);
    }

    /** Starts listening once the SDK has its API key */
    public void startListening() {
        if (Gimbal.hasApiKey() && !sListening.contains(this)) {
            sListening.add(this);
        }
    }

    public void stopListening() {
        sListening.remove(this);
    }

    /** The device's radio saw a beacon */
    public static void sighted(BeaconSighting sighting) {
        for (BeaconManager manager : sListening) {
            for (BeaconEventListener listener : manager.mListeners) {
                listener.onBeaconSighting(sighting);
            }
        }
    }
}
