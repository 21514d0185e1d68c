package com.selbero.azimov.services;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.OnFriendsResultListener;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.Log;

/**
 * The user's Facebook session (Facebook SDK) for logging in and sharing; the app is the
 * AUTH_facebook_app_id setting.
 */
public class FacebookApi {

    private static final String TAG = "FacebookApi";

    private static final String GRAPH_URL = "https://graph.facebook.com/";

    /**
     * Built eagerly; there is only ever this one instance.
     */
    private static final FacebookApi INSTANCE = new FacebookApi();

    @NonNull
    public static FacebookApi getInstance() {
        return INSTANCE;
    }

    /**
     * The open session, or null while the user logs in: the callback then gets the opened
     * session, or a null session when the login failed or was cancelled
     */
    @Nullable
    public Session getFacebookSession(@NonNull Activity activity, @NonNull final Session.StatusCallback callback) {
        final Session active = Session.getActiveSession();
        // An open active session is reused and the callback is not called.
        if (active != null && active.isOpened()) {
            return active;
        }
        final Session session = new Session.Builder(activity)
                .setApplicationId(Settings.getString("AUTH_facebook_app_id", activity.getPackageName()))
                .build();
        // Made active before opening, so Session.getActiveSession finds it on the next call.
        Session.setActiveSession(session);
        try {
            session.openForRead(new Session.OpenRequest(activity).setCallback(new Session.StatusCallback() {
                @Override
                public void call(Session opened, SessionState state, Exception exception) {
                    // Only opened and closed states reach the callback; transitional states such
                    // as opening are skipped.
                    if (state.isOpened()) {
                        callback.call(opened, state, exception);
                    } else if (state.isClosed()) {
                        Log.w(TAG, "login ended: " + state, exception);
                        // A closed state passes a null session, which callers read as failure or
                        // cancellation.
                        callback.call(null, state, exception);
                    }
                }
            }));
        } catch (FacebookException e) {
            // The SDK refuses to start (e.g. its login activity is missing): the login failed
            Log.w(TAG, "login failed", e);
            callback.call(null, SessionState.CLOSED_LOGIN_FAILED, e);
        }
        // Null is also returned after the catch, when the callback has already been told of the
        // failure.
        return null;
    }

    /**
     * Shares the object (its name, subtitle and picture) on the user's wall, logging in first
     */
    public void shareViaFacebook(@NonNull final Activity activity, @NonNull final DataObject dataObject) {
        final Session session = getFacebookSession(activity, new Session.StatusCallback() {
            @Override
            public void call(Session opened, SessionState state, Exception exception) {
                // A failed or cancelled login shows nothing.
                if (opened != null) {
                    showFeedDialog(activity, opened, dataObject);
                }
            }
        });
        // Already logged in: the dialog is shown now, since the callback will not run.
        if (session != null) {
            showFeedDialog(activity, session, dataObject);
        }
    }

    private static void showFeedDialog(@NonNull Activity activity, @NonNull Session session, @NonNull DataObject dataObject) {
        final Bundle params = new Bundle();
        params.putString("name", dataObject.name());
        params.putString("description", dataObject.subtitle());
        params.putString("picture", dataObject.picture_url());
        new WebDialog.FeedDialogBuilder(activity, session, params).build().show();
    }

    /**
     * Loads the user's Facebook friends ("fb:::" ids) for the listener, logging in first when needed
     */
    public void loadFriends(@NonNull Activity activity, @NonNull OnFriendsResultListener listener) {
        // Runs on the UI thread whatever thread calls, as the login and dialogs need it.
        activity.runOnUiThread(new FriendsLoadTask(activity, listener));
    }

    /**
     * Sends a friend (by Facebook id) an app request with the message from Facebook's dialog,
     * logging in first when needed; a toast tells how it went
     */
    public void sendRequest(@NonNull Activity activity, @NonNull String facebookId, @NonNull String message) {
        // Posted to the UI thread, as loadFriends is.
        activity.runOnUiThread(new ShareRequestTask(activity, facebookId, message));
    }

    /**
     * The user's square profile picture
     */
    @NonNull
    public static String getProfileThumbnailUrl(@NonNull String facebookId) {
        // Id "4" gives GRAPH_URL + "4/picture?type=square".
        return GRAPH_URL + facebookId + "/picture?type=square";
    }

    /**
     * The user's large profile picture
     */
    @NonNull
    public static String getProfilePictureUrl(@NonNull String facebookId) {
        return GRAPH_URL + facebookId + "/picture?type=large";
    }
}
