package com.selbero.azimov.util;

import android.support.annotation.NonNull;

import com.selbero.azimov.Settings;

/**
 * Whether the indoor deep maps are used: they need the deep maps library (loaded by name, as
 * Details_F does) and the event's CONFIG_deep_maps_enabled
 */
public class DeepMapSettings {
    private static final String TAG = "DeepMapSettings";

    /** The library's map view, looked up by name */
    public static final String MAP_VIEW_CLASS = "com.pritelor.deepmaps.MapView";

    private static DeepMapSettings sInstance;

    private final boolean mLibraryPresent;

    private DeepMapSettings() {
        boolean present;
        try {
            // Looked up by name, so the app builds and runs without the library. The lookup runs
            // once, when the singleton is made.
            Class.forName(MAP_VIEW_CLASS);
            present = true;
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "No deep maps library");
            present = false;
        }
        mLibraryPresent = present;
    }

    @NonNull
    public static synchronized DeepMapSettings getInstance() {
        if (sInstance == null) {
            sInstance = new DeepMapSettings();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        // Both the library and the setting are needed, and the setting defaults to off. The
        // setting is read on every call.
        return mLibraryPresent && Settings.getBoolean("CONFIG_deep_maps_enabled", false);
    }

    /**
     * Whether the deep map offers directions to a venue
     */
    public boolean isRoutingEnable() {
        // Routing also needs deep maps to be enabled.
        return isEnabled() && Settings.getBoolean("CONFIG_deep_maps_routing_enabled", false);
    }
}
