package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.R;
import com.selbero.azimov.adapter.EventAdapter;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventsQueryBuilder;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.view.ScheduleListView;

/**
 * A list of sessions from A to Z (an alphabet index to scroll by), of all days: those of the
 * link's section ("/events?section=…": the sessions with a data extension of that key), else all.
 * Subclasses load other sessions ({@link #onCreateLoader}).
 */
public class EventList_Activity_Fragment extends Azimov_F implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_EVENTS = 0;

    @Nullable
    private ScheduleListView mList;
    @Nullable
    protected EventAdapter mAdapter;

    private final View.OnClickListener mEventClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's tag gives the session's serial; subclasses can change what opening does in
            // openEventDetails.
            openEventDetails(view, EventAdapter.getEventSerialFromViewTag(view));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adapter_day_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (ScheduleListView) view.findViewById(R.id.list);
        // No cursor until the loader finishes. The adapter must exist before initHeader, which
        // sets it up, and is handed to the list last.
        mAdapter = EventAdapter.newInstance(getActivity(), null, mEventClickListener, "");
        mAdapter.setUseDateTimeFormat(true);
        // One switch drives the letter headers, the index and fast scrolling, so the three always
        // agree.
        final boolean alphaIndex = isScrollAlphaIndexEnabled();
        mAdapter.setShowNameIndexSectionHeader(alphaIndex);
        mAdapter.setShowScrollAlphaIndex(alphaIndex);
        mList.getListView().setFastScrollEnabled(alphaIndex);
        initHeader();
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started once the views exist, so onLoadFinished has an adapter to fill.
        initLoader();
    }

    /**
     * Loads the list (again)
     */
    protected void initLoader() {
        if (isAdded()) {
            // restartLoader drops any earlier query, so every call queries again.
            getLoaderManager().restartLoader(LOADER_EVENTS, null, this);
        }
    }

    /**
     * Puts the list's title above its first row
     */
    protected void initHeader() {
        if (mAdapter != null) {
            mAdapter.setShowMainHeader(true);
        }
    }

    /**
     * @return true for the list from A to Z, with letter headers and an alphabet index
     */
    protected Boolean isScrollAlphaIndexEnabled() {
        // A subclass must not return null: the result is unboxed in onViewCreated and
        // onCreateLoader.
        return true;
    }

    /**
     * Opens the tapped session's details
     */
    protected void openEventDetails(View v, long event_serial) {
        new Event(event_serial).openDetails();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final Nav nav = getNavFromArgs();
        final String section = nav == null ? null : nav.getSection();
        final EventsQueryBuilder builder = EventsQueryBuilder.with(getApplicationContext())
                .withOrderBy(isScrollAlphaIndexEnabled() ? "event.name_index, event.name" : null);
        // An empty or missing section lists every session.
        if (!TextUtils.isEmpty(section)) {
            builder.withDataExtension(section);
        }
        return builder.getSqlCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mAdapter != null) {
            mAdapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            mAdapter.swapCursor(null);
        }
    }
}
