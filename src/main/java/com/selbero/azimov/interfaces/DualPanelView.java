package com.selbero.azimov.interfaces;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.selbero.azimov.enums.Side;
import com.selbero.azimov.pojo.info.ReplaceInfo;

/**
 * The view for a dual panel activity
 */
public interface DualPanelView {

    /**
     * @return the activity on the view
     */
    Activity getActivity();

    /**
     * Shows or hides the master view
     *
     * @param show true to show, false to hide
     */
    void showMaster(final boolean show);


    /**
     * Shows or hides the slave view
     *
     * @param show true to show, false to hide
     */
    void showSlave(final boolean show);

    /**
     * Gets the fragment by side
     *
     * @param side either Master or Slave
     * @return the side fragment
     */
    Fragment getFragmentBySide(final Side side);

    /**
     * Gives indication if this view has a helper
     *
     * @return true if there is a helper, false otherwise
     */
    boolean hasHelper();

    /**
     * @return true if the slave is visible
     */
    boolean isSlaveVisible();

    /**
     * Sets the activity title
     *
     * @param sequence a char sequence
     */
    void setTitle(final CharSequence sequence);

    /**
     * Gives the drawer layout scroll position
     *
     * @return the scroll position
     */
    int getDrawerScrollPosition();

    /**
     * Shows or hides the loader
     */
    void showLoader(final boolean show);

    /**
     * Gets the replace info from the activity extras
     */
    ReplaceInfo getInfoFromExtras();

    /**
     * Switches the DB
     */
    void switchDB();
}
