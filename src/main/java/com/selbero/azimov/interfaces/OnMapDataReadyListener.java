package com.selbero.azimov.interfaces;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Told by a map controller as the map's data is read
 */
public interface OnMapDataReadyListener {

    /**
     * The camera position and overlay are known
     */
    void onDataReady();

    /**
     * A venue's pin is ready to be added; may be called off the main thread
     */
    void onPinReady(MarkerOptions markerOptions, long venueSerial);
}
