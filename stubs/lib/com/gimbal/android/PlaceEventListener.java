// Stand-in for the Gimbal SDK's place listener (com.gimbal.android, not served).
package com.gimbal.android;

/**
 * Told of visits to places by the {@link PlaceManager}; each method does nothing unless overridden
 */
public abstract class PlaceEventListener {

    public void onVisitStart(Visit visit) {
    }

    public void onVisitEnd(Visit visit) {
    }
}
