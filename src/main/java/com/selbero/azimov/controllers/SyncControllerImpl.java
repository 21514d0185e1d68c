package com.selbero.azimov.controllers;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.selbero.azimov.interfaces.SyncController;
import com.selbero.azimov.services.SyncGetUserEventContextRequest;

/**
 * Each time the main screen comes to the front, checks the user's session with the event's server
 * (refreshing an expired token, or asking for a login where one is mandatory).
 */
public class SyncControllerImpl implements SyncController {

    @NonNull
    private final Activity mActivity;

    public SyncControllerImpl(@NonNull Activity activity) {
        mActivity = activity;
    }

    /**
     * Runs on every resume, not just the first, so each return to the front starts a new request.
     */
    @Override
    public void onResume() {
        // The request reports nothing back; its outcome is kept by the session itself
        SyncGetUserEventContextRequest.run(mActivity, null);
    }
}
