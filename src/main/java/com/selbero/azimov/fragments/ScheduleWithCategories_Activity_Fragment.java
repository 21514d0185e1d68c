/*
 * Chooses what the category schedule shows: with a section in the navigation it hosts an event
 * list instead of the inherited schedule, otherwise a day pager whose pages are either category
 * lists or filtered schedules. The category serial moves from the navigation into the fragment
 * arguments, and from there into each page's bundle along with that page's day timestamp.
 * Selecting a category posts a new /events navigation carrying the serial and the all-leaves
 * choice, rather than swapping fragments in place.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.OnCategorySelectedListener;
import com.selbero.azimov.model.Category;
import com.selbero.azimov.model.EventCategory;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.DaySelectorUtil;
import com.selbero.azimov.util.ReplaceInfoUtil;

/**
 * The root schedule for categories. The user can navigate categories. This
 * loads either the category list view or the actual schedule
 */
public class ScheduleWithCategories_Activity_Fragment extends Schedule_Activity_Fragment implements OnCategorySelectedListener {

    @Override
    protected Fragment getFragment() {
        // A non-empty section takes precedence, and the event list receives this fragment's own
        // arguments unchanged.
        final Nav navFromArgs = getNavFromArgs();

        final Fragment fragment;
        if (!TextUtils.isEmpty(navFromArgs.getSection())) {
            EventList_Activity_Fragment eventList = new EventList_Activity_Fragment();
            eventList.setArguments(getArguments());
            fragment = eventList;
        } else {
            fragment = super.getFragment();
        }

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // hide the category bar in event list
        final Nav navFromArgs = getNavFromArgs();

        // Same section test as getFragment, so the top bar is hidden exactly when the event list
        // is shown.
        if (!TextUtils.isEmpty(navFromArgs.getSection())) {
            view.findViewById(R.id.layout_topbar0).setVisibility(View.GONE);
        }

        // hide the pager strip
        View pagerStripView = view.findViewById(R.id.tab_pager);
        pagerStripView.setVisibility(View.GONE);

    }

    @Override
    public Bundle getFragmentArgsBundle() {
        Bundle args = super.getFragmentArgsBundle();

        // An argument already present wins; the navigation's category string is parsed only as a
        // fallback, and a non-numeric string throws NumberFormatException.
        if (!args.containsKey(Category.KEY_SERIAL)) {
            String categoryString = getNavFromArgs().getCategory();
            if (!TextUtils.isEmpty(categoryString)) {
                args.putLong(Category.KEY_SERIAL, Long.parseLong(categoryString));
            }
        }

        return args;
    }

    @Override
    protected SchedulePagerAdapter getSchedulePagerAdapter() {
        return new ScheduleWithCategoriesPagerAdapter(getApplicationContext(), getChildFragmentManager(), getFragmentArgsBundle(), getNavFromArgs());
    }

    @Override
    public void onCategorySelected(final long serial, boolean allEventsInParent) {

        Nav nav = new Nav("/events");
        nav.setCategory(Long.toString(serial));
        nav.setAllLeaves(allEventsInParent);

        ReplaceInfoUtil.post(nav);
    }

    @Override
    public CharSequence getTitle() {

        // Uses the category name only for a subcategory, one whose parent_ref is above 0;
        // top-level categories and no category fall back to the parent title.
        String categoryString = getNavFromArgs().getCategory();
        if (!TextUtils.isEmpty(categoryString)) {
            long catSerial = Long.parseLong(categoryString);
            EventCategory ec = new EventCategory(catSerial);
            // if has parent, then display the category name
            if (ec.getInt("parent_ref", 0) > 0) {
                return ec.name();
            }
        }

        return super.getTitle();
    }

    /**
     * Adapter for this category list
     */
    public static class ScheduleWithCategoriesPagerAdapter extends SchedulePagerAdapter {

        /**
         * Supplies the allLeaves fallback when a page bundle has no explicit flag.
         */
        private final Nav mNavFromArgs;

        public ScheduleWithCategoriesPagerAdapter(Context context, FragmentManager fm, Bundle arguments, Nav navFromArgs) {
            super(context, fm, arguments);
            mNavFromArgs = navFromArgs;
        }

        @Override
        public Fragment getItem(int position) {
            // Copies the shared arguments so each page gets its own bundle with its own day.
            Bundle b = new Bundle();
            b.putAll(mArguments);
            // The position must be within the available dates array, or this throws.
            long startOfDay = DaySelectorUtil.getAvailableDatesTimestamp(mContext)[position];
            b.putLong("com.selbero.azimov.fragment.Schedule_F.SELECTED_DAY", startOfDay);

            final Fragment itemFragment;
            if (b.containsKey(Category.KEY_SERIAL)) {

                boolean allLeavesInCategory;
                if (b.containsKey("KEY_ALL_LEAVES_IN_CATEGORY")) {
                    allLeavesInCategory = b.getBoolean("KEY_ALL_LEAVES_IN_CATEGORY", false);
                } else {
                    allLeavesInCategory = mNavFromArgs.getAllLeaves();
                }

                long selectedCategory = b.getLong(Category.KEY_SERIAL);

                // Runs the category list query synchronously for this day; only its row count is
                // used, and the cursor is closed right after.
                Cursor cursor = EventCategoryListInSchedule_F.getSqlCursorLoader(mContext,
                        -1,
                        selectedCategory,
                        null,
                        false,
                        startOfDay)
                        .loadInBackground();
                int subCategoriesWithEventLeavesCount = cursor.getCount();
                cursor.close();

                // Example: a category with three matching subcategories and allLeaves false gets a
                // category list; with zero matches, allLeaves true, or serial -1, the schedule
                // itself is shown.
                if (allLeavesInCategory || subCategoriesWithEventLeavesCount == 0 || selectedCategory == -1) {
                    itemFragment = new ScheduleInCategory_F();
                } else {
                    itemFragment = new EventCategoryListInSchedule_F();
                }
            } else {
                // No category chosen yet, so the page starts with the category list.
                itemFragment = new EventCategoryListInSchedule_F();
            }

            itemFragment.setArguments(b);

            return itemFragment;
        }
    }

}
