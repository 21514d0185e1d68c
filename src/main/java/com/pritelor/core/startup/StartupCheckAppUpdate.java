/*
 * Asks the user to upgrade when a version number fetched from a configured URL is newer than the
 * installed version code. The overridden call() fetches and parses the JSON into the three fields
 * before super.call() runs doExec(), so doExec() only reads what call() stored. The step ends in
 * success() unless the hosting activity is gone, which reports a failure, or the user picks
 * upgrade, which opens the store and finishes the activity without reporting a result.
 */
package com.pritelor.core.startup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.service.GooglePlayService;
import com.pritelor.core.service.NetworkService;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.StringUtil;
import com.pritelor.core.util.Util;
import com.selbero.azimov.R;

import java.net.URL;

import org.json.JSONObject;

/**
 * Check if the app needs an update. If it needs an update,
 * it asks the user to upgrade through the store.
 */
public class StartupCheckAppUpdate extends StartupAction {

    /**
     * Version, title and description from the JSON response. The version stays 0 when no URL is
     * configured, when the device is offline, or when the request throws before it is parsed, so
     * doExec() then compares the installed code against 0.
     */
    private int mVersion;
    private String mTitle;
    private String mDescription;


    /**
     * The constructor for the startup action
     *
     * @param startupActivity the hosting startup activity
     * @param listener        the listener
     */
    public StartupCheckAppUpdate(@NonNull StartupActivity startupActivity, @Nullable IListener listener) {
        super(startupActivity, listener);
    }

    @Override
    public boolean shouldExec() {
        return true;
    }

    @Override
    protected void doExec() {
        final StartupActivity startupActivity = getStartupActivity();

        if (startupActivity == null) {
            failure(null);
        } else {
            //Determine if we need to ask if the user should upgrade the app
            if (mVersion > Util.versionCode(startupActivity)) {
                // Reached when, for example, the response version is 42 and the installed code is
                // 40; a version of 40 or less goes straight to success() below. Debug builds only
                // show the title and description as a toast and move on.
                if (Util.isDebugBuild()) {
                    Toast.makeText(startupActivity, mTitle + " - " + mDescription, Toast.LENGTH_SHORT).show();
                    success();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(startupActivity);
                    // The dialog is not cancelable, so only one of its two buttons can continue or
                    // end the flow.
                    builder.setCancelable(false);
                    builder.setTitle(mTitle).setMessage(mDescription);
                    builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //THEN EXIT THE APP
                            GooglePlayService.sharedInstance().launchMarketWithInstructions(startupActivity,
                                    startupActivity.getString(R.string.upgrade) + "...");
                            // Ends the startup activity directly; handle() is never called on this
                            // path, so no later action runs.
                            startupActivity.finish();
                        }
                    });
                    builder.setNegativeButton(R.string.upgrade_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            success();
                        }
                    });
                    AlertDialog ad = builder.create();
                    ad.show();
                }
            } else {
                success();
            }
        }
    }

    @Override
    public void call() {
        final StartupActivity startupActivity = getStartupActivity();
        if (startupActivity == null) {
            failure(null);
        } else {
            URL vurl = StringUtil.validUrl(ConfigReader.getConfigurationsString("CONFIG_PLAY_STORE_VERSION_URL"));
            if (vurl != null && !NetworkService.isOffline(startupActivity)) {
                try {
                    HttpRequest hr = new HttpRequest(vurl);
                    hr.exec();
                    String response = hr.getResponseString();
                    JSONObject jsonResponse = new JSONObject(response);
                    mVersion = JsonUtil.nullInt(jsonResponse, "version");
                    mTitle = JsonUtil.nullString(jsonResponse, "title");
                    mDescription = JsonUtil.nullString(jsonResponse, "description");
                } catch (Exception ex) {
                    // A malformed response or a network error is only logged. Fields set before
                    // the exception keep their values, and the step still runs.
                    Log.e(this, Log.currentMethodName(), ex);
                }
            }

            //Always call super
            super.call();

        }
    }
}
