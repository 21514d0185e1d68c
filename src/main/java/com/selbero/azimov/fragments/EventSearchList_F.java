/*
 * Builds the search results for each query: a session query filtered by the trimmed text is run at
 * once, its cursor is wrapped in a session adapter with dates and a main header, and a tap on a
 * row opens that session's details. Only the latest adapter is kept, so a new query and the
 * fragment's destruction both release the previous cursor.
 */
package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;

import com.selbero.azimov.adapter.EventAdapter;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventsQueryBuilder;

/**
 * The search screen ("/search"): the sessions whose name or subtitle holds the query, by day and
 * time, under the search bar
 */
public class EventSearchList_F extends AbsSearchList_F {

    /** The results shown, whose cursor is closed when others replace them */
    @Nullable
    private EventAdapter mAdapter;

    private final View.OnClickListener mEventClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new Event(EventAdapter.getEventSerialFromViewTag(view)).openDetails();
        }
    };

    @Nullable
    @Override
    protected ListAdapter getResultsAdapter(@NonNull String query) {
        // The previous results are released before anything else, so at most one results cursor is
        // open.
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
            mAdapter = null;
        }
        // A blank or all-space query, or a fragment without an activity, gives no adapter, after
        // the old results have already been released above.
        if (TextUtils.isEmpty(query.trim()) || getActivity() == null) {
            return null;
        }
        // loadInBackground runs the loader's query on the calling thread and hands back its cursor
        // directly, outside any LoaderManager.
        final Cursor cursor = EventsQueryBuilder.with(getActivity())
                .withText(query.trim())
                .getSqlCursorLoader()
                .loadInBackground();
        final EventAdapter adapter = EventAdapter.newInstance(getActivity(), cursor, mEventClickListener, "");
        adapter.setUseDateTimeFormat(true);
        adapter.setShowMainHeader(true);
        mAdapter = adapter;
        return adapter;
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
        }
        super.onDestroy();
    }
}
