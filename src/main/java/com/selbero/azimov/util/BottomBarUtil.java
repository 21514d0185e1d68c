package com.selbero.azimov.util;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.selbero.azimov.view.BottomBarView;

/**
 * Lookups of bottom bars in a view tree.
 */
public final class BottomBarUtil {

    /**
     * The screen's bottom bar of that id, or null when the screen has none
     */
    @Nullable
    public static BottomBarView getBottomBar(@Nullable View root, @IdRes int id) {
        // A missing view gives null. A view of that id that is not a BottomBarView throws
        // ClassCastException.
        return root == null ? null : (BottomBarView) root.findViewById(id);
    }

    private BottomBarUtil() {
    }
}
