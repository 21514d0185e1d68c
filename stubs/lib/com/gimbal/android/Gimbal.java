// Stand-in for the Gimbal SDK's entry point (com.gimbal.android, not served): keeps the API key
// the managers need before they monitor.
package com.gimbal.android;

import android.app.Application;

/**
 * The SDK's set-up: the app's API key
 */
public final class Gimbal {

    private static String sApiKey;

    private Gimbal() {
    }

    public static synchronized void setApiKey(Application application, String apiKey) {
        sApiKey = apiKey;
    }

    /** Whether a key was set: without one the managers don't start */
    static synchronized boolean hasApiKey() {
        return sApiKey != null && !sApiKey.isEmpty();
    }
}
