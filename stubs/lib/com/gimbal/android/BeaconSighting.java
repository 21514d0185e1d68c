// Stand-in for the Gimbal SDK's beacon sighting (com.gimbal.android, not served).
package com.gimbal.android;

/**
 * A beacon seen by the device: the beacon, its signal strength and when
 */
public class BeaconSighting {

    private final Beacon mBeacon;
    private final Integer mRssi;
    private final long mTimeInMillis;

    public BeaconSighting(Beacon beacon, Integer rssi, long timeInMillis) {
        mBeacon = beacon;
        mRssi = rssi;
        mTimeInMillis = timeInMillis;
    }

    public Beacon getBeacon() {
        return mBeacon;
    }

    public Integer getRSSI() {
        return mRssi;
    }

    public long getTimeInMillis() {
        return mTimeInMillis;
    }
}
