package com.selbero.azimov.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view as wide as it is given, and as high as its image's proportions make it (within
 * its maximum height)
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        // Without a drawable or with no intrinsic width there is no ratio, and the division below
        // would be by zero, so the usual measuring applies.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplying before dividing keeps integer precision: at width 600, a 400×300 image gives
        // 600 * 300 / 400 = 450, then is capped at the maximum height.
        final int height = Math.min(getMaxHeight(), width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
