// Stand-in for the Gimbal SDK's beacon listener (com.gimbal.android, not served).
package com.gimbal.android;

/**
 * Told of sightings by a listening {@link BeaconManager}; does nothing unless overridden
 */
public abstract class BeaconEventListener {

    public void onBeaconSighting(BeaconSighting sighting) {
    }
}
