/*
 * Logs an attendee in to an external sessions service, either with email and password or with a
 * Facebook access token, and then completes sign-in through SyncLoginRequestWithExternalAuth.
 * authenticate goes straight to that last step when an external user id and token are already
 * stored, and otherwise shows the shared login dialog from AttendeeApiWithUsernamePassword. Both
 * login routes meet in the private doLogin. It posts the form on a background thread and saves the
 * returned account id, session token and expiry in Sync's external preferences. It then hands off
 * to authorizeInXomoAPI, which reports the final result to the OnFinishListener.
 */
package com.selbero.austincitylimits;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.facebook.Session;
import com.facebook.SessionState;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.services.AttendeeApiWithUsernamePassword;
import com.selbero.azimov.services.AttendeeApiWithUsernamePasswordOrFacebook;
import com.selbero.azimov.services.FacebookApi;
import com.selbero.azimov.services.Sync;
import com.selbero.azimov.services.SyncLoginRequest;
import com.selbero.azimov.services.SyncLoginRequestWithExternalAuth;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;

import java.net.URL;

import org.json.JSONObject;

public class AuthorityACL extends AttendeeApiWithUsernamePasswordOrFacebook  {

    private static final String TAG = "eb." + AuthorityACL.class.getSimpleName();

    private static final String NETWORK = "network";

    /**
     * Field names sent in the login POST (API_KEY through PASSWORD, plus ACCESS_TOKEN) and keys
     * read from its JSON reply (ACCOUNT_ID, SESSION_UID, EXPIRATION_TIMESTAMP).
     */
    private static final String API_KEY = "api_key";
    private static final String API_SECRET = "api_secret";
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String ACCOUNT_ID = "account_id";
    private static final String SESSION_UID = "session_uid";
    private static final String EXPIRATION_TIMESTAMP = "expiration_timestamp";
    private static final String ACCESS_TOKEN = "access_token";

    @Override
    public boolean isLoggedIn(Context context) {
        // Both must hold: the inherited login check and a stored external user id, so a base login
        // without the external step counts as logged out.
        return super.isLoggedIn(context) && Sync.containsExtUserId(context);
    }

    @Override
    public void authenticate(final FragmentActivity activity, boolean cancellable, final OnFinishListener onFinishListener) {
        Preference pref = Sync.getExtPreferences();
        // A stored id and token skip the dialog entirely; the stored expiry is not checked here,
        // so an expired token still goes to authorizeInXomoAPI.
        if (pref.contains("external_user_id") && pref.contains("external_token")) {
            authorizeInXomoAPI(activity, onFinishListener);
        } else {
            // show dialog
            mOnFinishListener = onFinishListener;
            Util.runOnUiThread(activity, new Runnable() {
                @Override
                public void run() {
                    // The try-login flag is cleared before the dialog opens, so the dialog starts
                    // from a fresh attempt.
                    mIsTryingLogin = false;
                    DialogFragment newFragment = new AttendeeApiWithUsernamePassword.LoginDialogFragment();
                    newFragment.show(activity.getSupportFragmentManager(), "login");
                }
            });
        }
    }

    @Override
    protected void doLogin(final Activity activity, final String email, final String password, final OnFinishListener
        onFinishListener) {
        // Email login sends network "email" and a null token, so the private doLogin omits the
        // access_token field.
        doLogin(activity, "email", null, email, password, onFinishListener);

    }

