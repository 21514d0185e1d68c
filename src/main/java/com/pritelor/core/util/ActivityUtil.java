package com.pritelor.core.util;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

/**
 * Starts an activity for a result that goes to a listener rather than to the starting activity's
 * code: the host hands its onActivityResult to {@link #handleListenedActivityResult}.
 */
public final class ActivityUtil {
    private static final String TAG = "eb.ActivityUtil";

    /** Listeners by request code, until their result comes */
    private static final SparseArray<IActivityResultListener> sListeners = new SparseArray<>();

    /**
     * Gets the result of an activity started by {@link #startActivityForResult}
     */
    public interface IActivityResultListener {
        /**
         * @param hostActivity the activity that got the result
         */
        void onActivityResult(@NonNull Activity hostActivity, int request, int result, @Nullable Intent data);
    }

    private ActivityUtil() {
    }

    /**
     * Starts the activity; its result goes to the listener, replacing one that waited for the same
     * request code
     */
    public static void startActivityForResult(@NonNull Activity host, @NonNull Intent intent, int requestCode,
                                              @NonNull IActivityResultListener listener) {
        // The map is shared by every host activity, so access to it is synchronized. The listener
        // is stored before the activity starts, so even an immediate result finds it.
        synchronized (sListeners) {
            // A second start with the same request code replaces the first listener, which then
            // never gets a result.
            sListeners.put(requestCode, listener);
        }
        host.startActivityForResult(intent, requestCode);
    }

    /**
     * Gives the result to the listener waiting for its request code
     *
     * @return true if a listener got it
     */
    public static boolean handleListenedActivityResult(@NonNull Activity host, int requestCode, int resultCode,
                                                       @Nullable Intent data) {
        final IActivityResultListener listener;
        synchronized (sListeners) {
            listener = sListeners.get(requestCode);
            // Removed on delivery, so each listener gets at most one result and a repeat result
            // finds none.
            sListeners.remove(requestCode);
        }
        // Returning false leaves the result for the host to handle itself.
        if (listener == null) {
            Log.d(TAG, "No listener for request " + requestCode);
            return false;
        }
        // Called outside the lock, so a slow listener does not hold up other starts or results.
        listener.onActivityResult(host, requestCode, resultCode, data);
        return true;
    }
}
