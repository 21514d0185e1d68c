package com.selbero.azimov.multievent;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selbero.azimov.Controller;

/**
 * Whether the app shows another event than its own (multi-event mode); the event's own theme only
 * applies outside of it. The startup always returns to the app's own event.
 */
public final class MultiEventMode {

    private static final String PREFS = "eb.multievent";
    private static final String KEY_MODE = "multievent_mode";

    private MultiEventMode() {
    }

    private static SharedPreferences prefs(@NonNull Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isMultieventMode() {
        // Defaults to false, the app's own event, when never set. It reads through the
        // Controller's context.
        return prefs(Controller.getContext()).getBoolean(KEY_MODE, false);
    }

    /**
     * Returns to the app's own event
     */
    public static void exitMultieventMode(@NonNull Context context) {
        // apply writes to disk in the background but changes the in-memory value at once, so
        // isMultieventMode sees the change right away.
        prefs(context).edit().putBoolean(KEY_MODE, false).apply();
    }
}
