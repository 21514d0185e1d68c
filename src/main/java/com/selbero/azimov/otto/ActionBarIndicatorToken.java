package com.selbero.azimov.otto;

/**
 * Starts (+1) or ends (-1) a piece of background work shown by the action bar's progress
 * indicator; the indicator runs while the posted tokens add up to more than 0.
 */
public class ActionBarIndicatorToken {

    private final long mTimeToken;

    /**
     * Pass +1 when work starts and -1 when it ends; a missing -1 keeps the indicator running.
     */
    public ActionBarIndicatorToken(long timeToken) {
        mTimeToken = timeToken;
    }

    public long getTimeToken() {
        return mTimeToken;
    }
}
