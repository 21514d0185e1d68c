// Stand-in for the Gimbal SDK's place (com.gimbal.android, not served).
package com.gimbal.android;

/**
 * A place defined in the Gimbal manager around beacons: its name
 */
public class Place {

    private final String mName;

    public Place(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
