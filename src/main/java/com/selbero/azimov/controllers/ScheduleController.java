package com.selbero.azimov.controllers;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pritelor.core.model.Model;
import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.adapter.DayListPagerAdapter;
import com.selbero.azimov.adapter.EventAdapter;
import com.selbero.azimov.adapter.RowAdapter;
import com.selbero.azimov.factories.CalendarSelectorViewFactory;
import com.selbero.azimov.fragments.ScheduleFilter_F;
import com.selbero.azimov.interfaces.LifeCycleObserver;
import com.selbero.azimov.interfaces.ScheduleView;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventsQueryBuilder;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.TopFilter;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.DaySelected;
import com.selbero.azimov.otto.DrawerOpenRequest;
import com.selbero.azimov.otto.ScheduleFilters;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.SqlQuery;
import com.selbero.azimov.util.TabLayoutUtil;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.view.AzimovTextView;
import com.selbero.azimov.view.FilterTabStrip;

import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Controller class for the Schedule screen of the application. It handles
 * creating the date selector strip, setting up the tabs for each day, and
 * creating the event list in each tab. Some of its processing is performed
 * on another thread.
 */
public class ScheduleController
        implements LoaderManager.LoaderCallbacks<Cursor>, LifeCycleObserver {

    private static final String TAG = ScheduleController.class.toString();
    /**
     * Flag used to determine if we have to query for the days available in the
     * schedule.
     */
    public static boolean sInvalidateScheduleDays = true;
    private final Context mContext;
    private final ScheduleView mScheduleView;

    /**
     * bundle state keys
     */
    private static final String TOP_FILTER = "top_filter";
    private static final String STATE_LAST_SELECTED_DAY = "state_last_selected_day";
    private static final String STATE_LAST_EVENT = "state_last_event";

    /**
     * Id of the loader when it fetches all of the days available in the schedule
     */
    public static final int DAYS_LOADER_ID = 1122;
    private LoaderManager mLoaderManager;
    private int mSelectedMonth = -1;

    /**
     * Column index of "day" in the cursor returned by the days loader; the SELECT in getDaysLoader
     * has exactly one column, so this must stay 0.
     */
    private static final int COL_DAY = 0;
    /**
     * Matches the output of SQLite date(), so values from the days query parse directly with this
     * pattern.
     */
    private final String sqlDatePattern = "yyyy-MM-dd";

    private List<Long> mEventDays = new ArrayList<>();
    private List<MonthTuple> mMonths = new ArrayList<>();

    private DayListPagerAdapter mDayListAdapter;

    // context
    private final Activity mActivity;

    private Map<Integer, WeakReference<RowAdapter>> mAdapterList = new HashMap<>();
    private static final int MENU_ID_FILTER = 234;

    // state trackers
    private ScheduleFilters mScheduleFilters = new ScheduleFilters();
    private int mCurrentDayPosition = -1;
    private View.OnClickListener mEventClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            final long eventSerial = EventAdapter.getEventSerialFromViewTag(view);
            final Event e = new Event(eventSerial);
            e.openDetails();
        }
    };
    // saved state
    private int mLastEventShownPos = -1;

    /**
     * Construct a schedule controller for a schedule view.
     * @param scheduleView - the view
     * @param nav - the nav/stiching for the view.
     */
    public ScheduleController(ScheduleView scheduleView, Nav nav) {
        mScheduleView = scheduleView;
        mContext = Controller.getContext();
        mActivity = scheduleView.getActivity();
        processArgs(nav);
        mLoaderManager = mScheduleView.getSupportLoaderManager();
    }

    /**
     * Called from otto system when a new schedule filter needs to be set
     * @param newFilters - the filters
     */
    @Subscribe
    public void onNewScheduleFilters(ScheduleFilters newFilters) {
        mScheduleFilters = newFilters;
        mScheduleView.invalidateOptionsMenu();
        reloadAllEventAdapters();
    }

    /**
     * Each key is a day position that is also used as that day's loader id, so restarting by key
     * reloads every day that currently has an adapter.
     */
    private void reloadAllEventAdapters() {
        final Set<Integer> keys = mAdapterList.keySet();
        for (int key : keys) {
            // Ids of day loaders are day positions, so a schedule with 1122 or more days would
            // collide with DAYS_LOADER_ID.
            mLoaderManager.restartLoader(key, null, this);
        }
    }

    private void processArgs(Nav nav) {
        if(nav != null) {
            int topFilter = nav.getTopFilter();
            if(topFilter != -1) {
                mScheduleFilters.setTopFilterSerial(topFilter, false);
            }
        }
    }

    /**
     * Called when the day has changed. This happens when the user flips to
     * another tab to view the event list for a day.
     * @param position - position of the day we are now viewing
     */
    private void onDayChange(final int position) {
        BusProvider.post(new DaySelected(position));
        mCurrentDayPosition = position;
        mScheduleView.getViewPager().setCurrentItem(position);
        mSelectedMonth = getMonthFromDayPosition(position);
        updateMonthText();
    }

    /**
     * Update the text of the selected month.
     */
    private void updateMonthText() {
        TextView txtMonth = mScheduleView.getMonthText();
        String displayMonth = getMonthString(mSelectedMonth);
        txtMonth.setText(displayMonth);
    }

    /**
     * Give a postion in which we are in the day viewer pager strip, return the
     * int value of the month that it belongs to based on our list of months.
     */
    private int getMonthFromDayPosition(final int position) {
        MonthTuple prevTuple = null;
        for (int i = 0; i < mMonths.size(); i++) {
            MonthTuple tuple = mMonths.get(i);
            // mMonths is kept in order of positionOfFirstEventDay, so the first tuple that starts
            // after the position means the previous tuple holds that day. The first tuple always
            // starts at position 0, so a position of -1 (no day chosen yet) passes it by and gets
            // the first month.
            if(tuple.positionOfFirstEventDay > position && prevTuple != null) {
                return prevTuple.month;
            }
            prevTuple = tuple;
        }
        // The position falls in the last month, or no months are loaded yet; in that case 0 is
        // returned, which getMonthString shows as the first month of the year.
        return (prevTuple == null) ? 0 : prevTuple.month;
    }

    /**
     * Start performing the process of loading the schedule into this fragment.
     */
    public void loadSchedule() {
        // The adapter must exist before the days load finishes, because onFinishCreatingDays calls
        // it without a null check.
        initViewPager();
        mDayListAdapter.setNumberOfDays(mEventDays.size());
        // Days are cached across loads. They are queried only while none are known. A query that
        // returns no days leaves the list empty, so the next call queries again.
        if(mEventDays.isEmpty()) {
            mLoaderManager.restartLoader(ScheduleController.DAYS_LOADER_ID, null, this);
        } else {
            onFinishCreatingDays();
        }
    }

    /**
     * Switch the day selector strip to fixed, filling tabs when its tabs
     * do not need to scroll.
     */
    private void fillDaySelector() {
        TabLayout dayStrip = mScheduleView.getDayPagerStrip();
        boolean scroll = TabLayoutUtil.canScroll(dayStrip);
        if(!scroll) {
            dayStrip.setTabMode(TabLayout.MODE_FIXED);
            dayStrip.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }

    /**
     * Initialize the day tab strip and the top filter.
     */
    private void initComponents() {
        initTabStrip();
        initTopFilter();
    }

    private void initTopFilter() {
        final boolean scheduleFilter = Settings.getBoolean("CONFIG_enable_schedule_tab_top_filter", false);
        final boolean scheduleRollOver = Settings.getBoolean("CONFIG_enable_schedule_topfilter_selector_rollover", false);

        if(scheduleFilter || scheduleRollOver) {
            boolean shouldDisplay = !TopFilter.isEmpty();
            if(shouldDisplay) {
                final FilterTabStrip tabStrip = mScheduleView.getTopFilterView();
                // TopFilter serials are looked up on a background thread. The tab strip is only
                // changed on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int topFilterId = mScheduleFilters.getTopFilterSerial();
                        int[] filters = TopFilter.getTopFilterSerials(true);
                        int topFilterPosition = 0;
                        // The loop has no break, so if a serial appears more than once the last
                        // match wins. If there is no match, the first tab is used.
                        for (int i = 0; i < filters.length; i++) {
                            if(filters[i] == topFilterId) {
                                topFilterPosition = i;
                            }
                        }
                        final int finalTopFilterPos = topFilterPosition;

                        if(tabStrip != null) {
                            Util.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(tabStrip != null) {
                                        tabStrip.setVisibility(View.VISIBLE);
                                        tabStrip.setOnFilterChangeListener(new FilterTabStrip.OnFilterChangeListener() {
                                            @Override
                                            public void onTabChange(int filterId, int position) {
                                                // The changed filter is posted on the bus, and
                                                // onNewScheduleFilters receives it and reloads every
                                                // day loader.
                                                mScheduleFilters.setTopFilterSerial(filterId, false);
                                                BusProvider.post(mScheduleFilters);
                                            }
                                        });
                                        tabStrip.setCurrentItem(finalTopFilterPos);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Initialize the view pager and set its adapter.
     */
    private ViewPager initViewPager() {
        if (mDayListAdapter == null) {
            mDayListAdapter = new DayListPagerAdapter(mActivity, this);
        }
        ViewPager viewPager = mScheduleView.getViewPager();
        viewPager.setAdapter(mDayListAdapter);
        return viewPager;
    }

    /**
     * initialize the strip of tabs that are shown beneath the toolbar
     */
    private void initTabStrip() {
        final TabLayout dayStrip = mScheduleView.getDayPagerStrip();
        mScheduleView.getViewPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(dayStrip));
        dayStrip.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mScheduleView.getViewPager()));
        mScheduleView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ScheduleController.this.onDayChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        addTabs();
    }

    private void addTabs() {
        TabLayout tabLayout = mScheduleView.getDayPagerStrip();
        Calendar calendar = Calendar.getInstance(DateUtil.getFestivalTimeZone());
        final CalendarSelectorViewFactory factory = new CalendarSelectorViewFactory();
        for (int i = 0; i < mEventDays.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            calendar.setTimeInMillis(getDayFromPosition(i));
            tab.setCustomView(factory.getView(calendar));
            tabLayout.addTab(tab);
        }
        // Posted so that canScroll measures the strip after the new tabs have been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                fillDaySelector();
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case DAYS_LOADER_ID:
                return getDaysLoader();
            default:
                // Any id other than DAYS_LOADER_ID is treated as a day position into mEventDays.
                return getEventLoader(id);
        }
    }

    /**
     * Get the SQL loader that will fetch all of the events in the day at the
     * specified position.
     */
    private Loader<Cursor> getEventLoader(final int dayPosition) {
        long day = getDayFromPosition(dayPosition);
        final EventsQueryBuilder eventsAtDayBuilder = mScheduleFilters.getQuery(day);
        return eventsAtDayBuilder.getSqlCursorLoader();
    }

    public long getDayFromPosition(int position) {
        return mEventDays.get(position);
    }

    /**
     * Get the SQL loader that will fetch all the different days in which this
     * program has events. Each cursor row will contain one day.
     */
    private Loader<Cursor> getDaysLoader() {
        // festival time zone offset in hours
        final int timeZoneMilli = DateUtil.getFestivalTimeZone().getOffset(Model.currentDateTime().getTime());
        // Integer division drops any fraction of an hour, so a zone offset such as +5:30 becomes 5
        // hours here.
        final int gmtOffsetHours = (int) (timeZoneMilli / DateUtils.HOUR_IN_MILLIS);

        // query construction
        final int midnightHour = DateUtil.getMidnight_hour();
        // The day boundary is shifted back by the midnight hour, so events that start after
        // midnight but before that hour count as the previous day. For example, an offset of -5
        // hours and a midnight hour of 4 give a total of -9, so an event at 08:00 UTC falls on the
        // prior calendar day.
        final int totalOffset = gmtOffsetHours - midnightHour;
        // GROUP BY day returns one row per distinct shifted date. Only rows with show_whatson=1
        // and a non-null start time create a day tab.
        String daySql = "SELECT date(time_start, '" + totalOffset
                + " hour') AS day FROM event WHERE time_start IS NOT NULL AND show_whatson=1 GROUP BY day ORDER BY time_start";
        SqlQuery sqlQuery = new SqlQuery();
        sqlQuery.sqlAppend(daySql);

        return new SqlCursorLoader(mContext, sqlQuery);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor data) {
        switch (loader.getId()) {
            case DAYS_LOADER_ID:
                if (mScheduleView.getActivity() != null) {
                    getDatesFromCursor(data);
                }
                break;
            default:
                updateListView(loader.getId(), data);
                break;
        }
    }

    /**
     * Update the list view with the specified day position. This takes the cursor
     * with all of the events for that day and swaps them into the adapter for
     * that day's tab.
     */
    private void updateListView(int dayPosition, Cursor data) {
        // Without a cursor the adapter keeps its current rows.
        if(data == null) {
            return;
        }

        WeakReference<RowAdapter> adapterRef = mAdapterList.get(dayPosition);
        if(adapterRef == null) {
            return;
        }
        RowAdapter theAdapter = adapterRef.get();
        // Adapters are held weakly, so a day page that has been garbage collected has its entry
        // dropped instead of receiving the cursor.
        if (theAdapter != null) {
            theAdapter.swapCursor(data);
            mDayListAdapter.setCurrentViewScrollPosition(dayPosition, data);
        } else {
            mAdapterList.remove(dayPosition);
        }
    }

    /**
     * Initialize the components that are integral to the schedule fragment
     * working properly: the selected day and the month selector.
     */
    private void initSchedule() {
        selectDateInSchedule();
        initMonthSelector();
    }

    private void selectClosestDay() {
        final Calendar cal = Calendar.getInstance(DateUtil.getFestivalTimeZone());
        cal.setTime(Model.currentDateTime());
        // Shifts "now" back by the midnight hour before truncating, matching how the days query
        // groups events, so the hours just after midnight still select the previous day.
        cal.add(Calendar.HOUR, DateUtil.getMidnight_hour() * -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        long currentTimeMillis = cal.getTimeInMillis();

        // Starts at -1 and counts the days already begun, so it ends on the last day at or before
        // today. If every day is in the future, it stays -1 and falls back to the first day.
        int selectedPosition = -1;
        for (long date : mEventDays) {
            // Relies on mEventDays being in ascending order, which the ORDER BY in the days query
            // provides, so stopping at the first future day is enough.
            if (currentTimeMillis - date < 0) {
                break;
            }
            selectedPosition++;
        }
        if (selectedPosition == -1) {
            selectedPosition = 0;
        }
        selectDayInStrip(selectedPosition);
        mCurrentDayPosition = selectedPosition;
    }

    private void selectDateInSchedule() {
        if (mCurrentDayPosition < 0 && Settings.getBoolean("CONFIG_schedule_select_closest_day", true)) {
            selectClosestDay();
        } else {
            int selectedDayPosition = mScheduleView.getViewPager().getCurrentItem();
            // setCurrentItem on the page already shown does not fire onPageSelected, so the month
            // text is refreshed here instead.
            if (selectedDayPosition == mCurrentDayPosition) {
                mSelectedMonth = getMonthFromDayPosition(mCurrentDayPosition);
                updateMonthText();
            } else {
                mScheduleView.getViewPager().setCurrentItem(mCurrentDayPosition);
            }
        }
    }

    private void initMonthSelector() {
        if (mScheduleView.getActivity() == null) {
            return;
        }
        if (mMonths.size() == 0) {
            return;
        }

        // A month already chosen from the popup or by paging is kept; only an unset month is
        // derived from the current day.
        if (mSelectedMonth < 0) {
            mSelectedMonth = getMonthFromDayPosition(mCurrentDayPosition);
        }

        updateMonthText();
        View monthStrip = mScheduleView.getMonthText();

        // create the popup menu for schedule selection
        final PopupMenu monthPopup = new PopupMenu(mScheduleView.getActivity(), monthStrip);
        Menu menu = monthPopup.getMenu();
        for (int i = 0; i < mMonths.size(); i++) {
            MonthTuple tuple = mMonths.get(i);
            menu.add(0, i, i, getMonthString(tuple.month));
        }
        monthPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Item ids are indexes into mMonths, as assigned when the menu is built.
                int position = item.getItemId();
                int month = getIntMonthAtPosition(position);

                // Choosing the month already shown does nothing, so the day selection is not moved
                // back to that month's first day.
                if (month == mSelectedMonth) {
                    return true;
                }
                mSelectedMonth = month;
                updateMonthText();
                int firstDayOfMonth = mMonths.get(position).positionOfFirstEventDay;
                selectDayInStrip(firstDayOfMonth);
                return true;
            }
        });

        // The popup only opens when there are at least two months to choose between.
        if (mMonths.size() > 1) {
            monthStrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.show();
                }
            });
        }
    }

    private void selectDayInStrip(final int selectedPosition) {
        ViewPager viewPager = mScheduleView.getViewPager();
        viewPager.setCurrentItem(selectedPosition);
    }

    private int getIntMonthAtPosition(int position) {
        MonthTuple tuple = mMonths.get(position);
        return tuple.month;
    }

    /**
     * Give an integer value of the month, return a string that represents that
     * month. This is a locale based string representation.
     */
    private String getMonthString(Integer month) {
        // Months are 0-based Calendar.MONTH values, which match the indexes of
        // DateFormatSymbols.getMonths() in the default locale.
        return new DateFormatSymbols().getMonths()[month];
    }

    /**
     * We have the cursor with all the dates in which the app has events on. We
     * iterate over all of the dates and determine which month they belong to.
     * Once we have stored all the days with their respective months, (also a
     * list of all the months are stored) we put each date into it's
     * corresponding tab.
     *
     * @param data - cursor containing days in which the program has events on.
     *             They are in SQL date format.
     */
    private void getDatesFromCursor(@Nullable final Cursor data) {
        if (data == null) {
            return;
        }

        // Parsing runs off the UI thread. The results are built in local lists and only assigned
        // to the fields on the UI thread, so readers on the main thread never see a list that is
        // half filled.
        new Thread(new Runnable() {
            public void run() {
                // info we need to get from the cursor
                int currentMonth = -1;
                final SimpleDateFormat sqlDateFormat = new SimpleDateFormat(sqlDatePattern, Locale.US);
                sqlDateFormat.setTimeZone(DateUtil.getFestivalTimeZone());

                int position = 0;

                final List<Long> days = new ArrayList<>();
                final List<MonthTuple> months = new ArrayList<>();

                // Rows that fail to parse are skipped and do not advance position. This keeps day
                // positions contiguous with the entries in days.
                while (data.moveToNext()) {
                    String date = data.getString(ScheduleController.COL_DAY);
                    try {
                        final Date dateValue = sqlDateFormat.parse(date);
                        final Calendar cal = Calendar.getInstance(DateUtil.getFestivalTimeZone());
                        cal.setTimeInMillis(dateValue.getTime());
                        int monthOfYear = cal.get(Calendar.MONTH);

                        // A new month entry is added only when the month changes between
                        // consecutive rows. With the days in ascending order this gives one tuple
                        // per month. A month that appears again in a later year gets its own
                        // tuple.
                        if (currentMonth != monthOfYear) {
                            MonthTuple monthTuple = new MonthTuple(monthOfYear, position);
                            months.add(monthTuple);
                            currentMonth = monthOfYear;
                        }

                        days.add(cal.getTimeInMillis());
                        position++;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                Util.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both lists are replaced together so that positions in mMonths always
                        // index into the matching mEventDays.
                        mMonths = months;
                        mEventDays = days;
                        onFinishCreatingDays();
                    }
                });
            }
        }).start();
    }

    private void onFinishCreatingDays() {
        mDayListAdapter.setNumberOfDays(mEventDays.size());
        initComponents();
        initSchedule();
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Restored values replace the defaults before loading. A restored day position of -1 lets
        // selectDateInSchedule pick the closest day again.
        if (savedState != null) {
            if (savedState.containsKey(TOP_FILTER)) {
                mScheduleFilters = (ScheduleFilters) savedState.getSerializable(TOP_FILTER);
            }
            mCurrentDayPosition = savedState.getInt(STATE_LAST_SELECTED_DAY, -1);
            mLastEventShownPos = savedState.getInt(STATE_LAST_EVENT, -1);
        }
    }

    @Override
    public void onRestore(Bundle savedState) {

    }

    @Override
    public void onSave(Bundle stateToSave) {
        stateToSave.putSerializable(TOP_FILTER, mScheduleFilters);
        stateToSave.putInt(STATE_LAST_SELECTED_DAY, mCurrentDayPosition);
        stateToSave.putInt(STATE_LAST_EVENT, mLastEventShownPos);
    }

    @Override
    public void onStop() {
        // Unregistered on stop so the controller does not receive filter events while hidden. It
        // registers again in onStart.
        BusProvider.unregister(this);
        if(mDayListAdapter != null) {
            mDayListAdapter.onStop();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {
        BusProvider.register(this);
        if (mDayListAdapter != null) {
            mDayListAdapter.onStart();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    private class MonthTuple {

        public final int month;
        public final int positionOfFirstEventDay;

        public MonthTuple(int month, int firstPositionOfDay) {
            this.month = month;
            this.positionOfFirstEventDay = firstPositionOfDay;
        }
    }

    public RowAdapter getEventAdapter() {
        EventAdapter adapter = EventAdapter.newInstance((FragmentActivity) mActivity, null, mEventClickListener, "");
        adapter.setShowNameIndexSectionHeader(Settings.getBoolean("CONFIG_schedule_enable_name_index_sections", false));
        return adapter;
    }

    /**
     * Called when the adapter for an event day fragment is initialized.
     *
     * @param adapter      - the adapter
     * @param dayListPosition - the position of that day
     */
    public void initAdapterForDayPosition(final RowAdapter adapter, final int dayListPosition) {
        // The day position is both the key and the loader id. Registering again for the same
        // position replaces the earlier adapter and restarts its loader.
        mAdapterList.put(dayListPosition, new WeakReference<>(adapter));
        mLoaderManager.restartLoader(dayListPosition, null, this);
    }

    public Menu onCreateMenu(Menu menu, MenuInflater inflater) {
        if (ScheduleFilter_F.hasEventFilter(mContext)) {
            boolean hasDefaultFilter = mScheduleFilters.isDefaultFilter();
            // The label shows "off" while the default filter is active and "on" otherwise.
            String filterToggleMenuTitleAll = mContext.getString(hasDefaultFilter ? R.string.filters_off : R.string.filters_on).toUpperCase();
            AzimovTextView filterButton = new AzimovTextView(mContext, Typeface.BOLD);
            int padding = Util.dpToPixel(6);
            filterButton.setPadding(padding, padding, padding, padding);
            filterButton.setTextSize(12);
            filterButton.setTextColor(Theme.getColor(mContext, R.color.actionbar_textColor));
            filterButton.setBackgroundResource(0);
            filterButton.setText(filterToggleMenuTitleAll);
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button opens or closes the right-hand filter drawer through the bus; it
                    // does not change the filters itself.
                    BusProvider.post(new DrawerOpenRequest(Gravity.RIGHT, DrawerOpenRequest.RequestType.toggle));
                }
            });
            // set menu item
            MenuItem filterToggleMenu = menu.add(Menu.NONE, MENU_ID_FILTER, Menu.NONE, filterToggleMenuTitleAll);
            MenuItemCompat.setShowAsAction(filterToggleMenu, MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuItemCompat.setActionView(filterToggleMenu, filterButton);
        }
        return menu;
    }
}
