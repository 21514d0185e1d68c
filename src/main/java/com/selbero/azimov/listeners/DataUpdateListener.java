package com.selbero.azimov.listeners;

/**
 * Told on the main thread when the data a screen shows was reloaded.
 */
public interface DataUpdateListener {

    /**
     * Called after the reload, so the screen should read its data again.
     */
    void onUpdate();
}
