// Stand-in for the HockeySDK crash reporter (net.hockeyapp.android.CrashManager): keeps the
// registration and the recent log lines in memory; nothing is sent anywhere.
package net.hockeyapp.android;

import android.content.Context;

import java.util.ArrayDeque;

public class CrashManager {
    private static final int MAX_LOG_LINES = 100;

    private static final ArrayDeque<String> sLogCache = new ArrayDeque<>();

    private static Context sContext;
    private static String sUrl;
    private static String sAppId;

    /**
     * Remembers the crash server and app id; the application context is kept, not the activity.
     */
    public static void register(Context context, String url, String appId) {
        sContext = context == null ? null : context.getApplicationContext();
        sUrl = url;
        sAppId = appId;
    }

    /**
     * Appends the lines to the in-memory log, dropping the oldest past the last 100.
     */
    public static void addLogToCache(String... lines) {
        synchronized (sLogCache) {
            for (String line : lines) {
                sLogCache.addLast(line);
                if (sLogCache.size() > MAX_LOG_LINES) {
                    sLogCache.removeFirst();
                }
            }
        }
    }
}
