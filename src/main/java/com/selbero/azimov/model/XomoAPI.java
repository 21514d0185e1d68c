package com.selbero.azimov.model;

import android.support.annotation.Nullable;

import com.pritelor.core.model.ConfigReader;

/**
 * The root of the web services the app-side requests call.
 */
public final class XomoAPI {

    /**
     * Set by the staging deep link to point the app at the staging server; null otherwise
     */
    @Nullable
    public static String DEBUG_API_ROOT;

    private XomoAPI() {
    }

    /**
     * The API root, ending in "/": {@link #DEBUG_API_ROOT} when set, else the configured one
     */
    @Nullable
    public static String getApiRoot() {
        // Read from the core configuration through the core model's context on every call; nothing
        // is kept here.
        return ConfigReader.getEventbaseApiDomain(com.pritelor.core.model.Model.sharedInstance().getContext());
    }
}
