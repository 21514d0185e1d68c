// Stand-in for the Umbel audience service, which can't be had here: tags are logged and kept in
// memory, nothing is sent; with nothing to register, its setup is complete at once.
package com.selbero.azimov.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tags the user's audience profile with what they do ("Apps/Go", "Sharing/&lt;app&gt;").
 */
public class Umbel {
    private static final String TAG = "Umbel";

    private static Umbel sInstance;

    private final List<String> mTags = new ArrayList<>();

    @NonNull
    public static synchronized Umbel getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new Umbel();
        }
        return sInstance;
    }

    /**
     * @return true once the device is registered with the service
     */
    public boolean isSetupComplete() {
        return true;
    }

    /**
     * Adds a tag made of the path of names, e.g. {"Apps", "Go"}
     */
    public synchronized void tag(@Nullable String[] path) {
        if (path != null && path.length > 0) {
            String tag = TextUtils.join("/", path);
            Log.d(TAG, "tag " + tag);
            mTags.add(tag);
        }
    }

    /**
     * @return the tags sent so far, e.g. "Apps/Go"
     */
    @NonNull
    public synchronized List<String> getTags() {
        return Collections.unmodifiableList(new ArrayList<>(mTags));
    }
}
