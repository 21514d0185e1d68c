/*
 * Colours a tab strip's background, text, indicator and underline. Each colour is looked up by
 * name, optionally under a screen prefix, and falls back to the app's default colour resource.
 */
package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.view.PagerSlidingTabStrip;

public final class PagerStripUtil {

    /**
     * Colours a tab strip from the app's sliding_tab_* colours
     */
    public static void stylePagerSlidingStrip(@NonNull PagerSlidingTabStrip strip) {
        stylePagerSlidingStrip(strip, null);
    }

    /**
     * Colours a tab strip; a screen prefix (e.g. "details_") picks that screen's own
     * "<prefix>sliding_tab_*" colours where the app defines them
     */
    public static void stylePagerSlidingStrip(@NonNull PagerSlidingTabStrip strip, @Nullable String prefix) {
        strip.setBackgroundColor(color(strip, prefix, "sliding_tab_bg", R.color.sliding_tab_bg));
        strip.setTextColor(color(strip, prefix, "sliding_tab_group_font_color_normal", R.color.sliding_tab_group_font_color_normal));
        // The indicator reuses the checked font colour and the underline the pressed background
        // colour; neither has a colour of its own.
        strip.setIndicatorColor(color(strip, prefix, "sliding_tab_group_font_color_checked", R.color.sliding_tab_group_font_color_checked));
        strip.setUnderlineColor(color(strip, prefix, "sliding_tab_group_bg_color_pressed", R.color.sliding_tab_group_bg_color_pressed));
    }

    private static int color(@NonNull PagerSlidingTabStrip strip, @Nullable String prefix, @NonNull String name, int fallback) {
        // With prefix "details_" and name "sliding_tab_bg" the lookup asks for
        // "details_sliding_tab_bg". A null result, or no prefix, falls back to the given resource.
        final Integer color = prefix == null ? null : Reflect.getResourceColor(strip.getContext(), prefix + name);
        return color != null ? color : strip.getResources().getColor(fallback);
    }

    private PagerStripUtil() {
    }
}
