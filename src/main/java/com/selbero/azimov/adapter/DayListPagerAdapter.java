package com.selbero.azimov.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pritelor.core.model.Model;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.AdController;
import com.selbero.azimov.controllers.ScheduleController;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.DrawerOpenRequest;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.view.AzimovAdListView;
import com.selbero.azimov.view.ScheduleListView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

/**
 * Pager of per-day schedule lists; page views are reused through a stack instead of being inflated
 * each time.
 */
public class DayListPagerAdapter extends PagerAdapter {

	private int mNumOfDays = 0;
	private Stack<View> mRecycled = new Stack<View>();

	private Activity mActivity;
	private final ScheduleController mScheduleController;
	private final Calendar mToday;
	/**
	 * Stays -1 until a page for today has been built; setCurrentViewScrollPosition relies on that.
	 */
	private int mPositionOfToday = -1;
	private HashMap<Integer, ScheduleListView> mActiveLists = new HashMap<Integer, ScheduleListView>();
	/**
	 * Weak so a destroyed page's list can still be collected; get may return null.
	 */
	private WeakReference<ScheduleListView> mListForToday;

	public DayListPagerAdapter(Activity activity, ScheduleController scheduleController) {
		mActivity = activity;
		mScheduleController = scheduleController;
		mToday = Calendar.getInstance();
	}

	@Override
	public int getCount() {
		return this.mNumOfDays;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// recycle previously used views
		View layout;
		if (mRecycled.isEmpty()) {
			// create the view
			layout = LayoutInflater.from(mActivity).inflate(R.layout.adapter_day_pager, container,
			        false);
		} else {
			// reuse
			layout = mRecycled.pop();
		}
		// create the list and cursor adapter
		RowAdapter eventsForDay = initListView(position, layout);

		// init listview and cursor with data
		mScheduleController.initAdapterForDayPosition(eventsForDay, position);

		container.addView(layout);
		return layout;
	}

	/**
	 * Initialize a list for the given position
	 * 
	 * @param position
	 * @param layout
	 */
	private RowAdapter initListView(int position, View layout) {

		// creat the adapter and listview
		ScheduleListView eventsForDay = (ScheduleListView) layout.findViewById(R.id.list);
		// The list is tagged with its page position.
		eventsForDay.setTag(position);

		// init empty view
		initEmptyView(eventsForDay);

		// create the EventApater as part of the listview
		RowAdapter adapter = mScheduleController.getEventAdapter();

		// put the adapter in the list
		eventsForDay.setAdapter(adapter);

		// show ads for this event view
		eventsForDay.showAdsFor(AdController.Page.events);

		// turn off empty view, will be enabled by cursor
		eventsForDay.showEmptyView(false);

		// add active lists map - used for clean destruction offloading ads
		mActiveLists.put(position, eventsForDay);

		// find the position of today and cache for speed for current day
		// checking
		if (mPositionOfToday < 0) {
			// do it only once
			Calendar curTime = Calendar.getInstance();
			curTime.setTimeInMillis(getDate(position));
			if (isListForToday(curTime)) {
				mPositionOfToday = position;
				mListForToday = new WeakReference<ScheduleListView>(eventsForDay);
			}
		} else {
			// does this match
			if (mPositionOfToday == position) {
				mListForToday = new WeakReference<ScheduleListView>(eventsForDay);
			}
		}
		return adapter;
	}

	private boolean isListForToday(Calendar curTime) {
		// Year and day-of-year are compared so different years with the same day-of-year do not
		// match.
		return (curTime.get(Calendar.YEAR) == mToday.get(Calendar.YEAR))
		        && (curTime.get(Calendar.DAY_OF_YEAR) == mToday.get(Calendar.DAY_OF_YEAR));
	}

	private void initEmptyView(final AzimovAdListView eventsForDay) {

		LayoutInflater inflater = LayoutInflater.from(Controller.getContext());
		View emptyView = inflater.inflate(R.layout.empty_whatson, null);
		eventsForDay.setEmptyView(emptyView);

		Button btnChangeFilter = (Button) emptyView.findViewById(R.id.change_filter);
		btnChangeFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posts a request to open the filter drawer.
				BusProvider.post(new DrawerOpenRequest(Gravity.RIGHT, DrawerOpenRequest.RequestType.open));
			}
		});

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// Integer.valueOf keeps the call on remove by key.
		mActiveLists.remove(Integer.valueOf(position));
		// The view is kept for reuse by instantiateItem.
		mRecycled.add(view);
	}

	public long getDate(int position) {
		return mScheduleController.getDayFromPosition(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position + "";
	}

	/**
	 * Also causes pages to be rebuilt.
	 */
	public void setNumberOfDays(int days) {
		mNumOfDays = days;
		// force re-creation of pages
		notifyDataSetChanged();
	}

	/**
	 * Position the view at the current scroll position
	 * 
	 * @param viewPosition
	 * @param cursor
	 */
	public void setCurrentViewScrollPosition(int viewPosition, Cursor cursor) {
		// if this is today, then set the position to be equal to current time
		if (viewPosition == mPositionOfToday) {
			// get list closest to current time
			int position = getClosestPositionToTime(cursor);
			// Called only when viewPosition equals mPositionOfToday; since instantiateItem calls
			// the pager for a position first, the weak reference has normally been set by then.
			ScheduleListView list = mListForToday.get();
			// Position 0 is not scrolled to, since the list is already there.
			if ((list != null) && (position > 0)) {
				// if there is a list for this
				list.scrollToItem(position);
			}
		}
	}

	/**
	 * Return the list position closest to the current time
	 * 
	 * @param cursor
	 */
	private int getClosestPositionToTime(Cursor cursor) {
		int position;
		// A null cursor gives -1, which the caller treats as no scroll.
		if (cursor == null) {
			position = -1;
		} else {
			// find item closest to the current time
			int timeIndex = cursor.getColumnIndex("time_start");

			// current time
			Date curTime = Model.currentDateTime();
			long curTimeMilli = curTime.getTime();

			// go to first item
			long timeDiff = Long.MAX_VALUE;
			int itemIndex = 0;
			position = 0;
			// The cursor is left past its last row afterwards, so callers must reposition it
			// before reading again.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// get the time
				String timeStr = cursor.getString(timeIndex);
				// convert to time
				Date time = DateUtil.datetime_from_utc(timeStr);
				// check difference in time from current
				if (timeDiff > Math.abs(time.getTime() - curTimeMilli)) {
					// times is closer to current time, set the new difference
					timeDiff = Math.abs(time.getTime() - curTimeMilli);
					position = itemIndex;
				}
				++itemIndex;
				// next item
				cursor.moveToNext();
			}

		}
		return position;
	}

	/**
	 * Pause the ads
	 */
	public void onStop() {
		// stop all the ads
		for (ScheduleListView listView : mActiveLists.values()) {
			listView.stopAds();
		}
	}

	public void onStart() {
		// start all the ads
		for (ScheduleListView listView : mActiveLists.values()) {
			listView.startAds();
		}
	}

}
