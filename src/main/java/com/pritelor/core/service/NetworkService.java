package com.pritelor.core.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selbero.azimov.util.NetworkUtil;

/**
 * The device's network state.
 */
public final class NetworkService {

    /**
     * Never instantiated; the class holds only a static helper.
     */
    private NetworkService() {
    }

    /**
     * @return true when the device has no connected network
     */
    public static boolean isOffline(@NonNull Context context) {
        return !NetworkUtil.isInternetConnected(context);
    }
}
