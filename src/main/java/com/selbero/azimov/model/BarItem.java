package com.selbero.azimov.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selbero.azimov.util.Util;
import com.selbero.azimov.view.BottomBarView;

/**
 * A button of a {@link BottomBarView}: a label with an optional icon above it and what a tap
 * runs; the bar knows it by its tag.
 */
public class BarItem {

    /**
     * In dp; converted to pixels for the device when the view is made.
     */
    private static final int PADDING_DP = 12;

    @NonNull
    private final CharSequence mText;
    @Nullable
    private final Drawable mIcon;
    @Nullable
    private final Runnable mOnClick;

    /**
     * Items are made only through the builder.
     */
    private BarItem(BarItemBuilder builder) {
        mText = builder.mText;
        mIcon = builder.mIcon;
        mOnClick = builder.mOnClick;
    }

    /**
     * The item's view
     */
    @NonNull
    public View createView(@NonNull Context context) {
        // A new view on every call; the bar keeps the one made in build().
        final TextView view = new TextView(context);
        view.setText(mText);
        view.setGravity(Gravity.CENTER);
        // light on the bar's dark background, with room around it
        view.setTextColor(Color.WHITE);
        final int padding = Util.dpToPixel(PADDING_DP);
        view.setPadding(padding, padding, padding, padding);
        // The icon goes above the label; a null icon leaves only the text.
        view.setCompoundDrawablesWithIntrinsicBounds(null, mIcon, null, null);
        // Without a runnable the view gets no listener and stays not clickable.
        if (mOnClick != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClick.run();
                }
            });
        }
        return view;
    }

    /**
     * Text and icon are fixed at construction; the rest is optional.
     */
    public static class BarItemBuilder {
        private final CharSequence mText;
        private final Drawable mIcon;
        private Runnable mOnClick;
        private String mTag;
        private BottomBarView mBar;

        public BarItemBuilder(@NonNull CharSequence text, @Nullable Drawable icon) {
            mText = text;
            mIcon = icon;
        }

        public BarItemBuilder onClickListener(@Nullable Runnable onClick) {
            mOnClick = onClick;
            return this;
        }

        /**
         * The tag {@link BottomBarView#removeView(String)} removes the item by
         */
        public BarItemBuilder addTag(@Nullable String tag) {
            mTag = tag;
            return this;
        }

        /**
         * The bar {@link #build()} adds the item to; null adds it nowhere
         */
        public BarItemBuilder addToBar(@Nullable BottomBarView bar) {
            mBar = bar;
            return this;
        }

        /**
         * With a bar set, each call adds another view to it, so build each item once.
         */
        public BarItem build() {
            final BarItem item = new BarItem(this);
            if (mBar != null) {
                // An item without a tag is known by its text
                mBar.addItemView(mTag != null ? mTag : mText.toString(), item.createView(mBar.getContext()));
            }
            return item;
        }
    }
}
