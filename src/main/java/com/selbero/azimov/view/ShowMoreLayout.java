package com.selbero.azimov.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;

/**
 * A long text shown on a few lines, with "Show more" to show it all (and "Show less"); on
 * expanding, the enclosing scroll view scrolls to show the end
 */
public class ShowMoreLayout extends LinearLayout {

    /** Lines shown while collapsed */
    public static final int COLLAPSED_LINES = 4;

    private TextView mText;
    private TextView mToggle;
    private boolean mExpanded;

    public ShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public ShowMoreLayout(Context context, @Nullable String text) {
        super(context);
        init(text);
    }

    private void init(@Nullable String text) {
        setOrientation(VERTICAL);
        // The same 12 dp goes on every side, and half of it goes above the toggle.
        final int padding = Util.dpToPixel(12);
        setPadding(padding, padding, padding, padding);
        mText = new TextView(getContext());
        ViewUtil.setDescriptionText(text, mText);
        mText.setMaxLines(COLLAPSED_LINES);
        mToggle = new TextView(getContext());
        mToggle.setText(R.string.details_show_more);
        mToggle.setPadding(0, padding / 2, 0, 0);
        // Hidden until the first layout shows whether the text needs more than the collapsed
        // lines.
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!mExpanded);
            }
        });
        addView(mText);
        addView(mToggle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // "Show more" only when the text is longer than the collapsed lines
        final int visibility = mExpanded || mText.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE;
        // A change of visibility asks for another layout, which comes back here. It settles once
        // the visibility matches.
        if (visibility != mToggle.getVisibility()) {
            mToggle.setVisibility(visibility);
        }
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        mText.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggle.setText(expanded ? R.string.details_show_less : R.string.details_show_more);
        // Only a layout inside a scroll view gets the listener. The next layout change is when the
        // expanded height is known, and a new listener is added on each expansion.
        if (expanded && getScrollView(this) != null) {
            addOnLayoutChangeListener(new ShowMoreLayoutLayoutChangeListener(this));
        }
    }

    /**
     * @return the scroll view the layout is in, or null
     */
    @Nullable
    static ScrollView getScrollView(ShowMoreLayout layout) {
        ViewParent parent = layout.getParent();
        // Walks up the ancestors to the nearest scroll view; it is null once past the root.
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return (ScrollView) parent;
    }
}
