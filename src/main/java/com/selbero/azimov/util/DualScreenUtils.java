package com.selbero.azimov.util;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * Navigation between the panels of the dual-panel screen.
 */
public final class DualScreenUtils {

    private DualScreenUtils() {
    }

    /**
     * Leaves the current screen as the back key does: the activity's back handling closes the
     * drawer, pops the panel or finishes. Nothing happens for a null activity.
     */
    public static void goToPreviousScreen(@Nullable Activity activity) {
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
