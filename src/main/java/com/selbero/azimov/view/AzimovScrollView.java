package com.selbero.azimov.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.OnDetailListScrollEvent;

/**
 * The scroll view of a details tab: posts its scroll on the bus, which moves the details header
 */
public class AzimovScrollView extends ScrollView {

    public AzimovScrollView(Context context) {
        super(context);
    }

    public AzimovScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Posts on every scroll step; t is the new top scroll offset in pixels, and no old offset
        // or x is sent.
        BusProvider.post(new OnDetailListScrollEvent(t));
    }
}
