package com.selbero.azimov.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;

import com.selbero.azimov.Controller;
import com.selbero.azimov.interfaces.AzimovFragment;
import com.selbero.azimov.model.NavigationTabs;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.util.Analytics;

/**
 * Base of the app's list screens: the list is filled by {@link #initDataset()} once the activity
 * exists; the link the screen was opened with is its "navigation" argument. A screen that sets
 * {@link #mGATrackPage} in {@link #initGA()} has its page {@link #mGAPageUri} tracked each time it
 * shows.
 */
public abstract class AzimovList_F extends ListFragment implements AzimovFragment {

    /** The page tracked for this screen */
    @Nullable
    protected String mGAPageUri;
    /** Whether the page is tracked when the screen shows */
    protected boolean mGATrackPage;

    @Nullable
    private Nav mNav;

    /**
     * Fills the list
     */
    protected abstract void initDataset();

    /**
     * Sets the tracked page; by default the link's analytics name, not tracked by the screen
     */
    public void initGA() {
        final Nav nav = getNav();
        mGAPageUri = nav == null ? null : nav.getAnalytics();
        // Tracking stays off here; a subclass that overrides this sets mGATrackPage to true.
        mGATrackPage = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, so initDataset may use getActivity().
        initDataset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only the first time the screen shows.
        if (mGATrackPage && mGAPageUri != null) {
            Analytics.getInstance().trackScreen(mGAPageUri);
        }
    }

    public Context getApplicationContext() {
        return Controller.getContext();
    }

    /**
     * @return the link in the "navigation" argument, or null
     */
    @Nullable
    public Nav getNav() {
        // Parsed once and cached, so later changes to the arguments are not seen.
        if (mNav == null && getArguments() != null) {
            final Uri uri = getArguments().getParcelable(ReplaceInfo.ARG_NAVIGATION);
            if (uri != null) {
                mNav = new Nav(uri);
            }
        }
        return mNav;
    }

    /**
     * @return the name of the menu section the screen was opened from, or null
     */
    @Override
    public CharSequence getTitle() {
        final Nav nav = getNav();
        // Null when there is no link or no menu item with the link's menu id.
        final NavigationTabs.NavigationItem item = nav == null ? null
                : NavigationTabs.getInstance(getApplicationContext()).getItem(nav.getMenuId());
        return item == null ? null : item.getName();
    }
}
