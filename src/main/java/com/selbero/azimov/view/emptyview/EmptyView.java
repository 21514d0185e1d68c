package com.selbero.azimov.view.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * What a screen shows in place of an empty list: its message views (state {@link #STATE_MESSAGE})
 * or a progress wheel while the content loads ({@link #STATE_LOADING}).
 */
public class EmptyView extends FrameLayout {

    public static final int STATE_MESSAGE = 0;
    public static final int STATE_LOADING = 1;

    private final ProgressBar mProgress;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        // Goes through the override below, which leaves the wheel's own visibility to setState.
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(STATE_MESSAGE);
    }

    /**
     * @param state {@link #STATE_MESSAGE} or {@link #STATE_LOADING}
     */
    public void setState(int state) {
        final boolean loading = state == STATE_LOADING;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // While loading only the progress wheel shows; otherwise every child but the wheel
            // shows.
            child.setVisibility(loading == (child == mProgress) ? VISIBLE : GONE);
        }
    }

    public int getState() {
        // The state is not stored; it is read back from the wheel's visibility.
        return mProgress.getVisibility() == VISIBLE ? STATE_LOADING : STATE_MESSAGE;
    }

    /**
     * A message view added shows in the current state's way
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads and inflation from XML all end in this one, so every
        // added child passes here.
        super.addView(child, index, params);
        if (child != mProgress) {
            child.setVisibility(getState() == STATE_LOADING ? GONE : VISIBLE);
        }
    }
}
