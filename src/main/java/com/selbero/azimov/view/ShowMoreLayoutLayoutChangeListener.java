/*
 * One-shot layout listener that, after the ShowMoreLayout next lays out, scrolls its ScrollView
 * down to the bottom edge of the last child. It removes itself first, so later layouts do not
 * scroll again.
 */
package com.selbero.azimov.view;

import android.view.View;
import android.widget.ScrollView;

class ShowMoreLayoutLayoutChangeListener implements View.OnLayoutChangeListener {

    final ShowMoreLayout showMoreLayout;

    ShowMoreLayoutLayoutChangeListener(ShowMoreLayout showMoreLayout) {
        this.showMoreLayout = showMoreLayout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        showMoreLayout.removeOnLayoutChangeListener(this);
        ScrollView scrollView = ShowMoreLayout.getScrollView(showMoreLayout);
        View last = scrollView.getChildAt(scrollView.getChildCount() - 1);
        scrollView.scrollTo(0, last.getBottom());
    }
}
