package com.pritelor.core.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * Resource access for code that has no context of its own. {@link #initialize(Context)} is
 * called from Application.onCreate before anything reads a resource.
 */
public final class Rx {
    /**
     * Static, so the context is held for the life of the process.
     */
    private static Context sContext;

    /**
     * Keeps the application context, never an activity.
     */
    public static void initialize(@NonNull Context context) {
        // If there is no application context, the given context is kept as it is.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The application context given to {@link #initialize(Context)}.
     */
    @NonNull
    public static Context getContext() {
        // Fails with a clear message instead of a NullPointerException inside getString.
        if (sContext == null) {
            throw new IllegalStateException("Rx.initialize has not been called");
        }
        return sContext;
    }

    @NonNull
    public static String s(@StringRes int resId) {
        return getContext().getString(resId);
    }

    /**
     * The string resource used as a format with one argument.
     */
    @NonNull
    public static String fmt(@StringRes int resId, String arg) {
        // arg fills the format's first placeholder, like getString(resId, arg) on any Context.
        return getContext().getString(resId, arg);
    }
}
