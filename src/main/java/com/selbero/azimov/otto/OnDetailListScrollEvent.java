package com.selbero.azimov.otto;

/**
 * Posted when a list of the details page scrolled, with its vertical scroll in pixels.
 */
public class OnDetailListScrollEvent {

    private final int mScrollY;

    /**
     * Stored as given in pixels, with no clamping or sign check.
     */
    public OnDetailListScrollEvent(int scrollY) {
        mScrollY = scrollY;
    }

    public int getScrollY() {
        return mScrollY;
    }
}
