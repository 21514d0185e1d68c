package com.selbero.azimov.services;

import android.support.annotation.Nullable;

/**
 * The answer of a {@link StringRequest}, on the main thread: its body, or the error body when it
 * failed.
 */
public interface OnStringRequestListener {

    /**
     * success tells whether response holds the body or the error body.
     */
    void onFinish(boolean success, @Nullable String response);
}
