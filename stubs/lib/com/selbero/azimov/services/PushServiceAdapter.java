// Stand-in for the push service (Urban Airship), which can't be had here: the device's tags are
// kept in its own preferences, nothing is registered or sent.
package com.selbero.azimov.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's push service: started with the application, it keeps the tags the pushes are targeted
 * by (e.g. the favourites' serials and names).
 */
public class PushServiceAdapter {
    private static final String TAG = "PushServiceAdapter";
    private static final String PREFS = "eb.push";
    private static final String KEY_TAGS = "tags";

    private static PushServiceAdapter sInstance;

    @Nullable
    private SharedPreferences mPrefs;

    @NonNull
    public static synchronized PushServiceAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new PushServiceAdapter();
        }
        return sInstance;
    }

    /**
     * Starts the service; called once, when the application is created
     */
    public synchronized void init(@NonNull Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Log.d(TAG, "init, tags " + getTags());
    }

    /**
     * @return true once the service started
     */
    public synchronized boolean isEnabled() {
        return mPrefs != null;
    }

    /**
     * @return the device's tags
     */
    @NonNull
    public synchronized Set<String> getTags() {
        return mPrefs == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new HashSet<>(mPrefs.getStringSet(KEY_TAGS, Collections.<String>emptySet())));
    }

    public synchronized void addTags(@NonNull Set<String> tags) {
        Set<String> all = new HashSet<>(getTags());
        all.addAll(tags);
        saveTags(all);
    }

    public synchronized void removeTags(@NonNull Set<String> tags) {
        Set<String> all = new HashSet<>(getTags());
        all.removeAll(tags);
        saveTags(all);
    }

    private void saveTags(@NonNull Set<String> tags) {
        if (mPrefs != null) {
            mPrefs.edit().putStringSet(KEY_TAGS, tags).apply();
        }
    }
}
