package com.selbero.azimov.listeners;

import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.util.Log;

/**
 * For callers that don't wait for the result: it is only logged.
 */
public class EmptyOnFinishListener implements OnFinishListener {

    private static final String TAG = "EmptyOnFinishListener";

    @Override
    public void onFinish(Boolean success) {
        // A cancelled operation logs "finished: null".
        Log.d(TAG, "finished: " + success);
    }
}
