/*
 * Schedule-screen category list that reloads its cursor whenever a refresh or filter event arrives
 * on the bus. When a day is chosen, it keeps only categories that have events within the day's
 * time window. When categories are selected in the filter, it keeps only those linked to events in
 * them. Both limits are expressed as SQL join text that is appended to the category list query.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Category;
import com.selbero.azimov.model.EventCategory;
import com.selbero.azimov.model.TimeFilter;
import com.selbero.azimov.otto.ScheduleFilters;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.SqlCursorLoader;

import java.util.Calendar;
import java.util.TimeZone;

public class EventCategoryListInSchedule_F extends EventCategoryList_F {

	public boolean registerBusProviderOnResumeOnPause() {
		return true;
	}

	@Subscribe
	public void onRefreshListToday(Schedule_Activity_Fragment.RefreshListToday event) {
		launchLoader();
	}

	@Subscribe
	public void onNewScheduleFilters(ScheduleFilters event) {
		// account for all days flag | keypad time filters | event category filters
		launchLoader();
	}

	protected SqlCursorLoader getCursorLoader(int projectionId, long parentCategorySerial, String order, boolean cascade) {

		// Bundle.getLong returns 0 when the key is missing, so a missing day is treated as a real
		// day rather than as all days (-1).
		final long selectedDay = getArguments().getLong("com.selbero.azimov.fragment.Schedule_F.SELECTED_DAY");

		return getSqlCursorLoader(getActivity(),projectionId,parentCategorySerial,order,cascade,selectedDay);
	}

	public static SqlCursorLoader getSqlCursorLoader(Context context, int projectionId, long parentCategorySerial, String order, boolean cascade, long selectedDay) {
		// account for all days
		String extraWhere = "";
		// Comma-separated serials of the selected filter categories; an empty string means no
		// category filter.
		String filterCategoriesSerialCsv = TextUtils.join(",", EventCategory.getSelected(context));
		boolean isFilteredByCategories = !TextUtils.isEmpty(filterCategoriesSerialCsv);
		boolean isAllDays = selectedDay==-1L;

		// account for category filters
		if(isFilteredByCategories || !isAllDays) {
			// Links each category to events attached to itself, its children or its grandchildren,
			// so events up to three levels deep count for the listed category.
			extraWhere = " LEFT JOIN event_event_category_links eecl0 ON eecl0.event_category = cat.serial " +
					"LEFT JOIN event_category cat_child ON cat_child.parent_ref = cat.serial " +
					"LEFT JOIN event_event_category_links eecl1 ON eecl1.event_category = cat_child.serial " +
					"LEFT JOIN event_category cat_grand_child ON cat_grand_child.parent_ref = cat_child.serial " +
					"LEFT JOIN event_event_category_links eecl2 ON eecl2.event_category = cat_grand_child.serial";
		}

		// account for all days query
		if(!isAllDays) {
			Pair<String, String> fromTo = getFromToUtc(context, selectedDay);
			// Keeps an event linked at any of the three levels whose start time lies in [from,
			// to). Both bounds are UTC ISO strings compared as text.
			extraWhere += " JOIN event e ON (e.serial = eecl0.event OR e.serial = eecl1.event OR e.serial = eecl2.event)" +
					"    AND e.time_start  >= '" + fromTo.first + "'" +
					" AND e.time_start < '" + fromTo.second + "'";
		}

		// account for filter by categories
		if(isFilteredByCategories) {
			// Further requires that the same event also links to one of the selected filter
			// categories.
			extraWhere += " JOIN event_event_category_links eecl_filters ON (eecl_filters.event = eecl0.event OR eecl_filters.event = eecl1.event OR eecl_filters.event = eecl2.event)" +
					"  AND eecl_filters.event_category IN (" + filterCategoriesSerialCsv + ")";
		}

		return EventCategory.getEventCategoriesCursorLoaderForList(context,projectionId,parentCategorySerial,order,cascade,extraWhere);
	}

	/**
	 * Builds the selected day's time window from the start and end hours of the time filter. The
	 * end gets minute 59, and the day is interpreted in the festival time zone before it is
	 * converted to UTC.
	 */
	private static Pair<String,String> getFromToUtc(Context context, long selectedStartOfDay) {

		TimeZone festivalTimeZone = DateUtil.getFestivalTimeZone();

		Calendar calTimeStart = Calendar.getInstance(festivalTimeZone);
		calTimeStart.setTimeInMillis(selectedStartOfDay);
		Calendar calTimeEnd = Calendar.getInstance(festivalTimeZone);
		calTimeEnd.setTimeInMillis(selectedStartOfDay);


		int minTime = TimeFilter.getStartTime(context);
		int maxTime =  TimeFilter.getEndTime(context);
		calTimeStart.set(Calendar.HOUR_OF_DAY,minTime);
		calTimeEnd.set(Calendar.HOUR_OF_DAY,maxTime);
		calTimeEnd.set(Calendar.MINUTE,59);
		// A start hour below midnight_hour belongs to the following calendar date, so both ends
		// move forward a day. Otherwise an end hour earlier than the start hour moves only the
		// end. For example, hours 18 to 3 (with 18 not below midnight_hour) give 18:00 on the day
		// to 03:59 the next day.
		if(minTime<context.getResources().getInteger(R.integer.midnight_hour)) {
			calTimeStart.add(Calendar.DATE, 1);
			calTimeEnd.add(Calendar.DATE, 1);
		} else if(maxTime<minTime) {
			calTimeEnd.add(Calendar.DATE, 1);
		}


		String timeFrom = DateUtil.getDatetimeAsUtcIsoString(calTimeStart.getTime());
		String timeTo = DateUtil.getDatetimeAsUtcIsoString(calTimeEnd.getTime());

		return new Pair<>(timeFrom,timeTo);
	}

	protected void initHeader(MergeAdapter adapter, long parentCategorySerial, Category parent_category) {
	}
}
