// Stand-in for the Gimbal SDK's beacon (com.gimbal.android, not served).
package com.gimbal.android;

/**
 * A beacon as configured in the Gimbal manager: its name
 */
public class Beacon {

    private final String mName;

    public Beacon(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
