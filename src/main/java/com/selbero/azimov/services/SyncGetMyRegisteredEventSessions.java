/*
 * Loads the signed-in user's registered sessions with a GET queued on HttpQueue. run goes through
 * reflect, which reads a class name from Settings and calls that class's static createRequest to
 * build and queue the request. onRead passes the body to parseSessions, an empty hook here, then
 * reports the result to the listener on the UI thread. A failed 401 response makes onFinish
 * refresh the token once and start the chain again through reflect.
 */
package com.selbero.azimov.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.HttpMethod;
import com.selbero.azimov.AttendeeAuthentication_Activity;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.OnSyncFinishListener;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;

/**
 * Get the list of registered users event session
 */
public class SyncGetMyRegisteredEventSessions extends HttpRequest {

    protected final static String TAG = "com.selbero.azimov.services.SyncGetMyRegisteredEventSessions";
    protected Context mContext;
    /**
     * Used for every UI-thread callback and for the retry; nothing is posted once it is null or
     * finishing.
     */
    protected final Activity mActivity;
    protected OnSyncFinishListener mOnFinishListener;
    /**
     * Retries made by this instance; onFinish stops retrying once this reaches one.
     */
    private int attempts = 0;

    /**
     * Registered sessions of the current user
     */
    public static final String PREF_USER_REGISTERED_SESSIONS = "PREF_USER_REGISTERED_SESSIONS";

    /**
     * Default loading method, which is a call to createRequest
     */
    public static void run(Activity activity, OnSyncFinishListener onFinish) {

        // create the request
        reflect(activity, onFinish);
    }

    private static void reflect(Activity activity,
                                OnSyncFinishListener onFinish) {
        try {

            // The name defaults to this class. A class named here must declare its own static
            // createRequest(Activity, OnSyncFinishListener), because getDeclaredMethod ignores
            // inherited methods.
            String requestClassName = Settings.getString("CONFIG_favorite_sync_getmyregisteredeventsessions_class", "com.selbero.azimov.services.SyncGetMyRegisteredEventSessions");
            Class<?> requestClass = Util.getClassFromString(requestClassName);
            Method createRequestMethod = requestClass.getDeclaredMethod("createRequest", new Class[]{Activity.class, OnSyncFinishListener.class});
            createRequestMethod.invoke(null, new Object[]{activity, onFinish});
        } catch (Exception e) {
            // A missing class, a missing method or an invocation error is only logged, so no
            // request is queued and the listener is not called.
            Log.e(TAG, "reflect", e);
        }
    }

    private static void createRequest(Activity activity, OnSyncFinishListener onFinish) {
        HttpQueue.addTask(new SyncGetMyRegisteredEventSessions(activity, onFinish));
    }

    /**
     * Constructor
     */
    public SyncGetMyRegisteredEventSessions(Activity activity,
                                            OnSyncFinishListener onFinish) {

        mContext = activity;
        mActivity = activity;
        mOnFinishListener = onFinish;
    }

    @Override
    protected String writeMethod() {
        return HttpMethod.GET.name();
    }

    @Override
    public String uri() {
        return Settings.getString("API_user_registered_sessions_url");
    }

    @Override
    protected boolean onSendHeaders(HttpURLConnection conn) throws IOException {
        super.onSendHeaders(conn);

        conn.setRequestProperty("Content-Type", "application/json");

        return false;
    }

    @Override
    protected void onRead(HttpURLConnection conn) throws IOException {

        // A non-empty error response means the server reported a failure; the body is then left
        // unread and the listener gets false.
        String errorResponse = errorResponse();

        // if there is no error response
        if (TextUtils.isEmpty(errorResponse)) {

            // read the string
            final String jsonString = readString(conn);

            android.util.Log.i(TAG + ".onRead()", jsonString);

            // parse the sessions
            parseSessions(jsonString);

            // on fully finished
            onFullyFinished(true);
        } else {
            // on fully finished
            onFullyFinished(false);
        }
    }

    /**
     * Implemented in subclass
     */
    protected void parseSessions(String jsonString) {
        // Implemented in subclass
    }

    /**
     * Acts only on a failed request that has not retried yet, and only a 401 starts a token
     * refresh.
     */
    @Override
    protected void onFinish(boolean isSuccess) {
        // on error refresh the token
        if (!isSuccess && attempts < 1) {
            // Counted before the response code is checked, so any failure, not just a 401, uses up
            // the single retry.
            attempts++;

            if (getResponseCode() == 401) {
                // refresh token and then attempt to obtain sessions
                SyncRefreshTokenRequest.run(mActivity, new OnSyncFinishListener() {

                    @Override
                    public void onFinish(final boolean success, final int errorCode) {
                        // The refresh callback can arrive after the screen has closed; a finishing
                        // activity drops the result.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (success) {
                                        // A refreshed token re-enters through reflect, so the
                                        // configured class is built again with the original
                                        // listener.
                                        reflect(mActivity, mOnFinishListener);
                                    } else if (errorCode == 401) {
                                        // The refresh itself was rejected with a 401, so the login
                                        // screen is opened.
                                        mActivity.startActivity(new Intent(mActivity, AttendeeAuthentication_Activity.class));
                                    }
                                }
                            });
                        }
                    }
                });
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
                    // The error code passed on is always 0 here, whether success is true or false.
                    mOnFinishListener.onFinish(success, 0);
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
