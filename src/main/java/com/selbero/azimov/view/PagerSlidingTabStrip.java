/*
 * Shows a horizontally scrolling row of tab labels for a ViewPager and keeps it in step with the
 * pager. setViewPager registers mPageListener and builds the tabs with notifyDataSetChanged. From
 * then on, the pager's scroll events update mCurrent and mOffset, and onDraw uses them to slide
 * the indicator between tabs. Page selections mark the chosen tab and scroll it into view. Each
 * pager event reaches the optional delegate after the strip has handled it. Changing caps,
 * expansion or text color rebuilds the tabs, while changing a line color only redraws.
 */
package com.selbero.azimov.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.util.Util;

import java.util.Locale;

/**
 * The titles of a pager's pages in a row; tapping one shows its page, and a line under the
 * titles follows the pager
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Heights of the indicator and the underline, both drawn at the bottom edge of the strip, and
     * the side padding of each tab, all in dp.
     */
    private static final int INDICATOR_DP = 3;
    private static final int UNDERLINE_DP = 1;
    private static final int TAB_PADDING_DP = 16;

    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint();
    @Nullable
    private ViewPager mPager;
    @Nullable
    private ViewPager.OnPageChangeListener mDelegate;
    /**
     * The page the indicator starts from, and how far (0 to 1) the pager has moved toward the next
     * page; onDraw blends the two tabs' edges by this fraction.
     */
    private int mCurrent;
    private float mOffset;
    /**
     * Set whenever the tabs are rebuilt and cleared by the next layout, which is the first moment
     * the new tabs have positions.
     */
    private boolean mScrollOnLayout;

    private boolean mAllCaps = true;
    private boolean mShouldExpand;
    private int mIndicatorColor = 0xFFFFC107;
    private int mUnderlineColor = 0x1A000000;
    private int mTextColor = 0xFFFFFFFF;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // Called many times during a swipe; only a redraw is needed, because onDraw works out
            // the indicator's position.
            mCurrent = position;
            mOffset = offset;
            invalidate();
            if (mDelegate != null) {
                mDelegate.onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Marks and scrolls to the tab; mCurrent is left for onPageScrolled to set.
            selectTab(position);
            if (mDelegate != null) {
                mDelegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegate != null) {
                mDelegate.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the tab row at least as wide as the strip, which gives expanding tabs spare width
        // to share.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default; clearing this flag lets the underline and
        // indicator be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * Told of the pager's page changes after the strip
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    /**
     * Makes the tabs again from the pager's titles
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so with no pager or no adapter the strip is left empty and
        // onDraw draws nothing.
        mTabs.removeAllViews();
        mScrollOnLayout = true;
        final PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null) {
            return;
        }
        mCurrent = mPager.getCurrentItem();
        final int padding = Util.dpToPixel(TAB_PADDING_DP);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final TextView tab = new TextView(getContext());
            final CharSequence title = adapter.getPageTitle(i);
            // A null title shows as an empty tab. With caps on, the title is upper-cased in the
            // default locale, and toString drops any styling the title had.
            tab.setText(title == null ? "" : mAllCaps ? title.toString().toUpperCase(Locale.getDefault()) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(mTextColor);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only moves the pager; the strip then updates through onPageSelected.
                    mPager.setCurrentItem(position);
                }
            });
            // an expanding tab keeps its label's width and shares what is left, so its label stays on one line
            mTabs.addView(tab, mShouldExpand ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(mCurrent);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // Only the tab at the position is selected; a position outside the tabs leaves none
            // selected.
            mTabs.getChildAt(i).setSelected(i == position);
        }
        scrollToTab(position);
    }

    /**
     * Scrolls the strip so that the tab at the position is in view, in the middle where the strip reaches
     */
    private void scrollToTab(int position) {
        final View tab = mTabs.getChildAt(position);
        if (tab != null) {
            // E.g. a tab at left 400 with width 100 in a 300-wide strip gives scrollTo(300), which
            // puts the tab between 100 and 200 on screen. The scroll view clamps the value, so
            // tabs near either end stay at the edge instead.
            scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // new tabs have their places only now, so the pager's page is brought into view here
        if (mScrollOnLayout && mPager != null) {
            mScrollOnLayout = false;
            scrollToTab(mPager.getCurrentItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabs.getChildCount() == 0) {
            return;
        }
        final int height = getHeight();
        mPaint.setColor(mUnderlineColor);
        // Drawn in content coordinates across the whole tab row, so the underline scrolls with the
        // tabs even where the row is wider than the strip.
        canvas.drawRect(0, height - Util.dpToPixel(UNDERLINE_DP), mTabs.getWidth(), height, mPaint);

        final View tab = mTabs.getChildAt(mCurrent);
        float left = tab.getLeft();
        float right = tab.getRight();
        // E.g. a current tab spanning 0–100, a next tab spanning 100–250 and an offset of 0.5 give
        // an indicator from 50 to 175. The last tab has no next tab, so the indicator stays on it.
        if (mOffset > 0 && mCurrent < mTabs.getChildCount() - 1) {
            final View next = mTabs.getChildAt(mCurrent + 1);
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - Util.dpToPixel(INDICATOR_DP), right, height, mPaint);
    }

    public void setAllCaps(boolean allCaps) {
        mAllCaps = allCaps;
        // Rebuilds the tabs because the caps are applied to each label only when it is made.
        notifyDataSetChanged();
    }

    /**
     * @param shouldExpand true to share the strip's width between the tabs
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        // Only a redraw is needed; the indicator color is read in onDraw.
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        // Rebuilds the tabs because each label gets its color only when it is made.
        notifyDataSetChanged();
    }
}
