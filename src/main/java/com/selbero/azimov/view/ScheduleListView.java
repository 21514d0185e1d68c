package com.selbero.azimov.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of a schedule day: a list with ads that can be scrolled to a row, e.g. the session on
 * now.
 */
public class ScheduleListView extends AzimovAdListView {

    public ScheduleListView(Context context) {
        super(context);
    }

    public ScheduleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the row at that position of the adapter at the top of the list
     */
    public void scrollToItem(int position) {
        // Adapter positions skip the header rows and list positions include them. With one header,
        // item 3 is list row 4.
        getListView().setSelection(position + getListView().getHeaderViewsCount());
    }
}
