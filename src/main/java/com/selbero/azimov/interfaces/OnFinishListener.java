package com.selbero.azimov.interfaces;

/**
 * The end of an operation the user may cancel: true when it succeeded, false when it failed,
 * null when it was cancelled.
 */
public interface OnFinishListener {

    /**
     * A Boolean, so that null can stand for a cancelled operation.
     */
    void onFinish(Boolean success);
}
