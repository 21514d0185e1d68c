package com.selbero.azimov.services;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the user in to the app's server with the account of an external sign-in service (the
 * external_user_id and external_token it gave), the service named by its SSO prefix. The answer
 * is kept as for a {@link SyncLoginRequest}.
 */
public class SyncLoginRequestWithExternalAuth extends SyncLoginRequest {

    @NonNull
    private final String mPrefix;

    public static void run(@NonNull String ssoPrefix, @Nullable Activity activity, @NonNull OnSyncLoginRequest listener) {
        HttpQueue.addTask(new SyncLoginRequestWithExternalAuth(ssoPrefix, activity, listener));
    }

    protected SyncLoginRequestWithExternalAuth(@NonNull String ssoPrefix, @Nullable Activity activity,
                                               @NonNull OnSyncLoginRequest listener) {
        // The username comes from the external preferences. The password is null and storePassword
        // false, so a success never rewrites the stored credentials.
        super(activity, listener, Sync.getExtPreferences().get(Sync.PREF_EXTER_USERNAME, (String) null), null, false);
        mPrefix = ssoPrefix;
    }

    /**
     * The SSO service of the setting, followed by the prefix
     */
    @Override
    public String uri() {
        final String url = Settings.getString("API_login_sso_url");
        // The prefix is appended as is, so the setting must end with any separator it needs. A
        // missing setting gives a null uri.
        return url == null ? null : url + mPrefix;
    }

    @NonNull
    @Override
    protected JSONObject body() throws JSONException {
        final Preference ext = Sync.getExtPreferences();
        // A null external id or token drops that key from the body, as org.json skips null values.
        return new JSONObject()
                .put("external_user_id", ext.get(Sync.PREF_EXTER_USER_ID, (String) null))
                .put("external_token", ext.get(Sync.PREF_EXTER_TOKEN, (String) null))
                .put("pid", Model.getPid());
    }
}
