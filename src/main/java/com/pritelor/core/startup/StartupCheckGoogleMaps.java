/*
 * Offers a Google Play upgrade when Play services are not enabled but the device is ready for
 * OpenGL ES 2, at most once per process. The first dialog either continues without maps or opens a
 * download page and shows a second dialog. That dialog's Retry re-checks Play services and, if
 * they are still off, runs doExec() again to show the first dialog anew. Both dialogs are
 * non-cancelable, so only their buttons move the flow on, and each path that continues it goes
 * through success().
 */
package com.pritelor.core.startup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.pritelor.core.service.GooglePlayService;
import com.selbero.azimov.R;
import com.selbero.azimov.util.Util;

/**
 * Checks if Google Maps is available on the device. If Google Maps
 * is not available, then prompts the user to upgrade Google Play.
 */
public class StartupCheckGoogleMaps extends StartupAction {

    /**
     * This flag is static, so it outlives any one StartupActivity. Once doExec() sets it,
     * shouldExec() returns false for every later action of this kind until the process ends.
     */
    private static boolean sDialogShownThisRun;

    /**
     * The constructor for the startup action
     *
     * @param startupActivity the hosting startup activity
     * @param listener        the listener
     */
    public StartupCheckGoogleMaps(@NonNull StartupActivity startupActivity, @Nullable IListener listener) {
        super(startupActivity, listener);
    }

    @Override
    public boolean shouldExec() {
        return !sDialogShownThisRun
                && !GooglePlayService.sharedInstance().isEnabled()
                && GooglePlayService.sharedInstance().isOpenGlV2Ready();
    }

    @Override
    protected void doExec() {
        // Set before anything else, so the prompt is not offered again even when the step fails on
        // a missing activity.
        sDialogShownThisRun = true;
        final StartupActivity sa = getStartupActivity();
        if (sa == null) {
            failure(null);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(sa);
            dialog.setTitle("");
            dialog.setMessage(
                    "Your device needs a Google Play upgrade in order to view maps of "
                            + sa.getString(R.string.app_name) + ".")
                    .setNegativeButton("Continue without maps", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int id) {
                            success();
                        }
                    })
                    .setPositiveButton("Get the upgrade", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int id) {

                            String url = "https://live.vendor.example/data/stories/common/resources/"
                                    + "com.android.vending-3.10.10.apk";
                            // Opens the page with the open-external option turned off, under the
                            // given label.
                            Util.OpenWebSite.with(sa, url)
                                    .setOpenExternal(false, "Get Google Play upgrade")
                                    .open();

                            new AlertDialog.Builder(sa)
                                    .setTitle("")
                                    .setMessage(
                                            "The Google Play Store upgrade started to download. "
                                                    + "When completed, install it and click Retry.")
                                    .setPositiveButton("Continue without maps", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface d, int id) {
                                            success();
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int id) {
                                            // Sends the local kill broadcast that
                                            // StartupActivity.onCreate also sends, here with the
                                            // kill-all extra set, before Play services are checked
                                            // again.
                                            Intent intent = new Intent("com.selbero.azimov.Azimov_Activity.ACTIVITY_KILL");
                                            intent.putExtra("com.selbero.azimov.Azimov_Activity.EXTRA_INTENT_ACTION_KILL_ALL", true);
                                            LocalBroadcastManager.getInstance(sa).sendBroadcast(intent);

                                            if (GooglePlayService.sharedInstance().isEnabled()) {
                                                success();
                                            } else {
                                                // Play services are still not enabled, so doExec()
                                                // shows the first dialog again. The user can loop
                                                // between download and Retry until Play services
                                                // turn on or they continue without maps.
                                                doExec();
                                            }
                                        }
                                    }).setCancelable(false).create().show();

                        }
                    }).setCancelable(false).create().show();

        }
    }
}
