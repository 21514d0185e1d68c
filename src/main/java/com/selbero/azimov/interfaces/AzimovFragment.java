package com.selbero.azimov.interfaces;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.selbero.azimov.enums.FragmentPlacement;

/**
 * A screen of the main activity: its title, where it is placed, its right drawer and its own back
 * handling. By default it is a master screen with no right drawer that leaves the back press to
 * the activity.
 */
public interface AzimovFragment {

    /**
     * @return the title the action bar shows for this screen
     */
    CharSequence getTitle();

    /**
     * @return true if the screen consumed the back press
     */
    default boolean onBackPress() {
        // False leaves the back press to the activity's own handling.
        return false;
    }

    /**
     * @return the panel this screen opens in
     */
    default FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.MASTER;
    }

    /**
     * @return a new fragment for the right drawer while this screen is shown, or null for none
     */
    @Nullable
    default Fragment getRightDrawer() {
        // Null means no right drawer while this screen shows.
        return null;
    }
}
