package com.selbero.azimov.services;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

/**
 * Sends a Facebook app request (an invitation to the app, with the message) to the friend from
 * Facebook's dialog, logging the user in first when needed;
 * {@link ShareRequestCallback} tells how it went. Runs on the main thread.
 */
class ShareRequestTask implements Runnable {

    /**
     * This task, with its activity, is handed to ShareRequestCallback.
     */
    final Activity activity;
    /** The friend's Facebook id */
    private final String mTo;
    private final String mMessage;

    ShareRequestTask(@NonNull Activity activity, @NonNull String to, @NonNull String message) {
        this.activity = activity;
        mTo = to;
        mMessage = message;
    }

    @Override
    public void run() {
        // When the user has to log in first, the callback shows the dialog once a session opens; a
        // null session there means no dialog.
        final Session session = FacebookApi.getInstance().getFacebookSession(activity, new Session.StatusCallback() {
            @Override
            public void call(Session opened, SessionState state, Exception exception) {
                if (opened != null) {
                    showDialog(opened);
                }
            }
        });
        // A session returned at once shows the dialog here, without waiting for the callback.
        if (session != null) {
            showDialog(session);
        }
    }

    private void showDialog(@NonNull Session session) {
        final Bundle params = new Bundle();
        // "to" and "message" are the keys the requests dialog reads from its parameters.
        params.putString("to", mTo);
        params.putString("message", mMessage);
        new WebDialog.RequestsDialogBuilder(activity, session, params)
                .setOnCompleteListener(new ShareRequestCallback(this))
                .build()
                .show();
    }
}
