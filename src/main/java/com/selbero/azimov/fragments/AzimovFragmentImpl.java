package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.model.otto.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of the main activity made of controllers: each {@link LifeCycleObserver} added follows
 * the screen's life cycle (start, resume, pause, stop, save, destroy, back). The screen may also be
 * on the bus until it is destroyed ({@link #registerForBus()}).
 */
public class AzimovFragmentImpl extends Azimov_F {

    /** The argument the main activity sets to "slave" for a screen of its right panel */
    private static final String ARG_SIDE = "side";

    private final List<LifeCycleObserver> mObservers = new ArrayList<>();
    private boolean mRegisteredForBus;

    /**
     * Adds a controller that follows the screen's life cycle from now on; it is created at once
     */
    public void addLifeCycleObserver(@NonNull LifeCycleObserver observer) {
        addLifeCycleObserver(observer, null);
    }

    /**
     * Adds a controller that follows the screen's life cycle from now on, created at once with the
     * screen's saved state
     */
    public void addLifeCycleObserver(@NonNull LifeCycleObserver observer, @Nullable Bundle savedInstanceState) {
        // Adding the same observer again is ignored, so no observer is ever created twice.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
            // Created at once even if the screen is already started; it then gets only the
            // callbacks that come later.
            observer.onCreate(savedInstanceState);
        }
    }

    /**
     * Puts the screen on the bus until it is destroyed
     */
    public void registerForBus() {
        // The flag makes repeated calls do nothing and lets onDestroy unregister only what was
        // registered.
        if (!mRegisteredForBus) {
            mRegisteredForBus = true;
            BusProvider.register(this);
        }
    }

    /**
     * Screens return false to go without the theme's background
     */
    protected boolean hasTheme() {
        return true;
    }

    @Override
    protected boolean useThemeBackground() {
        return hasTheme();
    }

    /**
     * @return true when the screen is in the right panel of the tablet layout
     */
    public boolean isSlave() {
        // Only the exact value "slave" counts; no arguments means a master screen.
        return getArguments() != null && "slave".equals(getArguments().getString(ARG_SIDE));
    }

    /**
     * @return the action bar of the hosting activity, or null
     */
    @Nullable
    public ActionBar getActionBar() {
        return getActivity() instanceof AppCompatActivity
                ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    /**
     * @return the main activity hosting the screen, or null under another activity
     */
    @Nullable
    public DualPanelActivity getDualPanelActivity() {
        return getActivity() instanceof DualPanelActivity ? (DualPanelActivity) getActivity() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Iterates a copy, so an observer may add observers during the callback without a
        // ConcurrentModificationException.
        for (LifeCycleObserver observer : new ArrayList<>(mObservers)) {
            observer.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifeCycleObserver observer : new ArrayList<>(mObservers)) {
            observer.onResume();
        }
    }

    @Override
    public void onPause() {
        // Observers pause before the fragment, the reverse of the start order.
        for (LifeCycleObserver observer : new ArrayList<>(mObservers)) {
            observer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        for (LifeCycleObserver observer : new ArrayList<>(mObservers)) {
            observer.onStop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // No copy here, so observers must not add observers while saving or restoring.
        for (LifeCycleObserver observer : mObservers) {
            observer.onSave(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restore only runs with saved state; a fresh screen gets none.
        if (savedInstanceState != null) {
            for (LifeCycleObserver observer : mObservers) {
                observer.onRestore(savedInstanceState);
            }
        }
    }

    @Override
    public void onDestroy() {
        for (LifeCycleObserver observer : new ArrayList<>(mObservers)) {
            observer.onDestroy();
        }
        // Cleared after their onDestroy, so no observer is called again by this screen.
        mObservers.clear();
        if (mRegisteredForBus) {
            mRegisteredForBus = false;
            BusProvider.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * @return true when a controller consumed the back press
     */
    @Override
    public boolean onBackPress() {
        boolean consumed = false;
        for (LifeCycleObserver observer : mObservers) {
            // The |= operator calls every observer, even after one has consumed the press.
            consumed |= observer.onBackPress();
        }
        return consumed;
    }
}
