package com.selbero.azimov.interfaces;

/**
 * Told when a request finished, with its result (null when it failed).
 *
 * @param <T> the type of the result
 */
public interface OnFinishResultListener<T> {

    /**
     * Check success before using result, which is null after a failure.
     */
    void onFinish(Boolean success, T result);
}
