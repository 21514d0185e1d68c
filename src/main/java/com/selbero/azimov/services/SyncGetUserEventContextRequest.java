/*
 * Fetches the signed-in user's event context, but only while the live_authenticate endpoint is
 * enabled. run requires a stored token and a connection; it refreshes an expired token first,
 * otherwise it calls reflect directly, which resolves a configurable class and calls its static
 * createRequest to queue the request. Without a token it opens the login screen when authorization
 * is mandatory and the device is online. onRead reads and logs the body when there is no error
 * response. onFinish sends a 401 to onFullyFinished and any other failure to onNetworkError.
 */
package com.selbero.azimov.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selbero.azimov.AttendeeAuthentication_Activity;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.OnSyncFinishListener;
import com.selbero.azimov.message.EbApiEndpoint;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.NetworkUtil;
import com.selbero.azimov.util.Util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;

/**
 * Get the authenticated user's event context
 */
public class SyncGetUserEventContextRequest extends HttpRequest {

    protected final static String TAG = "com.selbero.azimov.services.SyncGetUserEventContextRequest";
    protected Context mContext;
    private final Activity mActivity;
    protected OnSyncFinishListener mOnFinishListener;

    /**
     * Default loading method, which is a call to createRequest
     */
    public static void run(final Activity activity, final OnSyncFinishListener onFinish) {

        // With the endpoint disabled, run returns at once and the listener is not called.
        if (EbApiEndpoint.live_authenticate.isEnabled()) {
            // only if we have a user already logged in the call make sense
            if (Sync.containsToken()) {
                // With a token but no connection nothing happens and no message is shown, unlike
                // the no-token branch, which checks through internetConnectedOrCrouton.
                if (NetworkUtil.isInternetConnected(activity)) {
                    // The expiry is compared with System.currentTimeMillis(), so it is read as
                    // epoch milliseconds. A missing value reads as 0, which is always past and
                    // forces a refresh. For example, an expiry of 1000 with the clock at 2000
                    // takes the refresh path.
                    long tokenExpires = Sync.getTokenExpire(activity);

                    // if we're expired then get a new one and then load the data request
                    if (System.currentTimeMillis() > tokenExpires) {
                        // refresh the token and then run
                        SyncRefreshTokenRequest.run(activity, new OnSyncFinishListener() {

                            @Override
                            public void onFinish(final boolean success, final int errorCode) {
                                // The refresh callback can arrive after the screen has closed; a
                                // finishing activity drops it.
                                if (activity != null && !activity.isFinishing()) {
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (success) {
                                                // Success re-enters through reflect rather than
                                                // createRequest, so the configured request class is
                                                // still the one used.
                                                reflect(activity, onFinish);
                                            } else if (errorCode == 401 && Settings.getBoolean("CONFIG_authorize_mandatory", false)) {
                                                // A rejected refresh opens the login screen only
                                                // when authorization is mandatory; otherwise the
                                                // failure is dropped and no request is queued.
                                                activity.startActivity(new Intent(activity, AttendeeAuthentication_Activity.class));
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                    // if we're not expired then run the normal refresh
                    else {
                        reflect(activity, onFinish);
                    }
                }
            } else {
                // if authorization is mandatory, ask the user to log in
                if (Settings.getBoolean("CONFIG_authorize_mandatory", false) && NetworkUtil.internetConnectedOrCrouton(activity)) {
                    activity.startActivity(new Intent(activity, AttendeeAuthentication_Activity.class));
                }
            }
        }
    }

    private static void reflect(Activity activity,
                                OnSyncFinishListener onFinish) {
        try {

            // The name defaults to this class. An override must declare its own static
            // createRequest(Activity, OnSyncFinishListener), since getDeclaredMethod ignores
            // inherited methods.
            String requestClassName = Settings.getString("CONFIG_favorite_sync_getusereventcontext_class", "com.selbero.azimov.services.SyncGetUserEventContextRequest");
            Class<?> requestClass = Util.getClassFromString(requestClassName);
            Method createRequestMethod = requestClass.getDeclaredMethod("createRequest", new Class[]{Activity.class, OnSyncFinishListener.class});
            createRequestMethod.invoke(null, new Object[]{activity, onFinish});
        } catch (Exception e) {
            // Failures are only logged and no request is queued.
            Log.e(TAG, "reflect", e);
        }
    }

    private static void createRequest(Activity activity, OnSyncFinishListener onFinish) {
        HttpQueue.addTask(new SyncGetUserEventContextRequest(activity, onFinish));
    }

    /**
     * Constructor
     */
    public SyncGetUserEventContextRequest(Activity activity,
                                          OnSyncFinishListener onFinish) {

        mContext = activity;
        mActivity = activity;
        mOnFinishListener = onFinish;
    }

    @Override
    public String uri() {
        return Settings.getString("API_user_event_context_url");
    }

    @Override
    protected boolean onSendHeaders(HttpURLConnection conn) throws IOException {
        // The base class writes its headers first; the Content-Type set afterwards replaces any
        // value it already put under that key.
        super.onSendHeaders(conn);

        conn.setRequestProperty("Content-Type", "application/json");

        return false;
    }

    @Override
    protected void onRead(HttpURLConnection conn) throws IOException {

        // A non-empty error response skips reading the body and reports failure.
        String errorResponse = errorResponse();

        // if there is no error response
        if (TextUtils.isEmpty(errorResponse)) {

            // read the string
            final String jsonString = readString(conn);

            // The body is only logged; nothing is parsed or stored.
            android.util.Log.i(TAG + ".onRead()", jsonString);
        } else {
            // on fully finished
            onFullyFinished(false);
        }
    }

    @Override
    protected void onFinish(boolean isSuccess) {
        // on error notify
        if (!isSuccess) {
            // A 401 goes to onFullyFinished(false) and any other failure to onNetworkError; a
            // successful request takes neither path.
            if (getResponseCode() == 401) {
                onFullyFinished(false);
            } else {
                // otherwise
                onNetworkError();
            }
        }
    }

    /**
     * At the end of the request
     */
    protected void onFullyFinished(final boolean success) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });
        }
    }

    protected void onNetworkError() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    }
}
