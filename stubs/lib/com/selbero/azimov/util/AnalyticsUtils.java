// Stand-in for the analytics service (Google Analytics), which can't be had here: events go to
// the Analytics stand-in, nothing is sent.
package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Tracks events that carry a value.
 */
public class AnalyticsUtils {

    private static AnalyticsUtils sInstance;

    @NonNull
    public static synchronized AnalyticsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsUtils();
        }
        return sInstance;
    }

    public void trackEvent(@Nullable String category, @Nullable String action, @Nullable String label, int value) {
        Analytics.getInstance().trackEvent(category, action, label + "=" + value);
    }
}
