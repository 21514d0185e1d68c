package com.selbero.azimov.services;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the logged-in user for a session, or cancels the registration: POST
 * API_session_register_url {"pid", "session": original serial, "name", "cancel"}; the reply
 * {"registered": bool, "registration_requirement": int} says whether the user is now registered
 * and, when the request could not be met, why (0 when it was).
 */
public class SyncRegisterForSessions {
    private static final String TAG = "SyncRegisterForSessions";

    public interface IOnRegisterForSessionsResult {
        void OnRefreshRegistrationStatus(boolean isFavorited, int registrationRequirement);
    }

    /**
     * The listener hears the server's answer; a failed request is shown to the user instead
     */
    public void run(@NonNull final Context context, @Nullable String name, @Nullable String originalSerial,
                    boolean cancel, @NonNull final IOnRegisterForSessionsResult listener) {
        final JSONObject body;
        try {
            // org.json drops null values, so a null name or serial leaves that key out. A
            // JSONException skips the request, and the listener is never called.
            body = new JSONObject().put("pid", Model.getPid()).put("session", originalSerial).put("name", name)
                    .put("cancel", cancel);
        } catch (JSONException e) {
            Log.e(TAG, "run", e);
            return;
        }
        // A missing setting sends the request to an empty URL.
        AccountRequest.enqueue(context, Settings.getString("API_session_register_url", ""), body,
                new AccountRequest.Listener() {
                    @Override
                    public void onResponse(@Nullable JSONObject response) {
                        // An answer without "registered" counts as a failure. A missing
                        // "registration_requirement" reads as 0.
                        if (response != null && response.has("registered")) {
                            listener.OnRefreshRegistrationStatus(response.optBoolean("registered"),
                                    response.optInt("registration_requirement"));
                        } else if (context instanceof Activity) {
                            ViewUtil.displayAlertMsgOnUI((Activity) context, R.string.generic_error_msg);
                        }
                    }
                });
    }
}
