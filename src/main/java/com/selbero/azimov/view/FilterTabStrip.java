package com.selbero.azimov.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.selbero.azimov.R;
import com.selbero.azimov.model.EventCategory;
import com.selbero.azimov.model.TopFilter;

/**
 * The schedule's top filter: a tab for every event, then one per top level category
 * ({@link TopFilter}). A tab the user picks is reported with its filter's serial.
 */
public class FilterTabStrip extends TabLayout {

    /**
     * Told when the user picks a tab
     */
    public interface OnFilterChangeListener {
        /**
         * @param filterId the category serial of the tab, -1 for every event
         */
        void onTabChange(int filterId, int position);
    }

    private int[] mFilterSerials = new int[0];
    @Nullable
    private OnFilterChangeListener mListener;
    /** True while the strip itself selects a tab, which is not reported */
    private boolean mSelecting;

    public FilterTabStrip(Context context) {
        this(context, null);
    }

    public FilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                final int position = tab.getPosition();
                // The position check skips any tab that has no filter serial.
                if (!mSelecting && mListener != null && position < mFilterSerials.length) {
                    mListener.onTabChange(mFilterSerials[position], position);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setOnFilterChangeListener(@Nullable OnFilterChangeListener listener) {
        // The tabs are made before the listener is set, so selecting the first tab on creation is
        // never reported.
        loadTabs();
        mListener = listener;
    }

    /**
     * Selects the tab at that position without reporting it
     */
    public void setCurrentItem(int position) {
        loadTabs();
        final Tab tab = getTabAt(position);
        if (tab != null) {
            // Selecting a tab that is already selected calls only onTabReselected, so nothing is
            // reported in that case either.
            mSelecting = true;
            tab.select();
            mSelecting = false;
        }
    }

    private void loadTabs() {
        // Tabs are made only once; later changes to the top filters do not show.
        if (getTabCount() > 0) {
            return;
        }
        // Adding the first tab selects it, and mSelecting keeps that selection unreported.
        mSelecting = true;
        mFilterSerials = TopFilter.getTopFilterSerials(true);
        for (int serial : mFilterSerials) {
            // A negative serial is the tab for every event.
            addTab(newTab().setText(serial < 0 ? getContext().getString(R.string.label_all)
                    : new EventCategory(serial).name()));
        }
        mSelecting = false;
    }
}
