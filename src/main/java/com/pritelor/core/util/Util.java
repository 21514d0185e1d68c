package com.pritelor.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.austincitylimits.BuildConfig;

public final class Util {
    private static final String TAG = "eb.Util";

    public static boolean isDebugBuild() {
        // A compile-time constant, so code guarded by it can be dropped from release builds.
        return BuildConfig.DEBUG;
    }

    /**
     * True in a plain JVM test, where no Android runtime (no main looper) exists. Under a device
     * or a host such as Robolectric the app runs as on a device.
     */
    public static boolean isUnitTest() {
        // This relies on getMainLooper returning null when there is no Android runtime.
        return Looper.getMainLooper() == null;
    }

    /**
     * The versionName of this package, or null if the package manager cannot tell.
     */
    @Nullable
    public static String version(@NonNull Context context) {
        PackageInfo info = packageInfo(context);
        // A null PackageInfo gives null here; callers must handle it.
        return info == null ? null : info.versionName;
    }

    /**
     * The versionCode of this package, or 0 if the package manager cannot tell.
     */
    public static int versionCode(@NonNull Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    @Nullable
    private static PackageInfo packageInfo(@NonNull Context context) {
        try {
            // Flags 0 asks for no extra data; only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "packageInfo", e);
            return null;
        }
    }
}
