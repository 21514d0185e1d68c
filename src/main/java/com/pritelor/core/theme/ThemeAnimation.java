/*
 * Holds the url and name of an animation for display in toString. exists always returns false. The
 * byte-array constructor keeps only the name, so such an animation has a null url. CACHE is a
 * static map emptied by clearCache.
 */
package com.pritelor.core.theme;

import android.support.annotation.Nullable;

import java.util.HashMap;

public class ThemeAnimation {

    private static final int DEFAULT_FPS = 24;

    private static final HashMap<String, ThemeAnimation> CACHE =
            new HashMap<>();

    private String mUrl;
    private String mName;

    public static void clearCache() {
        CACHE.clear();
    }

    public ThemeAnimation(String url, String name) {
        mUrl = url;
        mName = name;
    }

    /**
     * The data and scale are not stored; getUrl of such an instance returns null.
     */
    public ThemeAnimation(byte[] animationData, float scale, String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + mName + ", " + mUrl;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public boolean exists() {
        // Always false, so ThemeImage.exists falls back to its drawable checks.
        return false;
    }

}
