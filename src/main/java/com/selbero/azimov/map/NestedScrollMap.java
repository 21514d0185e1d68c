package com.selbero.azimov.map;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * A map view inside a scroll view: while its scrolling is on, it keeps the drags (the page does
 * not scroll); it also tells when its size changed
 */
public class NestedScrollMap extends MapView implements OnMapReadyCallback {

    @Nullable
    private GoogleMap mMap;
    private boolean mScrollEnabled;
    @Nullable
    private Runnable mOnSizeChangedRunnable;

    public NestedScrollMap(Context context) {
        super(context);
        // The map arrives later in onMapReady; until then getMap() returns null.
        getMapAsync(this);
    }

    public NestedScrollMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
    }

    /**
     * @return the map, null until it is ready (or when the device has no maps)
     */
    @Nullable
    public GoogleMap getMap() {
        return mMap;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        // Takes effect from the next touch event.
        mScrollEnabled = scrollEnabled;
    }

    /**
     * @param runnable run once the view has its new size, null for none
     */
    public void setOnSizeChangedRunnable(@Nullable Runnable runnable) {
        mOnSizeChangedRunnable = runnable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super first, so the view already has its new size when the runnable runs.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChangedRunnable != null) {
            mOnSizeChangedRunnable.run();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            final int action = event.getActionMasked();
            // While scrolling is on, the parent may not take the gesture; UP or CANCEL gives it
            // back, so the next gesture can scroll the page. With scrolling off, every event
            // passes false and the page scrolls as usual.
            getParent().requestDisallowInterceptTouchEvent(mScrollEnabled
                    && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }
}
