package com.selbero.azimov.listeners;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Told which fragment becomes the master of the main screen.
 */
public interface OnMasterAttachListener {

    /**
     * Called with the fragment now shown as the main screen's master.
     */
    void onMasterAttach(@NonNull Fragment master);
}
