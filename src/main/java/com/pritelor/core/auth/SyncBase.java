/*
 * Debug-logging helpers for sync code. Each writes, under the given tag, the name from
 * Log.parentMethodName, a Sent or Received label and the payload, which may be null.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;

public class SyncBase {
    private static final String _SENT_ = " Sent: ";
    private static final String _RECEIVED_ = " Received: ";

    public static void logSent(@NonNull String tag, @Nullable String sent) {
        Log.d(tag, Log.parentMethodName() + _SENT_ + sent);
    }

    public static void logReceived(@NonNull String tag, @Nullable String received) {
        Log.d(tag, Log.parentMethodName() + _RECEIVED_ + received);
    }
}
