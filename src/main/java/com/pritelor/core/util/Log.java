/*
 * Wraps android.util.Log with a global switch, suppression of repeated messages in release builds,
 * and a copy of each written message sent to the HockeyApp CrashManager log cache. initialize puts
 * a handler in front of the previous default uncaught-exception handler and sets sEnabled from the
 * logs_enabled resource; every level method checks sEnabled. The e, w, wtf and i methods replace a
 * null tag or message, then pass a key built from the tag, the message and the throwable's message
 * through limitLogging. Outside debug builds, each distinct key is therefore written only once for
 * the life of the process. The class also dumps logcat to a file and reads caller method names
 * from the stack.
 */
package com.pritelor.core.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import net.hockeyapp.android.CrashManager;

public class Log {
    private static final String TAG = "eb.Log";

    /**
     * Keys of messages already written outside debug builds. Entries are never removed, and every
     * read or write synchronizes on the map itself.
     */
    private static final HashMap<String, String> LIMITED_LOGGING_KEYS = new HashMap<>();

    private static final boolean CHECK_EXPIRY = false;
    /**
     * Starts true, so messages are written before initialize runs; initialize replaces it with the
     * logs_enabled resource.
     */
    private static boolean sEnabled = true;

    private static Thread.UncaughtExceptionHandler sBaseUncaughtExceptionHandler = null;
    /**
     * Logs the crash through e, then hands it to the handler that was the default before
     * initialize, so whatever handling was installed earlier still runs.
     */
    private static Thread.UncaughtExceptionHandler sUnCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e(TAG, "uncaughtException", ex);
            if (sBaseUncaughtExceptionHandler != null)
                sBaseUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    };

    public static final SimpleDateFormat XPIRE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static class DebugBreakException extends Exception {

    }

    /**
     * Throws and catches a private exception, with no effect on the caller; a debugger told to
     * stop on DebugBreakException stops inside every e and wtf call.
     */
    public static void debugBreak() {
        try {
            throw new DebugBreakException();
        } catch (DebugBreakException e) { }
    }

    public static void initialize(Context context) {
        // The previous default is captured before the replacement is installed, so the chained
        // handler can forward to it.
        sBaseUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(sUnCaughtExceptionHandler);
        sEnabled = context.getResources().getBoolean(R.bool.logs_enabled);
    }

    public static String tagFromObject(Object object) {
        // Example: a HashMap argument gives "eb.HashMap", and null gives "eb.NULL".
        return new StringBuilder("eb.").append(object == null
                ? "NULL" : object.getClass().getSimpleName()).toString();
    }

    private static String limitedLoggingKey(@NonNull String tag, @NonNull String msg, @Nullable Throwable t) {
        // Example: tag "eb.Foo", message "load" and a throwable whose message is "timeout" give
        // "eb.Foo:::load:::timeout". With no throwable the last part is dropped, and throwables of
        // different types that share a message share a key.
        return new StringBuilder().append(tag).append(":::").append(msg)
                .append(t == null ? "" : ":::" + t.getMessage()).toString();
    }

    public static boolean shouldLimitLogging(@NonNull Object tag, @NonNull String msg, @Nullable Throwable t) {
        return shouldLimitLogging(tagFromObject(tag), msg, t);
    }

    public static boolean shouldLimitLogging(@NonNull String tag, @NonNull String msg, @Nullable Throwable t) {
        // Looks the key up without recording it; true means a matching e, w, wtf or i call would
        // now be dropped. Debug builds never limit.
        final boolean result;
        if (Util.isDebugBuild()) {
            result = false;
        } else {
            final String limitedLoggingKey = limitedLoggingKey(tag, msg, t);
            synchronized (LIMITED_LOGGING_KEYS) {
                result = LIMITED_LOGGING_KEYS.containsKey(limitedLoggingKey);
            }
        }
        return result;
    }

    private static boolean limitLogging(@NonNull String tag, @NonNull String msg, @Nullable Throwable t) {
        // The lookup and the insert happen under one lock, so when two threads log the same key
        // only one of them gets false and writes. The first call records the key and returns
        // false, and every later call returns true.
        if (!Util.isDebugBuild()) {
            final String key = limitedLoggingKey(tag, msg, t);
            synchronized (LIMITED_LOGGING_KEYS) {
                if (LIMITED_LOGGING_KEYS.containsKey(key)) {
                    return true;
                } else {
                    LIMITED_LOGGING_KEYS.put(key, key);
                }
            }
        }
        return false;
    }

    public static void wtf(@Nullable Object tag, @Nullable String msg) {
        wtf(tagFromObject(tag), msg, null);
    }

    public static void wtf(@Nullable String tag, @Nullable String msg) {
        wtf(tag, msg, null);
    }

    public static void wtf(@Nullable Object tag, @Nullable String msg, @Nullable Throwable t) {
        wtf(tagFromObject(tag), msg, t);
    }

    public static void wtf(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {

        // The stack trace is printed to standard error even when logging is disabled or the
        // message is suppressed.
        if (t != null) {
            t.printStackTrace();
        }

        if (sEnabled) {
            if (msg == null) {
                msg = "NULL";
            }
            if (tag == null) {
                tag = "NO_TAG";
            }
            // Outside debug builds, only the first occurrence of each tag, message and
            // throwable-message key reaches logcat and the crash cache.
            if (!limitLogging(tag, msg, t)) {
                if (t != null) {
                    android.util.Log.wtf(tag, msg, t);
                    // The crash cache receives only the throwable's message, not its stack trace.
                    CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg, "Throwable: " + t.getMessage());
                } else {
                    android.util.Log.wtf(tag, msg);
                    CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg);
                }
            }
        }
        // Runs whether or not anything was logged.
        debugBreak();
    }

    public static void e(@Nullable Object tag, @Nullable String msg) {
        e(tagFromObject(tag), msg, null);
    }

    public static void e(@Nullable String tag, @Nullable String msg) {
        e(tag, msg, null);
    }

    public static void e(@Nullable Object tag, @Nullable String msg, @Nullable Throwable t) {
        e(tagFromObject(tag), msg, t);
    }

    public static void e(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {

        if (t != null) {
            t.printStackTrace();
        }

        if (sEnabled) {
            if (msg == null) {
                msg = "NULL";
            }
            if (tag == null) {
                tag = "NO_TAG";
            }
            if (!limitLogging(tag, msg, t)) {
                if (t != null) {
                    android.util.Log.e(tag, msg, t);
                    CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg, "Throwable: " + t.getMessage());
                } else {
                    android.util.Log.e(tag, msg);
                    CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg);
                }
            }
        }

        debugBreak();
    }

    /**
     * Unlike e and wtf, this neither prints the stack trace nor calls debugBreak.
     */
    public static void w(@Nullable String tag, @Nullable String msg, @Nullable Throwable t) {
        if (sEnabled) {
            if (msg == null) {
                msg = "NULL";
            }
            if (tag == null) {
                tag = "NO_TAG";
            }
            if (limitLogging(tag, msg, t)) {
                return;
            }
            if (t != null) {
                android.util.Log.w(tag, msg, t);
                CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg, "Throwable: " + t.getMessage());
            } else {
                android.util.Log.w(tag, msg);
                CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg);
            }
        }
    }

    public static void w(@Nullable String tag, @Nullable String msg) {
        w(tag, msg, null);
    }

    public static void i(@Nullable Object tag, @Nullable String msg) {
        i(tagFromObject(tag), msg);
    }

    public static void i(@Nullable String tag, @Nullable String msg) {
        if (sEnabled) {
            if (msg == null) {
                msg = "NULL";
            }
            if (tag == null) {
                tag = "NO_TAG";
            }
            if (limitLogging(tag, msg, null)) {
                return;
            }
            android.util.Log.i(tag, msg);
            CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg);
        }
    }

    public static void d(@Nullable Object tag, @Nullable String msg) {
        d(tagFromObject(tag), msg);
    }

    public static void d(@Nullable String tag, @Nullable String msg) {
        if (sEnabled) {
            if (msg == null) {
                msg = "NULL";
            }
            if (tag == null) {
                tag = "NO_TAG";
            }
            // Logcat gets debug lines only in debug builds, but the crash cache gets them in every
            // build, and they are never de-duplicated.
            if (com.selbero.azimov.util.Util.isDebugBuild()) {
                android.util.Log.d(tag, msg);
            }
            CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg);
        }
    }

    public static void t(@Nullable Object tag, @Nullable String msg, long start) {
        t(tagFromObject(tag), msg, start, 0);
    }

    public static void t(@Nullable Object tag, @Nullable String msg, long start, long cutoff) {
        t(tagFromObject(tag), msg, start, cutoff);
    }

    public static void t(@Nullable String tag, @Nullable String msg, long start) {
        t(tag, msg, start, 0);
    }

    /**
     * Logs a timing line when more than cutoff milliseconds have passed since start, measured with
     * currentTimeMillis. Example: start 1000, now 1250 and cutoff 200 give 250 > 200, so a warning
     * is written. With cutoff 0, any positive duration qualifies and goes to logcat only in debug
     * builds. The duration is not added to the message, and these lines are never de-duplicated.
     */
    public static void t(@Nullable String tag, @Nullable String msg, long start, long cutoff) {
        if (sEnabled) {
            final long now = System.currentTimeMillis();
            long duration = now - start;
            if (duration > cutoff) {
                if (msg == null) {
                    msg = "NULL";
                }
                if (tag == null) {
                    tag = "NO_TAG";
                }

                if (cutoff > 0) {
                    android.util.Log.w(tag, msg);
                } else if (com.selbero.azimov.util.Util.isDebugBuild()) {
                    android.util.Log.d(tag, msg);
                }

                CrashManager.addLogToCache("Tag: " + tag, "Message: " + msg);
            }
        }
    }

    public static void v(@Nullable Object tag, @Nullable String msg) {
        v(tagFromObject(tag), msg);
    }

    public static void v(@Nullable String tag, @Nullable String msg) {
        // Verbose lines appear only in debug builds, skip the null substitution and are not copied
        // to the crash cache.
        if (sEnabled && Util.isDebugBuild()) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void xpire(@Nullable Object tag, @Nullable String expiry, @Nullable String msg) {
        xpire(tag == null ? null : tag.getClass().getName(), expiry, msg);
    }

    public static void xpire(@Nullable String tag, @Nullable String expiry, @Nullable String message) {
        if (sEnabled) {
        }
    }

    /**
     * Writes device, OS and app version lines, a blank line, and then the current logcat buffer to
     * out. A failure while opening or writing reaches the caller after the file is closed.
     */
    public static void dump(Context context, File out) throws Exception {
        BufferedWriter fout = null;
        try {
            fout = new BufferedWriter(new FileWriter(out));

            // Add the basic device information.
            fout.write("Device: " + Build.DEVICE + "\n");
            fout.write("OS Version: " + Build.VERSION.RELEASE + "\n");
            fout.write("App Version: " + Util.version(context) + "\n");
            fout.write("\n");

            // Read the logcat stdout.
            ArrayList<String> commandLine = new ArrayList<String>();
            // logcat -d dumps the buffer and exits, -v time prefixes each line with its timestamp,
            // and *:D keeps debug priority and above for every tag.
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("time");
            commandLine.add("*:D");

            // Passing an argument array runs logcat directly, with no shell parsing of the
            // arguments.
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"), 8192);
                String line;
                // Output is read to the end of the stream before waitFor, so the child cannot
                // stall on a full output pipe while this thread waits for it to exit.
                while ((line = reader.readLine()) != null) {
                    fout.write(line);
                    fout.write("\n");
                }
            } finally {
                if (reader != null) {
                    // Close failures are logged and not rethrown, so they do not replace an
                    // exception that is already propagating.
                    try {
                        reader.close();
                    } catch (Exception e) {
                        Log.e(TAG, "dump reader close", e);
                    }
                }
            }

            process.waitFor();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    Log.e(TAG, "dump fout close", e);
                }
            }
        }
    }

    /**
     * Stack index of the frame just past Log's own frame, measured once in the static initializer.
     * Because currentMethodName's frame sits at the same depth as the initializer's, this index
     * lands on its caller. Example: if Log's frame is at index 2, the value is 3.
     */
    private static final int CLIENT_CODE_STACK_INDEX;

    static {
        // Get the current call stack
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        // Index of the frame just after this class, or 0 if this class is not on the stack
        int found = 0;
        for (int ix = 0; ix < stack.length; ix++) {
            if (stack[ix].getClassName().equals(Log.class.getName())) {
                found = ix + 1;
                break;
            }
        }

        CLIENT_CODE_STACK_INDEX = found;
    }

    @NonNull
    public static String currentMethodName() {
        // Get the current call stack
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        // When the trace is shorter than expected, falls back to the name in frame 0, or to fixed
        // text if the stack is empty.
        return stack.length > CLIENT_CODE_STACK_INDEX
                ? stack[CLIENT_CODE_STACK_INDEX].getMethodName()
                : stack.length > 0 ? stack[0].getMethodName() : "can't read method";
    }

    /**
     * The name of the method that called the method calling this one
     */
    @NonNull
    public static String parentMethodName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        // Reads one frame further up than currentMethodName; a short stack gives fixed text, with
        // no frame-0 fallback.
        return stack.length > CLIENT_CODE_STACK_INDEX + 1
                ? stack[CLIENT_CODE_STACK_INDEX + 1].getMethodName()
                : "can't read method";
    }

}
