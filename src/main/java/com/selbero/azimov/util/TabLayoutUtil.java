package com.selbero.azimov.util;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

public final class TabLayoutUtil {

    private TabLayoutUtil() {
    }

    /**
     * True when the tabs at their natural width are wider than the tab layout (the screen width
     * before it is laid out), so they must scroll
     */
    public static boolean canScroll(@NonNull TabLayout tabLayout) {
        if (tabLayout.getChildCount() == 0) {
            return false;
        }
        // The first child is taken as the strip that holds the tab views.
        final ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // UNSPECIFIED lets each tab take its natural width, whatever the current layout allows.
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int tabsWidth = 0;
        for (int ii = 0; ii < strip.getChildCount(); ++ii) {
            final View tab = strip.getChildAt(ii);
            tab.measure(unspecified, unspecified);
            tabsWidth += tab.getMeasuredWidth();
        }
        // Before layout the width is 0, so the screen width stands in.
        final int width = tabLayout.getWidth() > 0 ? tabLayout.getWidth()
                : Resources.getSystem().getDisplayMetrics().widthPixels;
        // Only the space inside the padding counts, so tabs that exactly fill it do not scroll.
        return tabsWidth > width - tabLayout.getPaddingLeft() - tabLayout.getPaddingRight();
    }
}
