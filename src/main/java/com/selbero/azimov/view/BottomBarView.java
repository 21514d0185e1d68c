package com.selbero.azimov.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Theme;

/**
 * A bar of buttons at the bottom of a screen; each item is known by its tag
 */
public class BottomBarView extends LinearLayout {

    public BottomBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds an item, sharing the bar's width with the others; a bar holding an item shows
     */
    public void addItemView(@NonNull String tag, @NonNull View item) {
        // An item already under this tag is replaced rather than doubled.
        removeView(tag);
        item.setTag(tag);
        // Width 0 with weight 1 splits the bar's width equally among the items.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Removing items never hides the bar again.
        setVisibility(VISIBLE);
    }

    /**
     * A tag with no item does nothing.
     */
    public void removeView(@NonNull String tag) {
        final View item = findViewWithTag(tag);
        if (item != null) {
            removeView(item);
        }
    }

    public void removeItemViews() {
        removeAllViews();
    }

    /**
     * Gives the bar the event's themed colour
     */
    public void style() {
        setBackgroundColor(Theme.GetColor.with(getContext()).res(R.color.bottom_bar_bg).getColor());
    }
}
