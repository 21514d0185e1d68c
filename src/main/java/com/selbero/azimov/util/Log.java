package com.selbero.azimov.util;

import android.support.annotation.Nullable;

/**
 * The app-side log calls; each goes to {@link com.pritelor.core.util.Log}, which applies the
 * logs_enabled switch, the once-per-message limiting and the crash log cache.
 */
public final class Log {

    public static void d(@Nullable String tag, @Nullable String msg) {
        com.pritelor.core.util.Log.d(tag, msg);
    }

    /**
     * Developer chatter: logged at debug level in debug builds only, never cached in release.
     */
    public static void dev(@Nullable String tag, @Nullable String msg) {
        // This is checked on every call, so release builds never pass dev messages to the core
        // log.
        if (Util.isDebugBuild()) {
            com.pritelor.core.util.Log.d(tag, msg);
        }
    }

    public static void i(@Nullable String tag, @Nullable String msg) {
        com.pritelor.core.util.Log.i(tag, msg);
    }

    public static void w(@Nullable String tag, @Nullable String msg) {
        com.pritelor.core.util.Log.w(tag, msg);
    }

    public static void w(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {
        com.pritelor.core.util.Log.w(tag, msg, t);
    }

    public static void e(@Nullable String tag, @Nullable String msg) {
        com.pritelor.core.util.Log.e(tag, msg);
    }

    public static void e(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {
        com.pritelor.core.util.Log.e(tag, msg, t);
    }

    /**
     * The tag is made from the object's class, as in the core log.
     */
    public static void e(@Nullable Object tag, @Nullable String msg, @Nullable Throwable t) {
        // A String tag resolves to the String overload above; only other objects reach this one.
        com.pritelor.core.util.Log.e(tag, msg, t);
    }
}
