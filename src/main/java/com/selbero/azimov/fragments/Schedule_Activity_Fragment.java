package com.selbero.azimov.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.DaySelectorUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The schedule as a page per day ({@link SchedulePagerAdapter}, {@link Schedule_F} lists), under a
 * bar with the day shown and the previous and next days, and a strip of the days' tabs. It opens
 * on today, or the last day before it. A fragment of {@link #getFragment()} is shown instead of
 * the days.
 */
public class Schedule_Activity_Fragment extends Navigation_Activity_Fragment {

    /**
     * Posted when the schedule comes back on screen: the lists load again
     */
    public static class RefreshListToday {
    }

    /**
     * A {@link Schedule_F} for each day with sessions, each with the screen's arguments and its
     * day ({@link Schedule_F#ARG_SELECTED_DAY})
     */
    public static class SchedulePagerAdapter extends FragmentStatePagerAdapter {
        @NonNull
        protected final Context mContext;
        @NonNull
        protected final Bundle mArguments;
        @NonNull
        private final long[] mDays;

        public SchedulePagerAdapter(@NonNull Context context, @NonNull FragmentManager fm, @Nullable Bundle arguments) {
            super(fm);
            mContext = context;
            // Never written to. getItem copies it into a fresh bundle per page.
            mArguments = arguments == null ? new Bundle() : arguments;
            // The days are read once. Days added later need a new adapter.
            mDays = DaySelectorUtil.getAvailableDatesTimestamp(context);
        }

        @Override
        public int getCount() {
            return mDays.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A new bundle per page, so ARG_SELECTED_DAY never lands in the shared arguments.
            final Bundle args = new Bundle();
            args.putAll(mArguments);
            args.putLong(Schedule_F.ARG_SELECTED_DAY, mDays[position]);
            final Schedule_F fragment = new Schedule_F();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Short weekday and day of month, in the festival zone like the day values.
            return formatDay(mDays[position], "EEE d");
        }

        /**
         * @return the day's midnight in the festival zone
         */
        public long getDay(int position) {
            return mDays[position];
        }
    }

    @Nullable
    private ViewPager mPager;
    @Nullable
    private TextView mTxtDay;
    private boolean mResumedBefore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule_days, container, false);
    }

    /**
     * A fragment the subclass shows instead of the days, or null
     */
    @Override
    protected Fragment getFragment() {
        return null;
    }

    /**
     * Shows the fragment instead of the days
     */
    @Override
    public void setFragmentLayout(Fragment fragment) {
        // Before the view exists, onViewCreated switches to the fragment's layout once the
        // fragment is found there.
        if (getView() != null) {
            showFragmentLayout(getView());
        }
        super.setFragmentLayout(fragment);
    }

    private static void showFragmentLayout(@NonNull View view) {
        view.findViewById(R.id.pager_schedule_days).setVisibility(View.GONE);
        view.findViewById(R.id.tab_pager).setVisibility(View.GONE);
        view.findViewById(R.id.layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.layout) != null) {
            // restored with its fragment
            showFragmentLayout(view);
        }
        // With the fragment shown, the pager is never set up. mPager and mTxtDay stay null, and
        // showDay does nothing.
        if (view.findViewById(R.id.layout).getVisibility() == View.VISIBLE) {
            return;
        }
        mPager = (ViewPager) view.findViewById(R.id.pager_schedule_days);
        mTxtDay = (TextView) view.findViewById(R.id.txt_day);
        final SchedulePagerAdapter adapter = getSchedulePagerAdapter();
        mPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tab_pager)).setupWithViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDay(position);
            }
        });
        view.findViewById(R.id.btn_day_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the position, so this does nothing on the first day, as next
                // does on the last.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        });
        view.findViewById(R.id.btn_day_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
        });
        // On restore the pager keeps its own saved page.
        if (savedInstanceState == null) {
            mPager.setCurrentItem(getClosestDayPosition(adapter));
        }
        // Covers page 0 and a restored page, for which no page-selected callback comes.
        showDay(mPager.getCurrentItem());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, when the pages load by themselves.
        if (mResumedBefore && getView() != null) {
            // After the pages' own onResume, which puts them on the bus
            getView().post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.post(new RefreshListToday());
                }
            });
        }
        mResumedBefore = true;
    }

    @Override
    public Fragment getRightDrawer() {
        return new ScheduleFilter_F();
    }

    /**
     * The adapter of the day pages
     */
    protected SchedulePagerAdapter getSchedulePagerAdapter() {
        return new SchedulePagerAdapter(getApplicationContext(), getChildFragmentManager(), getFragmentArgsBundle());
    }

    private void showDay(int position) {
        final SchedulePagerAdapter adapter = mPager == null ? null : (SchedulePagerAdapter) mPager.getAdapter();
        // Guards against a position beyond the days, e.g. with no days at all.
        if (mTxtDay != null && adapter != null && position < adapter.getCount()) {
            mTxtDay.setText(formatDay(adapter.getDay(position), "EEEE d MMMM"));
        }
    }

    /**
     * @return today's page, or the last day's before it, or the first day's
     */
    private static int getClosestDayPosition(@NonNull SchedulePagerAdapter adapter) {
        final Calendar now = Calendar.getInstance(DateUtil.getFestivalTimeZone());
        now.setTime(com.pritelor.core.model.Model.currentDateTime());
        // Hours before the festival's day start count to the previous day. With 4, a time of 02:30
        // is moved to 22:30 of the day before.
        now.add(Calendar.HOUR_OF_DAY, -DateUtil.getMidnight_hour());
        int position = 0;
        // Expects the days in ascending order. Before the first day this gives 0; after the last,
        // the last day.
        for (int i = 0; i < adapter.getCount() && adapter.getDay(i) <= now.getTimeInMillis(); i++) {
            position = i;
        }
        return position;
    }

    @NonNull
    private static String formatDay(long day, @NonNull String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(DateUtil.getFestivalTimeZone());
        return format.format(new Date(day));
    }
}
