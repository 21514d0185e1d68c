package com.selbero.azimov.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a scroll view (a session's live section in its details page): it is as tall as
 * all its rows, so each row shows.
 */
public class FullHeightListView extends ListView {

    public FullHeightListView(Context context) {
        super(context);
    }

    public FullHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with the largest size a measure spec holds, as an upper limit, makes the list
        // as tall as all its rows instead of a single row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
    }
}
