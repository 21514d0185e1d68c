package com.selbero.azimov.otto;

/**
 * Posted with false when loading of social messages starts (the loading view blocks) and with
 * true when it ends (it unblocks), as SocialMessageApi posts it.
 */
public class LoadingSocialMessages {

    private final boolean mLoading;

    /**
     * The argument is the inverse of the field: passing true (loading done) makes isLoading()
     * false.
     */
    public LoadingSocialMessages(boolean done) {
        mLoading = !done;
    }

    public boolean isLoading() {
        return mLoading;
    }
}
