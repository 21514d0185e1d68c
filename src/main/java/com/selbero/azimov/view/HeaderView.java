/*
 * Builds a group header entirely in code. The top row has the title, which takes all spare width,
 * followed by the right-hand text. Below it come the subtitle and an underline. Through setText,
 * the subtitle and right text are hidden while empty; the title always stays visible.
 */
package com.selbero.azimov.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.util.Util;

/**
 * The header of a group of rows: its title (with an optional icon to its left), a subtitle and a
 * text on the right (e.g. a count), over an underline.
 */
public class HeaderView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mSubtitle;
    private final TextView mRight;
    private final View mUnderline;

    public HeaderView(Context context, @Nullable String title, @DrawableRes int iconResId, @Nullable String subtitle,
                      @Nullable String rightText) {
        super(context);
        setOrientation(VERTICAL);
        final int padding = Util.dpToPixel(8);
        final LinearLayout line = new LinearLayout(context);
        line.setPadding(padding * 2, padding, padding * 2, 0);
        mTitle = new TextView(context);
        mTitle.setTextSize(15);
        // An icon id of 0 leaves the title without an icon.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        mTitle.setCompoundDrawablePadding(padding);
        // Zero width with weight 1 lets the title fill the row and pushes the right text to its
        // end.
        line.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRight = new TextView(context);
        line.addView(mRight);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSubtitle = new TextView(context);
        mSubtitle.setPadding(padding * 2, 0, padding * 2, 0);
        addView(mSubtitle);
        mUnderline = new View(context);
        // A translucent black line, so it darkens whatever background lies beneath.
        mUnderline.setBackgroundColor(0x33000000);
        // At least one pixel, so the line does not vanish if 1 dp rounds down to 0 pixels.
        final LayoutParams underline = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, Util.dpToPixel(1)));
        underline.topMargin = padding;
        addView(mUnderline, underline);
        setTitle(title);
        setText(mSubtitle, subtitle);
        setText(mRight, rightText);
    }

    public void setTitle(@Nullable String title) {
        mTitle.setText(title);
    }

    public void showUnderline(boolean show) {
        mUnderline.setVisibility(show ? VISIBLE : GONE);
    }

    private static void setText(TextView view, @Nullable String text) {
        view.setText(text);
        // Empty or null text hides the view with GONE, so it takes no space in the header.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
