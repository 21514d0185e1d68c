package com.selbero.azimov.otto;

/**
 * Posted when loading of social messages starts (true) or ends (false).
 */
public class LoadingSocialMessages {

    private final boolean mLoading;

    public LoadingSocialMessages(boolean loading) {
        mLoading = loading;
    }

    public boolean isLoading() {
        return mLoading;
    }
}
