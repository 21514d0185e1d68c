/*
 * Posts the stored refresh token of the current event (Model.getPid()) as JSON to the
 * API_refresh_token_url setting. On a readable reply it writes the new token, refresh token and
 * expiry into that event's Sync preferences and the core's default credentials. run queues the
 * task, onSendHeaders and onWrite build the request, onRead keeps the body, and onFinish parses it
 * and then calls the listener.
 */
package com.selbero.azimov.services;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.HttpMethod;
import com.pritelor.core.auth.Auth;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.auth.AuthCredentials;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.OnSyncFinishListener;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trades the refresh token for a new access token ({"token", "refresh_token", "expires_in"}).
 * The listener is called on the request's thread; a refused refresh token gives 401.
 */
public class SyncRefreshTokenRequest extends HttpRequest {

    private static final String TAG = "SyncRefreshTokenRequest";

    @NonNull
    private final OnSyncFinishListener mListener;
    @Nullable
    private volatile String mResponse;

    public static void run(@Nullable Activity activity, @NonNull OnSyncFinishListener listener) {
        HttpQueue.addTask(new SyncRefreshTokenRequest(listener));
    }

    protected SyncRefreshTokenRequest(@NonNull OnSyncFinishListener listener) {
        mListener = listener;
    }

    @Override
    public String uri() {
        return Settings.getString("API_refresh_token_url");
    }

    @Override
    protected String writeMethod() {
        return HttpMethod.POST.name();
    }

    @Override
    protected boolean onSendHeaders(HttpURLConnection conn) throws IOException {
        super.onSendHeaders(conn);
        conn.setRequestProperty("Content-Type", "application/json");
        return false;
    }

    @Override
    protected Object onWrite() throws IOException {
        try {
            // The JSONException from building the body is rethrown as an IOException, the only
            // checked type onWrite may throw.
            return new JSONObject().put("refresh_token", Sync.getRefreshToken(null, Model.getPid())).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    protected void onRead(HttpURLConnection connection) throws IOException {
        mResponse = readString(connection);
    }

    @Override
    protected void onFinish(boolean isSuccess) {
        super.onFinish(isSuccess);
        boolean refreshed = false;
        // A success with no body, or a body without a "token" string, leaves refreshed false.
        if (isSuccess && mResponse != null) {
            try {
                JSONObject jso = new JSONObject(mResponse);
                String token = jso.getString("token");
                Preference pref = Sync.getPreference(Model.getPid());
                pref.put(Sync.PREF_TOKEN, token);
                // If the reply has no refresh_token, the stored one is written back unchanged.
                pref.put(Sync.PREF_REFRESH_TOKEN, jso.optString("refresh_token", Sync.getRefreshToken(null, Model.getPid())));
                // expires_in is in seconds, so 3600 gives an expiry 3,600,000 ms from now; a
                // missing expires_in gives 0, an expiry of now.
                pref.put(Sync.PREF_TOKEN_EXPIRES, System.currentTimeMillis() + jso.optLong("expires_in") * 1000);

                // The core's requests send the same token
                AuthCredentials credentials = Auth.sharedInstance().getDefaultAuthority()
                        .credentialsForAction(new AuthAction(AuthAction.Type.ACTION_LOG_IN, null));
                // Only credentials that already hold an access token get the new one and are
                // saved.
                if (credentials.getAccessToken() != null) {
                    credentials.setAccessToken(token);
                    credentials.save();
                }
                refreshed = true;
            } catch (JSONException e) {
                Log.e(TAG, "onFinish", e);
            }
        }
        // Success reports 0. Any failure reports the HTTP status, such as 401 for a refused
        // refresh token, including when the body could not be parsed.
        mListener.onFinish(refreshed, refreshed ? 0 : getResponseCode());
    }
}
