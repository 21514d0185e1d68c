package com.selbero.azimov.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.selbero.azimov.fragments.MyProfile_Fragment;

/**
 * A tile of the My Profile hub: title, icon and background, an optional badge count, and what a
 * tap does.
 */
public interface ProfileTile {

    /**
     * Whether the tile is shown for the current user
     */
    boolean isEnabled(Context context);

    /**
     * The layout the tile is inflated from; badge tiles have their own.
     */
    @LayoutRes
    int getLayoutId();

    String getTitle();

    int getTitleColor();

    /**
     * The icon's drawable resource, 0 for none
     */
    int getIconResId();

    /**
     * Null for no background.
     */
    @Nullable
    Drawable getBGDrawable();

    /**
     * Tiles with a badge are {@link com.selbero.azimov.model.BadgeTile}s
     */
    boolean hasBadge();

    /**
     * The count shown on the badge, empty when there is nothing to count
     */
    String getBadgeCount(Context context);

    /**
     * The hub fragment is passed so the tap can act on it.
     */
    View.OnClickListener getOnClickListener(MyProfile_Fragment fragment);
}
