package com.selbero.azimov.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.FileCache;

/**
 * A banner ad: its name, the link a tap opens and its picture
 */
public interface IBanner {

    /**
     * Both the name and the link may be null, so callers check them before showing or opening.
     */
    @Nullable
    String name();

    @Nullable
    String url_link();

    /**
     * Loads the banner's picture for the screen's orientation and layout into the listener
     */
    void loadPicture(@NonNull Context context, boolean landscape, boolean dual, @NonNull FileCache.ListenerBitmap listener);
}
