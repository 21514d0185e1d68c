package com.selbero.azimov.controllers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.LoadingSocialMessages;
import com.selbero.azimov.otto.RefreshDetailSections;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Shows that a screen's data is loading: a full overlay until the data is there, and a spinner
 * in the action bar (with a message) while messages load
 */
public class LoadingController implements LifeCycleObserver {

    private final ActionBarActivity mActivity;
    @Nullable
    private final View mLoadingLayout;
    @Nullable
    private final ViewGroup mCroutonPlace;
    private boolean mLoading;
    private boolean mRegistered;

    public LoadingController(ActionBarActivity activity, @Nullable View loadingLayout, @Nullable ViewGroup croutonPlace) {
        mActivity = activity;
        mLoadingLayout = loadingLayout;
        mCroutonPlace = croutonPlace;
    }

    /**
     * Shows or hides the overlay that covers the screen while its data loads
     */
    public void showLoadingOverlay(boolean show) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void registerForBus() {
        if (!mRegistered) {
            BusProvider.register(this);
            mRegistered = true;
        }
    }

    @Subscribe
    public void onLoading(LoadingSocialMessages loading) {
        mLoading = loading.isLoading();
        if (mLoading && mCroutonPlace != null) {
            Crouton.makeText(mActivity, R.string.loading_additional_data, Style.INFO, mCroutonPlace).show();
        }
        mActivity.supportInvalidateOptionsMenu();
    }

    /**
     * The screen's data changed: it is there
     */
    @Subscribe
    public void onDataRefreshed(RefreshDetailSections refresh) {
        showLoadingOverlay(false);
    }

    /**
     * A spinner in the action bar while loading
     */
    public void createMenu(Menu menu) {
        if (mLoading) {
            final MenuItem item = menu.add(R.string.loading_additional_data);
            MenuItemCompat.setActionView(item, new ProgressBar(mActivity));
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        if (mRegistered) {
            BusProvider.unregister(this);
            mRegistered = false;
        }
        Crouton.cancelAllCroutons();
    }

    @Override
    public void onCreate(Bundle savedState) {
        // nothing kept
    }

    @Override
    public void onRestore(Bundle savedState) {
        // nothing kept
    }

    @Override
    public void onSave(Bundle outState) {
        // nothing kept
    }

    @Override
    public void onStart() {
        // follows the bus from registerForBus to onDestroy
    }

    @Override
    public void onRestart() {
        // follows the bus from registerForBus to onDestroy
    }

    @Override
    public void onResume() {
        // follows the bus from registerForBus to onDestroy
    }

    @Override
    public void onPause() {
        // follows the bus from registerForBus to onDestroy
    }

    @Override
    public void onStop() {
        // follows the bus from registerForBus to onDestroy
    }

    @Override
    public boolean onBackPress() {
        return false;
    }
}
