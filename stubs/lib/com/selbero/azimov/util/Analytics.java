// Stand-in for the analytics service (Google Analytics), which can't be had here: hits are logged
// and kept in memory, nothing is sent.
package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.pojo.Nav;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks the screens the user opens and the events of the app.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static final int MAX_HITS = 100;

    private static Analytics sInstance;

    /** The latest hits, oldest first */
    private final List<String> mHits = new ArrayList<>();

    @NonNull
    public static synchronized Analytics getInstance() {
        if (sInstance == null) {
            sInstance = new Analytics();
        }
        return sInstance;
    }

    private synchronized void hit(@NonNull String hit) {
        Log.d(TAG, hit);
        mHits.add(hit);
        if (mHits.size() > MAX_HITS) {
            mHits.remove(0);
        }
    }

    /**
     * @param screenName the screen's name, e.g. a nav's analytics name
     */
    public void trackScreen(@Nullable String screenName) {
        hit("screen " + screenName);
    }

    public void trackEvent(@Nullable String category, @Nullable String action, @Nullable String label) {
        hit("event " + category + "/" + action + "/" + label);
    }

    /**
     * An event on the screen of the nav: its analytics name is the category
     */
    public void trackEvent(@Nullable Nav nav, @Nullable String action, @Nullable String label) {
        trackEvent(nav == null ? null : nav.getAnalytics(), action, label);
    }

    /**
     * @return the latest hits, oldest first: "screen &lt;name&gt;" or "event &lt;category&gt;/&lt;action&gt;/&lt;label&gt;"
     */
    @NonNull
    public synchronized List<String> getHits() {
        return Collections.unmodifiableList(new ArrayList<>(mHits));
    }
}
