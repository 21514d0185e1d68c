/*
 * Asks FacebookApi for a session and passes it a status callback. A session that comes back at
 * once is loaded straight away. The callback either loads with the session it is given or reports
 * a failure. Each load sends the my-friends request asynchronously, and FriendsLoadCallback, which
 * is handed this task, takes the reply.
 */
package com.selbero.azimov.services;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.selbero.azimov.interfaces.OnFriendsResultListener;

/**
 * Loads the user's Facebook friends for the listener (through {@link FriendsLoadCallback}),
 * logging the user in to Facebook first when needed. Runs on the main thread.
 */
class FriendsLoadTask implements Runnable {

    final Activity activity;
    final OnFriendsResultListener listener;

    FriendsLoadTask(@NonNull Activity activity, @NonNull OnFriendsResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Both this callback and the direct path below end in load.
        final Session session = FacebookApi.getInstance().getFacebookSession(activity, new Session.StatusCallback() {
            @Override
            public void call(Session opened, SessionState state, Exception exception) {
                if (opened != null) {
                    load(opened);
                } else {
                    // With no exception, the listener gets a null message.
                    listener.onFriendsResultFail(exception == null ? null : exception.getMessage());
                }
            }
        });
        if (session != null) {
            load(session);
        }
    }

    /**
     * The callback is given this task itself, whose fields hold the activity and listener.
     */
    private void load(@NonNull Session session) {
        Request.newMyFriendsRequest(session, new FriendsLoadCallback(this)).executeAsync();
    }
}
