package com.selbero.azimov.controllers;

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
 * in the action bar (with a message) while messages load. It follows the bus from registerForBus
 * to onDestroy and keeps no state.
 */
public class LoadingController implements LifeCycleObserver {

    private final ActionBarActivity mActivity;
    @Nullable
    private final View mLoadingLayout;
    @Nullable
    private final ViewGroup mCroutonPlace;
    /**
     * The last state from LoadingSocialMessages; createMenu reads it to add the spinner.
     */
    private boolean mLoading;
    /**
     * Makes registration idempotent: registerForBus twice, or onDestroy without it, registers or
     * unregisters at most once.
     */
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
        // The message shows only when loading starts and a place for it was given.
        if (mLoading && mCroutonPlace != null) {
            Crouton.makeText(mActivity, R.string.loading_additional_data, Style.INFO, mCroutonPlace).show();
        }
        // Rebuilds the menu so createMenu adds or drops the spinner.
        mActivity.supportInvalidateOptionsMenu();
    }

    /**
     * The screen's data changed: it is there
     */
    @Subscribe
    public void onDataRefreshed(RefreshDetailSections refresh) {
        // Any refresh hides the overlay; nothing here shows it again.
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
        // Drops queued messages so none appears after the screen is gone.
        Crouton.cancelAllCroutons();
    }
}
