package com.selbero.azimov.interfaces;

/**
 * The end of a request to the app's server, with the HTTP status of a failure (0 when there was
 * no answer).
 */
public interface OnSyncFinishListener {

    /**
     * errorCode only means something when success is false; 0 means no answer.
     */
    void onFinish(boolean success, int errorCode);
}
