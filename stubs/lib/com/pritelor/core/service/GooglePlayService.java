// Stand-in for the Google Play services SDK's availability check and for the Play Store, which
// can't be had here: it looks at the installed packages and opens the store by intent, no network.
package com.pritelor.core.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritelor.core.model.Model;

/**
 * Google Play services on the device (maps need them) and the Play Store page of the app.
 */
public class GooglePlayService {

    static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final int GL_ES_VERSION_2 = 0x20000;

    private static GooglePlayService sInstance;

    @NonNull
    public static synchronized GooglePlayService sharedInstance() {
        if (sInstance == null) {
            sInstance = new GooglePlayService();
        }
        return sInstance;
    }

    private Context context() {
        return Model.sharedInstance().getContext();
    }

    /**
     * @return true when Google Play services are installed and enabled
     */
    public boolean isEnabled() {
        try {
            ApplicationInfo info = context().getPackageManager().getApplicationInfo(PLAY_SERVICES_PACKAGE, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return true when the device has OpenGL ES 2, which the maps draw with
     */
    public boolean isOpenGlV2Ready() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= GL_ES_VERSION_2;
    }

    /**
     * Opens the app's page in the Play Store app, else on the store's web site, telling the user
     * what to do there
     */
    public void launchMarketWithInstructions(@NonNull Activity activity, @Nullable String instructions) {
        if (!TextUtils.isEmpty(instructions)) {
            Toast.makeText(activity, instructions, Toast.LENGTH_LONG).show();
        }
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
