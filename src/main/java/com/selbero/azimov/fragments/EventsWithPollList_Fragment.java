/*
 * Shows the events that have a live poll, using event serials supplied by the session-live
 * service. onCreate restores any saved serials and then always asks the server for sessions with
 * polls. The callback clears the list, keeps only the results that resolve to Event objects, and
 * starts the loader on the UI thread. onCreateLoader then queries those serials ordered by start
 * time, including sub-events. When no serial is known, it returns an empty loader instead. Tapping
 * a row posts navigation to that event's details, opened on its poll tab.
 */
package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.selbero.azimov.interfaces.OnFinishResultListener;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.DetailsDisplay;
import com.selbero.azimov.model.DetailsDisplayTab;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventsQueryBuilder;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.SessionLiveApi;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.Util;

import java.util.ArrayList;

/**
 * List of events that have the Poll plugin enabled.
 */
public class EventsWithPollList_Fragment extends EventList_Activity_Fragment{
	/** constants */
	private static final String ARG_SERIALS_EVENTS_WITH_POLL = "ARG_SERIALS_EVENTS_WITH_POLL";

	/** data */
	private ArrayList<Integer> mSerialsOfEventsWithPoll = new ArrayList<Integer>();

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// No DataSet
		if (mSerialsOfEventsWithPoll.isEmpty()) {
			// The list is still empty before the server answers, or when the server returns no
			// events, so an empty loader is returned instead of building a query over zero
			// serials.
			return SqlCursorLoader.emptyLoader(getApplicationContext());
		}

		return EventsQueryBuilder.with(getApplicationContext())
				.withEventSerialsIn(mSerialsOfEventsWithPoll
						.toArray(new Integer[mSerialsOfEventsWithPoll.size()]))
				.withOrderBy("event.time_start")
				.withIncludeSubEvents(true)
				.getSqlCursorLoader();
	}

	protected void openEventDetails(View v, long event_serial) {
		Event e = new Event(event_serial);
		Nav nav = new Nav(e);
		// The tab serial is looked up by the poll display style, so the details screen opens on
		// the poll tab rather than its default tab.
		long tab_serial = DetailsDisplayTab.getSerialByStyle(e, DetailsDisplay.EStyle.SESSION_LIVE_POLLS);
		nav.setTab(Long.toString(tab_serial));

		ReplaceInfoUtil.post(nav);
	}

	protected Boolean isScrollAlphaIndexEnabled() {
		return false;
	}
	
	@Override
	protected void initHeader() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// restore saved state
		if (savedInstanceState != null) {
			// The key check keeps the initial empty list when the bundle lacks it. Restored
			// serials only last until the server request below answers, since its callback clears
			// and refills the list.
			if (savedInstanceState.containsKey(ARG_SERIALS_EVENTS_WITH_POLL))
				mSerialsOfEventsWithPoll = savedInstanceState.getIntegerArrayList(ARG_SERIALS_EVENTS_WITH_POLL);
		}

		// get list of sessions live events
		getListOfEventsFromServer();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// save event serials
		outState.putIntegerArrayList(ARG_SERIALS_EVENTS_WITH_POLL, mSerialsOfEventsWithPoll);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Requests the sessions with poll from the server
	 */
	private void getListOfEventsFromServer() {
		SessionLiveApi.getInstance().getSessionsWithPoll(new OnFinishResultListener<ArrayList<String>>() {

			@Override
			public void onFinish(Boolean success, ArrayList<String> data) {
				// The list is cleared before parsing, so a failed request or null data leaves no
				// serials. The loader is still started afterwards and then shows an empty list.
				mSerialsOfEventsWithPoll.clear();
				if (success != null && success && data != null) {
					DataObject obj;
					for (String room_id : data) {
						// Session ids that resolve to anything other than an Event are skipped, so
						// only event serials reach the query.
						obj = SessionLiveApi.getDataObjectBySessionId(room_id);
						// process events only
						if(obj instanceof Event){
							mSerialsOfEventsWithPoll.add(Integer.valueOf(obj.serial()));
						}
					}
				}
				
				// load data
				Util.runOnUiThread(EventsWithPollList_Fragment.this, new Runnable() {
					@Override
					public void run() {
						// The loader is started through Util.runOnUiThread instead of directly
						// inside the server callback.
						initLoader();
					}
				});
			}
		});
	}

}
