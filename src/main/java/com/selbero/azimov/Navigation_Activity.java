/*
 * Declares an activity subclass that holds only constants and fields: intent argument keys,
 * preference keys for a rate-app prompt and for a video already played, a broadcast name, four
 * short string keys, visibility and location-connection flags, and static references to one
 * instance and one back-press listener.
 */
package com.selbero.azimov;

import com.selbero.azimov.interfaces.OnBackPressListener;

import java.lang.ref.WeakReference;

/**
 * Navigation activity.
 */
public class Navigation_Activity extends Azimov_Activity {

    public static final String ARGS_DEEP_LINK = "ARGS_DEEP_LINK";
    /**
     * Static, so it belongs to the class rather than to any single instance.
     */
    private static Navigation_Activity sInstance;

    private static final String TAG = "com.selbero.azimov.Navigation_Activity";
    private static final String PREF_RATE_APP_DIALOG_SHOWN = "rate_app_dialog_shown";
    private static final String PREF_RATE_APP_INSTALL_TIME = "rate_app_install_time";
    /**
     * The number of days before a request to rate the app shall be displayed.
     */
    private static final double DAYS_BEFORE_RATE_REQUEST = 4D;
    
    private boolean mLocationConnectionInProgress = false;

    public static final String CONFIG_video_geofences = "config_video_geofences";


    public static final String ARGS_FRAGMENT_CLASS_TO_OPEN = "ARGS_FRAGMENT_CLASS_TO_OPEN";
    /**
     * Preference key for the video sequence that was already played.
     */
    private static final String PREFS_ALREADY_PLAYED_VIDEO = "prefs_already_played_video";
    private static final String BROADCAST_PLAY_VIDEO = "broadcast_play_video";

    private boolean mIsActivityVisible;
    /**
     * Held weakly, so this field does not keep the listener from being garbage collected; get()
     * returns null once the listener is gone.
     */
    private static WeakReference<OnBackPressListener> mWeakBackPressListenerStack;

    private static final String LONG = "long";
    private static final String TRANSITION = "transition";
    private static final String EXPIRATION = "expirationTimestamp";
    private static final String LAT = "lat";

}//Navigation_Activity
