package com.selbero.azimov.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;

/**
 * Whether the device is online.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isInternetConnected() {
        return isInternetConnected(com.pritelor.core.model.Model.sharedInstance().getContext());
    }

    /**
     * True when a network is connected; a null context uses the application's
     */
    public static boolean isInternetConnected(@Nullable Context context) {
        // A null context falls back to the model's shared context.
        final Context ctx = context != null ? context : com.pritelor.core.model.Model.sharedInstance().getContext();
        final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the connectivity service is unavailable, the device counts as offline.
        final NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * True when online; otherwise shows an alert crouton on the activity and returns false
     */
    public static boolean internetConnectedOrCrouton(@Nullable Activity activity) {
        final boolean connected = isInternetConnected(activity);
        // A null activity still gets false, just without an alert.
        if (!connected && activity != null) {
            // The text comes from the Settings key, falling back to the generic error string.
            ViewUtil.displayAlertMsgOnUI(activity,
                    Settings.getString("SEMANTICS_no_internet_connection", R.string.generic_error_msg));
        }
        return connected;
    }
}
