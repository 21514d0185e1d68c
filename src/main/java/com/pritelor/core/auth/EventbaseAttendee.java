/*
 * Carries out the attendee actions for the default authority. perform() dispatches on the action
 * type: profile, opt-in and match actions go to AttendeeSync, and the badge, image and lead
 * actions are handled here, each through post(). post() adds the user's access token to a JSON
 * body and sends it to a web service path. It then either returns the parsed answer or fails the
 * action and returns null, so callers simply stop on null. The badge dialog creates child actions
 * whose results complete the original action through a forwarding listener.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.widget.EditText;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.AttendeeStatus;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Lead;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Store;
import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.PointUtil;
import com.pritelor.core.util.StreamUtil;
import com.selbero.azimov.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Performs the attendee actions: profile import and export, the attendee-list opt-in and matches
 * (through AttendeeSync), badge activation, the resending of its code, image upload and the
 * upload of the leads not synced yet.
 */
public class EventbaseAttendee extends SyncBase {
    private static final String TAG = "eb.EventbaseAttendee";

    private EventbaseAttendee() {
    }

    static void perform(@NonNull final AuthAction action) throws Exception {
        switch (action.getType()) {
            case ACTION_ATTENDEE_PROFILE_IMPORT:
            case ACTION_ATTENDEE_PROFILE_EXPORT: {
                // A plain action of a profile type becomes a profile action for the user's own
                // attendee, and its result completes the original action.
                final ActionAttendeeProfile profileAction = action instanceof ActionAttendeeProfile
                        ? (ActionAttendeeProfile) action : forward(action);
                if (action.getType() == AuthAction.Type.ACTION_ATTENDEE_PROFILE_IMPORT) {
                    AttendeeSync.importAttendeeProfile(profileAction);
                } else {
                    AttendeeSync.uploadAttendeeProfile(profileAction);
                }
                break;
            }
            case ACTION_ATTENDEE_OPT_IN:
                // sends the visibility stored in the user's profile: callers set it first
                // (AttendeeStatus.setProfileVisible)
                AttendeeSync.changeAttendeeOptinSetting(action);
                break;
            case ACTION_ATTENDEE_MATCHES:
                AttendeeSync.getMatches(action);
                break;
            case ACTION_ACTIVATE_BADGE:
            case ACTION_ACTIVATE_BADGE_CONFIRM:
                // When the action carries no code, because it is not an ActionActivateBadge, the
                // user is asked for one in a dialog.
                if (action instanceof ActionActivateBadge) {
                    activateBadge((ActionActivateBadge) action);
                } else {
                    askForBadgeCode(action);
                }
                break;
            case ACTION_ACTIVATE_BADGE_RESEND_CODE:
                resendBadgeCode((ActionActivateBadgeResendCode) action);
                break;
            case ACTION_IMAGE_SEND:
                uploadImage((ActionUploadImage) action);
                break;
            case ACTION_LEADS_SYNC:
                syncLeads(action);
                break;
        }
    }

