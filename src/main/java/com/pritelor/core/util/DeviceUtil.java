/*
 * Returns the platform's per-device ANDROID_ID secure setting, read through the given context's
 * content resolver.
 */
package com.pritelor.core.util;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

public final class DeviceUtil {
    public static String getDeviceId(@NonNull Context context) {
        return Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID
        );
    }

}
