package com.selbero.azimov.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selbero.azimov.Controller;
import com.selbero.azimov.interfaces.AzimovFragment;
import com.selbero.azimov.model.NavigationTabs;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.ActionBarIndicatorToken;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;

/**
 * Base of the app's screens: the link it was opened with ("navigation" argument), the bus from
 * onCreate to onDestroy when a screen asks for it, the themed background and the action bar's
 * progress indicator. It opens as a master screen with no right drawer, titled by its menu section.
 */
public class Azimov_F extends Fragment implements AzimovFragment {

    /** Theme key of the screens' background */
    private static final String THEME_BACKGROUND = "full_screen_bg_image";

    @Nullable
    private Nav mNav;
    /** Indicator tokens this screen posted and did not end yet */
    private int mIndicatorCount;

    /**
     * Screens with bus subscriptions return true to be registered from onCreate to onDestroy
     */
    public boolean registerBusProviderOnCreateOnDestroy() {
        return false;
    }

    /**
     * Screens return true to get the theme's full screen background
     */
    protected boolean useThemeBackground() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same method decides register and unregister, so it must return the same value for
        // the screen's whole life.
        if (registerBusProviderOnCreateOnDestroy()) {
            BusProvider.register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useThemeBackground()) {
            // With no themed image the view keeps its own background.
            Drawable background = Theme.getDrawable(THEME_BACKGROUND, true);
            if (background != null) {
                view.setBackgroundDrawable(background);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (registerBusProviderOnCreateOnDestroy()) {
            BusProvider.unregister(this);
        }
        // Ends every indicator this screen still holds, so the shared count is balanced after it
        // goes.
        while (mIndicatorCount > 0) {
            hideActivityIndicator();
        }
        super.onDestroy();
    }

    /**
     * @return the application context, also while the screen is detached
     */
    public Context getApplicationContext() {
        return Controller.getContext();
    }

    /**
     * @return the link the screen was opened with, or null
     */
    @Nullable
    public Nav getNav() {
        return getNavFromArgs();
    }

    /**
     * @return the link in the "navigation" argument, or null
     */
    @Nullable
    public Nav getNavFromArgs() {
        // Cached after the first read; later argument changes are not seen.
        if (mNav == null && getArguments() != null) {
            Uri uri = getArguments().getParcelable(ReplaceInfo.ARG_NAVIGATION);
            if (uri != null) {
                mNav = new Nav(uri);
            }
        }
        return mNav;
    }

    /**
     * Starts the action bar's progress indicator for work of this screen
     */
    public void showActivityIndicator() {
        // Each +1 token must be matched by a -1; mIndicatorCount pairs them up for this screen.
        mIndicatorCount++;
        BusProvider.post(new ActionBarIndicatorToken(1));
    }

    /**
     * Ends what {@link #showActivityIndicator()} started
     */
    public void hideActivityIndicator() {
        // Extra calls do nothing, so this screen never posts more -1 tokens than +1 tokens.
        if (mIndicatorCount > 0) {
            mIndicatorCount--;
            BusProvider.post(new ActionBarIndicatorToken(-1));
        }
    }

    /**
     * @return the name of the menu section the screen was opened from, or null
     */
    @Override
    public CharSequence getTitle() {
        final Nav nav = getNav();
        final NavigationTabs.NavigationItem item = nav == null ? null
                : NavigationTabs.getInstance(getApplicationContext()).getItem(nav.getMenuId());
        return item == null ? null : item.getName();
    }
}
