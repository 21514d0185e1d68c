/*
 * Describes an image by drawable name (url), solid color or animation. Drawables are looked up
 * through Theme.imageNamed on first request and cached per instance. The small variant adds the
 * "_small" suffix. IMAGES is a static map emptied by clearCache.
 */
package com.pritelor.core.theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class ThemeImage {

    private static final int MAX_IMAGES = 200;

    private static HashMap<String, ThemeImage> IMAGES = new HashMap<>();

    private Drawable mImage;
    private Drawable mImageSmall;
    private int mColor;
    private ThemeAnimation mAnimation;
    private final String mUrl;
    private String mName;

    public static void clearCache() {
        IMAGES.clear();

    }

    public ThemeImage(String url, String name) {
        mUrl = url;
        mName = name;
    }

    public ThemeImage(Drawable image, String url) {
        this(url, null);
    }

    public ThemeImage(int color) {
        this(new ColorDrawable(color), null);
        mColor = color;
    }

    public ThemeImage(ThemeAnimation animation) {
        mAnimation = animation;
        mUrl = animation.getUrl();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + mName + ", " + mUrl;
    }

    public String url() {
        return mUrl;
    }

    /**
     * True if the animation exists, a drawable was already loaded, or the url resolves now; a null
     * url resolves to nothing.
     */
    public boolean exists() {
        return mAnimation != null && mAnimation.exists()
                || mImage != null
                || Theme.imageNamed(mUrl) != null;
    }

    public Drawable image() {

        // A failed lookup leaves mImage null, so it is retried on each call.
        if (mImage == null && mUrl != null) {
            mImage = Theme.imageNamed(mUrl);
        }

        return mImage;
    }

    public Drawable imageSmall() {

        if (mImageSmall == null && mUrl != null) {
            // Example: url "logo" looks up "logo_small", trying the language-suffixed name first
            // as imageNamed does.
            mImageSmall = Theme.imageNamed(mUrl + "_small");
        }

        return mImageSmall;
    }

    public int color() {
        // Zero unless the instance was built from a color.
        return mColor;
    }

    public ThemeAnimation animation() {
        return mAnimation;
    }
}
