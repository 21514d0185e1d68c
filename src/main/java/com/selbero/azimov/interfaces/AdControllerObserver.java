package com.selbero.azimov.interfaces;

/**
 * Told when a banner ad shows, so the screen can make room for it
 */
public interface AdControllerObserver {
    /**
     * @param height the height of the banner now shown, in pixels
     */
    void onNewAdShown(int height);
}
