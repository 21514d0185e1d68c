package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose picked row stays marked while its details show beside it (dual pane).
 */
public class DualPaneList_F extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In single choice mode setItemChecked keeps just one row marked: the one whose details
        // show beside the list.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * Marks the row the user picked in this list
     */
    public void highlightRowFromList(@Nullable Integer position) {
        // A null position marks nothing. Without a view there is no list view yet, and getListView
        // would fail.
        if (position != null && getView() != null) {
            getListView().setItemChecked(position, true);
        }
    }

    /**
     * Marks the row whose details the user paged to, and scrolls it into view
     */
    public void highlightRowFromPager(@Nullable Integer position) {
        if (position != null && getView() != null) {
            getListView().setItemChecked(position, true);
            // Paging can move to a row that is off screen, so unlike a tap it is scrolled into
            // view.
            getListView().smoothScrollToPosition(position);
        }
    }
}
