package com.pritelor.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

/**
 * The device's network state.
 */
public final class NetworkService {

    private NetworkService() {
    }

    /**
     * @return true when the device has no connected network
     */
    public static boolean isOffline(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
