package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;

import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Theme;

/**
 * Applies the event's theme to the main activity's chrome.
 */
public final class Themer {

    private Themer() {
    }

    /**
     * Sets the action bar background to the themed actionbar_bg
     */
    public static void theme(@NonNull DualPanelActivity activity) {
        // There is no action bar to theme when the activity's theme has none.
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // A new drawable is built on each call, so a changed theme shows up.
            actionBar.setBackgroundDrawable(Theme.DrawableBuilder.with(activity).res(R.drawable.actionbar_bg).build());
        }
    }
}
