package com.selbero.azimov.controllers;

import android.app.Activity;
import android.os.Bundle;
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

    @Override
    public void onResume() {
        // The request reports nothing back; its outcome is kept by the session itself
        SyncGetUserEventContextRequest.run(mActivity, null);
    }

    @Override
    public void onCreate(Bundle savedState) {
    }

    @Override
    public void onRestore(Bundle savedState) {
    }

    @Override
    public void onSave(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPress() {
        return false;
    }
}
