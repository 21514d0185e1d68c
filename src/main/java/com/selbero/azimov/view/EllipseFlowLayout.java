/*
 * Flows children left to right in rows, wrapping when a child would pass the width, up to a
 * maximum number of rows. onMeasure works out how many children fit, keeps that count in
 * mShownCount and gives the ellipse holder the number left out. onLayout then places only those
 * children. The addView and removeAllViews overrides keep the ellipse view as the last child, so
 * itemCount can treat every child before it as an item.
 */
package com.selbero.azimov.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.interfaces.EllipseHolder;

/**
 * Lays its children out left to right, wrapping to new lines. Past the maximum number of lines the
 * children left over are hidden and the ellipse view, told their number, ends the last line.
 */
public class EllipseFlowLayout extends ViewGroup {

    /**
     * Values below 1 never equal the row counter, so they act as no limit.
     */
    private int mMaxLines = Integer.MAX_VALUE;
    @Nullable
    private EllipseHolder mEllipseHolder;
    @Nullable
    private View mEllipseView;
    /** Children shown after the last measure; the rest are hidden */
    private int mShownCount;

    public EllipseFlowLayout(Context context) {
        super(context);
    }

    public EllipseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipseFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        requestLayout();
    }

    /**
     * The new view is moved out of any other parent and appended through the superclass, so it
     * ends up as the last child.
     */
    public void setEllipseView(@Nullable EllipseHolder holder) {
        if (mEllipseView != null) {
            super.removeView(mEllipseView);
        }
        mEllipseHolder = holder;
        mEllipseView = holder == null ? null : holder.getView();
        if (mEllipseView != null) {
            if (mEllipseView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEllipseView.getParent()).removeView(mEllipseView);
            }
            super.addView(mEllipseView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    /**
     * Takes out the children, keeping the ellipse view
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        if (mEllipseView != null) {
            super.addView(mEllipseView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Children go before the ellipse view
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Insertions at the end or past the ellipse view go to its index, which pushes it right:
        // with A, B and the ellipse at 2, adding C puts C at 2 and moves the ellipse to 3.
        final int ellipseIndex = mEllipseView == null ? -1 : indexOfChild(mEllipseView);
        if (ellipseIndex >= 0 && (index < 0 || index > ellipseIndex)) {
            index = ellipseIndex;
        }
        super.addView(child, index, params);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** The children other than the ellipse view */
    private int itemCount() {
        // The ellipse view counts only while it is attached here.
        return getChildCount() - (mEllipseView == null || mEllipseView.getParent() != this ? 0 : 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        final int count = itemCount();
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // the ellipse view was measured with its last text, near enough for making room
        final int ellipseWidth = mEllipseView == null ? 0 : mEllipseView.getMeasuredWidth();
        int lines = 1;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int maxX = 0;
        mShownCount = count;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int w = child.getMeasuredWidth();
            // An empty row (x is 0) always takes the next child, even one wider than the row. At
            // the row limit, this child and every later one are hidden: with width 100, limit 1
            // and widths 40, 40, 40, the third child would reach 120, so mShownCount becomes 2.
            if (bounded && x > 0 && x + w > width) {
                if (lines == mMaxLines) {
                    mShownCount = i;
                    break;
                }
                lines++;
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            maxX = Math.max(maxX, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        if (mShownCount < count && mEllipseHolder != null) {
            // makes room for the ellipse on the last line
            while (mShownCount > 0 && x + ellipseWidth > width) {
                x -= getChildAt(--mShownCount).getMeasuredWidth();
            }
            mEllipseHolder.setEllipseSize(count - mShownCount);
            // Measured again after setEllipseSize, so that its height counts toward the last row.
            measureChild(mEllipseView, widthMeasureSpec, heightMeasureSpec);
            lineHeight = Math.max(lineHeight, mEllipseView.getMeasuredHeight());
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(maxX + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge of the content area, in the same coordinates as x.
        final int width = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        final int count = itemCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Hidden children get zero size instead of being removed, so a later measure with more
            // room can show them again.
            if (i >= mShownCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Wraps by the same rule as onMeasure, so the rows match the measured height.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        if (mEllipseView != null && mEllipseView.getParent() == this) {
            if (mShownCount < count) {
                // The ellipse follows the last shown child on its row; when every child fits, it
                // is collapsed to zero size.
                mEllipseView.layout(x, y, x + mEllipseView.getMeasuredWidth(), y + mEllipseView.getMeasuredHeight());
            } else {
                mEllipseView.layout(0, 0, 0, 0);
            }
        }
    }
}
