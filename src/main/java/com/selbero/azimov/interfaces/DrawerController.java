package com.selbero.azimov.interfaces;

import android.content.res.Configuration;
import android.view.MenuItem;

import com.selbero.azimov.listeners.OnMasterAttachListener;
import com.selbero.azimov.pojo.info.ReplaceInfo;

/**
 * A controller interface for the Drawer Layouts, it provides the needed hooks
 * for updating the drawer
 */
public interface DrawerController extends LifeCycleObserver, OnMasterAttachListener {

    /**
     * Forwards configuration changes so the drawer toggle can be reconfigured.
     */
    void onConfigurationChanged(final Configuration newConfig);

    /**
     * gravity selects which drawer, left or right, is checked.
     */
    boolean isDrawerOpen(final int gravity);

    /**
     * Syncs the drawer toggle indicator with the drawer's open state, typically after restore or a
     * configuration change.
     */
    void syncState();

    /**
     * Returns true if the drawer consumed the item, such as the home toggle.
     */
    boolean onOptionsItemSelected(MenuItem item);

    /**
     * Called when a child activity replaces the Content
     */
    void onReplaceFragment();

    /**
     * Sets the on close listener
     *
     * @param onClose an on close listener
     */
    void onCloseListener(final OnCloseListener onClose);

    /**
     * A drawer on close listener
     */
    interface OnCloseListener {
        /**
         * Called when the drawer closes
         */
        void onClose();
    }

    /**
     * Called when the details view changes
     *
     * @param info the new info
     */
    void updateRightDrawer(final ReplaceInfo info);
}