    /**
     * A profile action for the user's attendee that completes the plain action given
     */
    @NonNull
    private static ActionAttendeeProfile forward(@NonNull final AuthAction action) {
        return new ActionAttendeeProfile(action.getActivity(), action.getType(), (Attendee) Attendee.myAttendee(),
                null, false, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction profileAction, boolean success, @Nullable AppError error) {
                // The profile action's result is handed on unchanged, so the original action's
                // listener sees a single completion.
                action.handle(success, error);
            }
        });
    }

    /**
     * POSTs the code; the server answers the user's profile, whose data then holds the badge id
     */
    private static void activateBadge(@NonNull ActionActivateBadge action) throws Exception {
        // confirm_only tells the server which of the two activation types this is; only
        // ACTION_ACTIVATE_BADGE stores the returned profile below.
        final JSONObject body = new JSONObject()
                .put("code", action.getActivationCode())
                .put("confirm_only", action.getType() == AuthAction.Type.ACTION_ACTIVATE_BADGE_CONFIRM);
        final JSONObject response = post(action, "attendee/badge/activate", body);
        if (response != null) {
            final JSONObject profile = JsonUtil.nullJso(response, "profile");
            if (profile != null && action.getType() == AuthAction.Type.ACTION_ACTIVATE_BADGE) {
                JSONObject userData = action.getCredentials().getUserDataJso();
                // The server's profile replaces the one in the stored user data, or starts new
                // user data when none is kept, so later profile reads see it.
                action.getAuthority().updateUserDataJso((userData == null ? new JSONObject() : userData)
                        .put("profile", profile), action);
            }
            // The action succeeds once the post is answered, even when the answer carries no
            // profile.
            action.success();
        }
    }

    private static void resendBadgeCode(@NonNull ActionActivateBadgeResendCode action) throws Exception {
        // When post() returns null it has already failed the action.
        if (post(action, "attendee/badge/resend_code", new JSONObject().put("email", action.getEmail())) != null) {
            action.success();
        }
    }

    /**
     * Asks the user for the badge's code (or to have it sent again) and completes the action with
     * the activation's result
     */
    private static void askForBadgeCode(@NonNull final AuthAction action) {
        final Activity activity = action.getActivity();
        // The dialog needs an activity to appear over; without one the action fails at once.
        if (activity == null) {
            action.failure(new AppError("No screen to ask for the badge code"));
            return;
        }
        // The child actions complete the original action: a successful activation succeeds it, a
        // resent code completes it with success false and the child's error, and a failed child
        // fails it.
        final AuthAction.IListener forward = new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction child, boolean success, @Nullable AppError error) {
                // a resent code completes the request without activating the badge
                action.handle(success && !(child instanceof ActionActivateBadgeResendCode), error);
            }
        };
        // The dialog is built on the UI thread, so this method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText code = new EditText(activity);
                code.setHint(R.string.attendee_badge_code_hint);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.attendee_my_profile_activate_badge)
                        .setView(code)
                        .setPositiveButton(R.string.attendee_badge_activate, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The child keeps the original action's confirm variant. The typed
                                // code is trimmed, and an empty code is still sent.
                                new ActionActivateBadge(activity, code.getText().toString().trim(),
                                        action.getType() == AuthAction.Type.ACTION_ACTIVATE_BADGE_CONFIRM, forward).enqueue();
                            }
                        })
                        .setNeutralButton(R.string.attendee_badge_resend_code, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The code is sent to the logged-in user name, and an empty email
                                // is sent when there is none.
                                String email = AttendeeStatus.sharedInstance().getUserName();
                                new ActionActivateBadgeResendCode(activity, email == null ? "" : email, forward).enqueue();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog cancels the original action without
                                // sending anything.
                                action.cancel();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * POSTs the image, base64 in JSON; the server answers the URLs and sizes of the picture and of
     * its big version
     */
    private static void uploadImage(@NonNull ActionUploadImage action) throws Exception {
        action.progress(0);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole file is read into memory before encoding, and base64 makes it about a third
        // larger again.
        final InputStream in = new FileInputStream(action.getImagePath());
        try {
            StreamUtil.streamFromStream(bytes, in);
        } finally {
            in.close();
        }
        final JSONObject body = new JSONObject()
                .put("file_name", action.getImagePath().getName())
                .put("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        final JSONObject response = post(action, "image/upload", body);
        if (response == null) {
            return;
        }
        // Unless the answer's status equals the literal shown, ignoring case, the upload is
        // reported as refused.
        if (!"succcess".equalsIgnoreCase(JsonUtil.nullString(response, "status"))) {
            action.failure(new AppError("The image was not accepted"));
            return;
        }
        final JSONObject picture = JsonUtil.nullJso(response, "picture");
        final JSONObject pictureBig = JsonUtil.nullJso(response, "picture_big");
        action.setPictureUrl(JsonUtil.nullString(picture, "url"));
        // Width and height arrive as strings and are combined by PointUtil into the picture's
        // size; the big version is read the same way.
        action.setPictureSize(PointUtil.intFromStrings(JsonUtil.nullString(picture, "width"), JsonUtil.nullString(picture, "height")));
        action.setPictureBigUrl(JsonUtil.nullString(pictureBig, "url"));
        action.setPictureBigSize(PointUtil.intFromStrings(JsonUtil.nullString(pictureBig, "width"), JsonUtil.nullString(pictureBig, "height")));
        // Progress goes straight from 0 to 1; the upload itself reports no steps in between.
        action.progress(1);
        action.success();
    }

    /**
     * POSTs the leads not synced yet; those the server answers as stored are marked synced
     */
    private static void syncLeads(@NonNull AuthAction action) throws Exception {
        final JSONArray list = new JSONArray();
        // Each lead is sent with its uid, badge id, active flag, met date as ISO text and its data
        // extensions as a nested object.
        for (DataObject obj : Lead.allLeads(true).values()) {
            final Lead lead = (Lead) obj;
            list.put(new JSONObject().put("uid", lead.getUid()).put("badge_id", lead.getBadgeId())
                    .put("active", lead.isActive()).put("met_date", DateUtil.dateToISOTZ(lead.getMetDate()))
                    .put("data", new JSONObject(lead.getDataExtensions())));
        }
        // The list is posted even when it is empty.
        final JSONObject response = post(action, "leads/sync", new JSONObject().put("leads", list));
        if (response == null) {
            return;
        }
        final Store store = Model.sharedInstance().getLocalStore();
        // Only the uids listed in the answer's "synced" array are marked; leads the server left
        // out keep their flag unchanged and are picked up again the next time.
        final String[] synced = JsonUtil.stringArray(JsonUtil.nullJsa(response, "synced"));
        for (String uid : synced) {
            // The uid is bound as a parameter rather than pasted into the SQL.
            store.execute("UPDATE lead SET synced = '1' WHERE uid = ?", uid);
            // Lead has no setter for the flag: the cached object is dropped so it is read again
            final DataObject lead = store.getCachedObject(uid, Lead.helper().getDbTypeName());
            if (lead != null) {
                store.removeCachedObject(lead);
            }
        }
        action.success();
    }

    /**
     * POSTs the body with the user's token to the web service; the answer's JSON, or null when the
     * request failed (the action then failed)
     */
    @Nullable
    private static JSONObject post(@NonNull AuthAction action, @NonNull String service, @NonNull JSONObject body) throws Exception {
        final String url = action.getAuthority().getWebServiceUrl(service);
        if (url == null) {
            action.failure(new AppError("Invalid url"));
            return null;
        }
        final HttpRequest request = new HttpRequest(new URL(url));
        request.setTimeoutSeconds(60);
        // The token is added to the caller's own body object, which is then serialised.
        final String sent = body.put("token", action.getCredentials().getAccessToken()).toString();
        // Only the first 500 characters are logged, which keeps a base64 image out of the log in
        // full.
        logSent(TAG, sent.length() > 500 ? sent.substring(0, 500) : sent);
        request.setPostData(sent);
        request.exec();
        final String received = request.getResponseString();
        logReceived(TAG, received);
        final JSONObject json = JsonUtil.jso(received);
        // Failure covers any status other than 200, and also a 200 answer whose body is not JSON.
        if (request.getResponseCode() != 200 || json == null) {
            // the server's refusal (a wrong code...) is told as it is; 401 and the rest go to the authority
            final String message = JsonUtil.nullString(json, "error");
            // For example, a 400 answer of {"error": "Invalid code"} fails with AppError(400,
            // "Invalid code"); a 401, or an answer with no error message, goes to the authority's
            // handleFailure().
            if (message != null && request.getResponseCode() != 401) {
                action.failure(new AppError(request.getResponseCode(), message));
            } else {
                action.getAuthority().handleFailure(request, action, true);
            }
            return null;
        }
        return json;
    }
}
