package com.selbero.azimov.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.FileCache;

/**
 * A banner of the event's advertising_banners table
 */
public class Ad extends DataObject implements IBanner {

    public Ad(long serial) {
        super(serial);
    }

    @Override
    public String getTableName() {
        // Also its details type, so a banner opens the advertising_banners details page.
        return "advertising_banners";
    }

    @Nullable
    @Override
    public String url_link() {
        return column("url_link");
    }

    /**
     * The banner's picture; the event's banners have one picture for every screen
     */
    @Override
    public void loadPicture(@NonNull Context context, boolean landscape, boolean dual, @NonNull FileCache.ListenerBitmap listener) {
        // landscape and dual are ignored: the same picture_url serves every layout.
        FileCache.getInstance().getBitmap(context, picture_url(), listener);
    }
}
