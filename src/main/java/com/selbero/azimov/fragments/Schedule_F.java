package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.adapter.EventAdapter;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventsQueryBuilder;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.DrawerOpenRequest;
import com.selbero.azimov.otto.ScheduleFilters;
import com.selbero.azimov.services.EventbriteApi;
import com.selbero.azimov.services.RegistrationSession;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.view.ScheduleListView;

import java.util.Calendar;

/**
 * The sessions of a schedule day that the schedule's filters keep, in time order; today's list
 * opens on the session on now. The day is the argument {@link #ARG_SELECTED_DAY}: its midnight in
 * the festival zone, -1 for every day.
 */
public class Schedule_F extends Azimov_F implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String ARG_SELECTED_DAY = "com.selbero.azimov.fragment.Schedule_F.SELECTED_DAY";

    private static final int LOADER_EVENTS = 0;

    @Nullable
    private ScheduleListView mList;
    @Nullable
    private EventAdapter mAdapter;
    /**
     * Kept from onCreate for getEventsQueryBuilder, which onCreateLoader calls.
     */
    @Nullable
    private Bundle mSavedInstanceState;
    /** True until the first list was shown, which today's list scrolls to now */
    private boolean mFirstLoad = true;

    private final View.OnClickListener mEventClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new Event(EventAdapter.getEventSerialFromViewTag(view)).openDetails();
        }
    };

    /**
     * Lists with bus subscriptions return true to be on the bus while they are resumed
     */
    protected boolean registerBusProviderOnResumeOnPause() {
        // Subclasses returning false are neither registered nor unregistered.
        return true;
    }

    /**
     * @return the day's midnight in the festival zone, -1 for every day
     */
    protected long getSelectedDay() {
        // Pages without the argument list every day.
        return getArguments() == null ? -1 : getArguments().getLong(ARG_SELECTED_DAY, -1);
    }

    /**
     * The query of the list: the day's sessions the schedule's filters keep
     */
    protected EventsQueryBuilder getEventsQueryBuilder(@Nullable Bundle savedInstanceState) {
        // Built from a new ScheduleFilters each time the loader is created. The saved state is
        // left to subclasses.
        return new ScheduleFilters().getQuery(getSelectedDay());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adapter_day_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (ScheduleListView) view.findViewById(R.id.list);
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_whatson, mList, false);
        emptyView.findViewById(R.id.change_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new DrawerOpenRequest(Gravity.RIGHT, DrawerOpenRequest.RequestType.open));
            }
        });
        mList.setEmptyView(emptyView);
        // No cursor until the loader delivers one.
        mAdapter = EventAdapter.newInstance(getActivity(), null, mEventClickListener, "");
        mList.setAdapter(mAdapter);
        mList.showEmptyView(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a configuration change initLoader reuses the running loader and its data. A
        // refresh has to restart it.
        getLoaderManager().initLoader(LOADER_EVENTS, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (registerBusProviderOnResumeOnPause()) {
            BusProvider.register(this);
        }
    }

    @Override
    public void onPause() {
        if (registerBusProviderOnResumeOnPause()) {
            BusProvider.unregister(this);
        }
        super.onPause();
    }

    /**
     * Loads the list again, e.g. for new data or filters
     *
     * @param event null when the reload has another reason
     */
    @Subscribe
    public void onRefreshListToday(@Nullable Schedule_Activity_Fragment.RefreshListToday event) {
        // getLoaderManager needs the fragment attached, and a post can arrive while it is being
        // removed.
        if (isAdded()) {
            getLoaderManager().restartLoader(LOADER_EVENTS, null, this);
        }
    }

    /**
     * The rows show the user's registrations
     */
    @Subscribe
    public void onRegistrationStateChanged(RegistrationSession.OnRegistrationStateChanged registrationStateChanged) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The rows show the sessions' Eventbrite tickets
     */
    @Subscribe
    public void onEventbriteSynced(EventbriteApi.OnEventbriteSynced eventbriteSynced) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return getEventsQueryBuilder(mSavedInstanceState).getSqlCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mAdapter == null || mList == null) {
            return;
        }
        // swapCursor leaves the old cursor open; the loader owns and closes it.
        mAdapter.swapCursor(data);
        // Only the first result scrolls to now, so later reloads keep the user's place.
        if (mFirstLoad && data != null && isToday(getSelectedDay())) {
            mList.scrollToItem(Event.getPositionOfCurrentTime(data));
        }
        // Cleared even when no scroll was made, e.g. for another day.
        mFirstLoad = false;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor the loader is about to close.
        if (mAdapter != null) {
            mAdapter.swapCursor(null);
        }
    }

    /**
     * @return true when the festival day of that midnight is going on now
     */
    private static boolean isToday(long day) {
        // The every-day list is never today.
        if (day == -1) {
            return false;
        }
        final Calendar now = Calendar.getInstance(DateUtil.getFestivalTimeZone());
        now.setTime(com.pritelor.core.model.Model.currentDateTime());
        // The same shift as the schedule screen uses, so both agree on which day is today.
        now.add(Calendar.HOUR_OF_DAY, -DateUtil.getMidnight_hour());
        final Calendar selected = Calendar.getInstance(DateUtil.getFestivalTimeZone());
        selected.setTimeInMillis(day);
        // Compared in the festival zone, so the device's own zone does not move the day.
        return now.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
    }
}