    private void doLogin(final Activity activity, final String network, final String token, final String email, final String password,
        final OnFinishListener onFinishListener) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                String err = null;
                try {
                    // Runs on a new thread because exec() does blocking network I/O; any null
                    // token, email or password is left out of the form.
                    HttpRequest request = new HttpRequest(new URL(loginWebUrl()));
                    request.setPostValue(API_KEY, apiKey());
                    request.setPostValue(API_SECRET, apiSecret());
                    request.setPostValue("format", "json");
                    request.setPostValue(NETWORK, network);

                    if (token != null) request.setPostValue(ACCESS_TOKEN, token);
                    if (email != null) request.setPostValue(EMAIL, email);
                    if (password != null) request.setPostValue(PASSWORD, password);

                    Log.d(TAG, "Sent login request");

                    request.exec();

                    int responseCode = request.getResponseCode();
                    String responseString = request.getResponseString();

                    Log.d(TAG, "Received response: " + responseCode);

                    if (responseCode == 200) {
                        JSONObject jso = new JSONObject(responseString);
                        // A 200 reply can still carry a failure, either as an "error" string or as
                        // the first entry of an "errors" array, checked in that order.
                        if (jso.has("error")) err = JsonUtil.nullString(jso, "error");
                        if (err == null && jso.has("errors")) err = JsonUtil.nullString(JsonUtil.nullJsa(jso, "errors"), 0);
                        if (err == null) {
                            Preference pref = Sync.getExtPreferences();
                            // These values are what authenticate checks on later calls; on a
                            // Facebook login, email and password are null.
                            pref.put("external_username", email);
                            pref.put("external_password", password);
                            pref.put("external_user_id", JsonUtil.nullString(jso, ACCOUNT_ID));
                            pref.put("external_token", JsonUtil.nullString(jso, SESSION_UID));
                            pref.put("external_token_expires", JsonUtil.nullString(jso, EXPIRATION_TIMESTAMP));
                            // On success the listener is not called here; authorizeInXomoAPI calls
                            // it once the external-auth sync finishes or fails.
                            authorizeInXomoAPI(activity, onFinishListener);
                        }
                    } else {
                        // A non-200 body may not be JSON, so parse errors are swallowed; for
                        // example a 500 with an HTML body leaves err as "Internal error: 500".
                        try {
                            JSONObject jso = new JSONObject(responseString);
                            if (jso.has("error")) err = JsonUtil.nullString(jso, "error");
                            if (err == null && jso.has("errors")) err = JsonUtil.nullString(JsonUtil.nullJsa(jso, "errors"), 0);
                        } catch (Exception e) {
                            // noop
                        }
                        if (err == null) err = "Internal error: " + responseCode;
                    }
                } catch (Exception e) {
                    Log.e(TAG, Log.currentMethodName(), e);
                    err = e.getLocalizedMessage();
                }
                if (err != null) {
                    // err's text only decides failure; the alert always shows the fixed
                    // login_password_error string, and the listener then receives false.
                    ViewUtil.CroutonBuilder.with(activity, R.string.login_password_error).asAlert().show();
                    onFinishListener.onFinish(false);
                }
            }
        })).start();

    }

    protected void authorizeInXomoAPI(final Activity activity, final OnFinishListener onFinishListener) {
        // Both callbacks end in the listener: a network error reports false, and a finished run
        // reports whether auth succeeded, whatever its response code.
        SyncLoginRequestWithExternalAuth.run(getSsoPrefix(), activity, new SyncLoginRequest.OnSyncLoginRequest() {
            @Override
            public void onFullyFinished(final boolean didAuth, int responseCode) {
                onFinishListener.onFinish(didAuth);
            }

            @Override
            public void onNetworkError() {
                onFinishListener.onFinish(false);
            }
        });
    }

    /**
     * Passed as the prefix to SyncLoginRequestWithExternalAuth.run; subclasses can override it to
     * select another prefix.
     */
    protected String getSsoPrefix() {
        return "tb";
    }

    @Override
    protected void doLoginWithFacebook(final Activity activity, String extToken, final OnFinishListener onFinishListener) {
        // The status callback handles a session that arrives later: on null it shows the
        // exception's message, or the generic failure text when there is none, and reports false.
        Session session = FacebookApi.getInstance().getFacebookSession(activity, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState sessionState, Exception e) {
                if (session == null) {
                    ViewUtil.CroutonBuilder.with(activity, e == null ? activity.getString(R.string.login_failed_generic_msg)
                            : e.getLocalizedMessage()).asAlert().show();
                    onFinishListener.onFinish(false);
                } else {
                    doLogin(activity, "facebook", session.getAccessToken(), null, null, onFinishListener);
                }
            }
        });
        // When a session is returned right away, login starts at once with its access token,
        // without waiting for the callback.
        if (session != null) {
            doLogin(activity, "facebook", session.getAccessToken(), null, null, onFinishListener);
        }
    }

    private String loginWebUrl() {
        // Each value is read from Settings under its key, and the second argument is passed as the
        // default.
        return Settings.getString("API_tradable_bits_login_url", "https://tradablebits.com/api/v1/sessions/connect");
    }

    private String apiKey() {
        return Settings.getString("API_tradable_bits_api_key", "YOUR_TRADABLE_BITS_API_KEY");
    }

    private String apiSecret() {
        return Settings.getString("API_tradable_bits_api_secret", "YOUR_TRADABLE_BITS_API_SECRET");
    }
}
