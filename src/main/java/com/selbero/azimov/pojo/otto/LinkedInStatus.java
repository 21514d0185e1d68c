package com.selbero.azimov.pojo.otto;

/**
 * Posted when the LinkedIn login finished, with whether it succeeded.
 */
public class LinkedInStatus {

    /**
     * True only when the LinkedIn login succeeded.
     */
    private final boolean mSuccess;

    public LinkedInStatus(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
