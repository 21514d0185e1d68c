// Stand-in for the Gimbal SDK's place monitoring (com.gimbal.android, not served) and for the
// device that detects places: a test's call of visitStarted/visitEnded reports a visit to the
// listeners while monitoring is on.
package com.gimbal.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Monitors the places of the app's beacons and tells its listeners of visits
 */
public final class PlaceManager {

    private static final PlaceManager INSTANCE = new PlaceManager();

    private final List<PlaceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mMonitoring;

    private PlaceManager() {
    }

    public static PlaceManager getInstance() {
        return INSTANCE;
    }

    public void addListener(PlaceEventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(PlaceEventListener listener) {
        mListeners.remove(listener);
    }

    /** Starts monitoring once the SDK has its API key */
    public void startMonitoring() {
        mMonitoring = Gimbal.hasApiKey();
    }

    public void stopMonitoring() {
        mMonitoring = false;
    }

    public boolean isMonitoring() {
        return mMonitoring;
    }

    /** The device entered the visit's place */
    public void visitStarted(Visit visit) {
        for (PlaceEventListener listener : mListeners) {
            if (mMonitoring) {
                listener.onVisitStart(visit);
            }
        }
    }

    /** The device left the visit's place */
    public void visitEnded(Visit visit) {
        for (PlaceEventListener listener : mListeners) {
            if (mMonitoring) {
                listener.onVisitEnd(visit);
            }
        }
    }
}
