package com.selbero.azimov.controllers;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.interfaces.AlertController;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.util.ViewUtil;

/**
 * Shows the alerts ({@link ViewUtil.CroutonBuilder}) posted on the bus, on its activity while that
 * is in front.
 */
public class AlertControllerImpl implements AlertController {

    @NonNull
    private final Activity mActivity;

    public AlertControllerImpl(@NonNull Activity activity) {
        mActivity = activity;
    }

    @Subscribe
    public void onAlert(ViewUtil.CroutonBuilder alert) {
        alert.show(mActivity);
    }

    /**
     * Registered only between resume and pause, so alerts posted while the activity is in the
     * background reach no one here.
     */
    @Override
    public void onResume() {
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        BusProvider.unregister(this);
    }
}
