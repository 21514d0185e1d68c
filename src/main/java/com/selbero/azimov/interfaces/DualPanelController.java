package com.selbero.azimov.interfaces;

import android.content.Intent;
import android.os.Bundle;

import com.selbero.azimov.pojo.info.ReplaceInfo;

/**
 * Places the screens of a {@link DualPanelView}: the first one in the master panel, later ones as
 * new screens or, on a tablet in landscape, in the slave panel.
 */
public interface DualPanelController extends LifeCycleObserver {

    /**
     * Attaches the initial master fragment
     */
    void updateFromOnCreate(Bundle savedInstanceState);

    /**
     * Opens the screen the info names
     */
    void onReplaceFragment(ReplaceInfo info);

    /**
     * @return true when the master and slave panels show side by side
     */
    boolean isDualMode();

    /**
     * Passes on the activity's result so the screens in the panels can handle it.
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
