package com.selbero.azimov.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionDBUpdate;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.interfaces.DBDownloadController;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.util.Log;

/**
 * Downloads the changes of the loaded event's schedule database when the main screen comes to the
 * front, at most every {@link #CHECK_INTERVAL_MILLIS}; the screens take the changed database at
 * the next navigation ({@link #switchToNewDb()}), with the theme files it names.
 */
public class DBDownloadControllerImpl implements DBDownloadController {
    private static final String TAG = "DBDownloadController";

    /**
     * Ten minutes: 10 * 60 * 1000 = 600000 ms between checks.
     */
    private static final long CHECK_INTERVAL_MILLIS = 10L * 60 * 1000;

    /** 0 until the main screen's first resume checks */
    private static long sLastCheckMillis;
    /**
     * Static, so only one update runs at a time across all instances. It is cleared only when the
     * update completes.
     */
    private static boolean sChecking;

    @NonNull
    private final Activity mActivity;

    /**
     * Takes the loaded database at once, so the screen's first views get its theme
     */
    public DBDownloadControllerImpl(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivity = activity;
        switchToNewDb();
    }

    private void checkForUpdate() {
        final String pid = Model.sharedInstance().getLoadedPid();
        // Skips when nothing is loaded, when an update is running, or when the last one ended less
        // than ten minutes ago. sLastCheckMillis starts at 0, so the first resume always passes
        // the time test.
        if (pid == null || sChecking || Model.systemTimeMillis() - sLastCheckMillis < CHECK_INTERVAL_MILLIS) {
            return;
        }
        sChecking = true;
        final Prefs prefs = Prefs.sharedInstance();
        final EventbaseDB.Type type = EventbaseDB.Type.SCHEDULE;
        // Sends the stored revision, version and key of this event's schedule, so the update can
        // start from what is already held.
        new ActionDBUpdate(mActivity, type, pid, prefs.getPidRevision(type, pid), prefs.getPidVersion(type, pid),
                prefs.getPidEncryptionKey(type, pid), new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                sChecking = false;
                // The interval counts from the end of an update, failed or not, so a failure is
                // retried only after ten minutes.
                sLastCheckMillis = Model.systemTimeMillis();
                Log.i(TAG, "Update of " + pid + (success ? " done" : " failed: " + error));
            }
        }).enqueue();
    }

    @Override
    public void switchToNewDb() {
        final Context context = mActivity.getApplicationContext();
        if (Database.isNewDatabaseAvailable(context)) {
            Database.openAvailableDatabase(context);
            // Cached theme values belong to the old database, so they are dropped before the new
            // theme files are fetched.
            Theme.clearCache();
            Theme.downloadThemeFiles(context, new OnFinishListener() {
                @Override
                public void onFinish(Boolean success) {
                    Log.i(TAG, "Theme files of the new database downloaded: " + success);
                }
            });
        }
    }

    @Override
    public void onResume() {
        checkForUpdate();
    }
}
