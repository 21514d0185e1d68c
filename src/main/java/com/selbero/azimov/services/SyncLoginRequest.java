package com.selbero.azimov.services;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.HttpMethod;
import com.pritelor.core.auth.Auth;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.auth.AuthorityEventbase;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.message.EbApiEndpoint;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the user in to the app's server with a username and password. The answer,
 * {"token", "refresh_token", "expires_in" (seconds), "user": {"id", "email", "permissions",
 * "roles", "game_role", "profile_exists", "share_my_schedule", "data"}}, is kept in the Sync
 * preferences and as the core's default credentials.
 */
public class SyncLoginRequest extends HttpRequest {

    protected static final String TAG = "SyncLoginRequest";

    /**
     * The login's end, on the main thread: whether the user is logged in and the HTTP status,
     * or that the server could not be reached
     */
    public interface OnSyncLoginRequest {
        void onFullyFinished(boolean didAuth, int responseCode);

        void onNetworkError();
    }

    @Nullable
    protected final Activity mActivity;
    @NonNull
    private final OnSyncLoginRequest mListener;
    @Nullable
    private final String mUsername;
    @Nullable
    private final String mPassword;
    private final boolean mStorePassword;
    /**
     * Volatile because onRead and onFinish run on the queue's thread.
     */
    @Nullable
    private volatile String mResponse;

    /**
     * @param storePassword keep the username and password for logging in again without asking
     */
    public static void run(@Nullable Activity activity, @NonNull OnSyncLoginRequest listener, @Nullable String username,
                           @Nullable String password, boolean storePassword) {
        HttpQueue.addTask(new SyncLoginRequest(activity, listener, username, password, storePassword));
    }

    protected SyncLoginRequest(@Nullable Activity activity, @NonNull OnSyncLoginRequest listener, @Nullable String username,
                               @Nullable String password, boolean storePassword) {
        mActivity = activity;
        mListener = listener;
        mUsername = username;
        mPassword = password;
        mStorePassword = storePassword;
    }

    @Override
    public String uri() {
        return EbApiEndpoint.live_authenticate.getUrl();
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

    /**
     * The JSON body: the credentials and the event
     */
    @NonNull
    protected JSONObject body() throws JSONException {
        // org.json drops a key whose value is null, so a null username or password leaves it out
        // of the body.
        return new JSONObject().put("username", mUsername).put("password", mPassword).put("pid", Model.getPid());
    }

    @Override
    protected Object onWrite() throws IOException {
        try {
            return body().toString();
        } catch (JSONException e) {
            // Wrapped so a body that cannot be built fails the request through onWrite's
            // IOException.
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
        // 0 means no HTTP answer came back. Only onNetworkError is called then, never
        // onFullyFinished.
        final int code = getResponseCode();
        if (code == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onNetworkError();
                }
            });
            return;
        }
        boolean didAuth = false;
        // A success with an empty body is reported as not logged in, with its HTTP code.
        if (isSuccess && !TextUtils.isEmpty(mResponse)) {
            try {
                // the core's default credentials, which keep the Sync preferences too
                ((AuthorityEventbase) Auth.sharedInstance().getDefaultAuthority()).storeLogin(new JSONObject(mResponse),
                        Auth.Strategy.DEFAULT, mUsername, new AuthAction(AuthAction.Type.ACTION_LOG_IN, null));
                // Reached only when storeLogin did not throw, so a bad answer never saves the
                // username and password.
                if (mStorePassword) {
                    Preference ext = Sync.getExtPreferences();
                    ext.put(Sync.PREF_EXTER_USERNAME, mUsername);
                    ext.put(Sync.PREF_EXTER_PASSWORD, mPassword);
                }
                didAuth = true;
            } catch (JSONException e) {
                Log.e(TAG, "onFinish", e);
            }
        }
        // A final copy for the Runnable, which cannot capture the changing local.
        final boolean result = didAuth;
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onFullyFinished(result, code);
            }
        });
    }

    private static void post(@NonNull Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Keeps a login answer of the server in the Sync preferences of the current event, which the
     * app's screens read
     */
    public static void storePreferences(@NonNull JSONObject login, @Nullable String username) throws JSONException {
        // A missing "user" still stores the token fields below; only the user fields are skipped.
        final JSONObject user = login.optJSONObject(AuthorityEventbase.USER);
        final Preference pref = Sync.getPreference(Model.getPid());

        // getString throws when "token" is missing. Nothing has been stored yet at that point.
        pref.put(Sync.PREF_TOKEN, login.getString(AuthorityEventbase.TOKEN));
        pref.put(Sync.PREF_REFRESH_TOKEN, login.optString("refresh_token", ""));
        // "expires_in" is in seconds: 3600 gives now + 3,600,000 ms. A missing value gives 0,
        // which expires now.
        pref.put(Sync.PREF_TOKEN_EXPIRES, System.currentTimeMillis() + login.optLong("expires_in") * 1000);
        if (username != null) {
            pref.put(Sync.PREF_USERNAME, username);
        }
        if (user != null) {
            // A missing id stores INVALID_USER_ID.
            pref.put(Sync.PREF_USER_ID, user.optLong("id", Sync.INVALID_USER_ID));
            pref.put(Sync.PREF_USER_PROFILE_EXISTS, user.optBoolean("profile_exists"));
            pref.put(Sync.PREF_USER_SHARE_MY_SCHED_ENABLED, user.optBoolean("share_my_schedule"));
            pref.put(Sync.PREF_USER_GAME_ROLE, user.optString("game_role", ""));
            // Absent keys get the literal defaults. A present value of another JSON type throws,
            // leaving the fields written above in place.
            pref.put(Sync.PREF_USER_PERMISSIONS, user.has("permissions") ? user.getJSONObject("permissions").toString() : "[]");
            pref.put(Sync.PREF_USER_ROLES, user.has("roles") ? user.getJSONArray("roles").toString() : "[]");
            pref.put(Sync.PREF_USER_DATA, user.has("data") ? user.getJSONObject("data").toString() : "{}");
            // A login with no external sign-in before it (the server's own login page) signs in the server's account
            final Preference ext = Sync.getExtPreferences();
            // Written only when no external sign-in stored an id first, so that id is never
            // overwritten.
            if (!ext.contains(Sync.PREF_EXTER_USER_ID)) {
                ext.put(Sync.PREF_EXTER_USER_ID, user.optString("id"));
            }
        }
    }
}
