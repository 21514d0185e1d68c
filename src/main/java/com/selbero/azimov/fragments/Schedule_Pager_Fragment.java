/*
 * Hosts the schedule as a day pager with a day tab strip, a month label and a top filter strip,
 * while a ScheduleController created in onCreate does the loading and menu work. The fragment
 * implements ScheduleView, so the controller reaches these views through the getters below. The
 * view fields are set only in initViews, which runs in onActivityCreated, and loadSchedule is
 * called only after that and after theming. Styling comes from Theme color and dimension lookups,
 * and selecting an event opens its details directly.
 */
package com.selbero.azimov.fragments;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.controllers.ScheduleController;
import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.factories.CalendarSelectorViewFactory;
import com.selbero.azimov.interfaces.OnEventSelectedListener;
import com.selbero.azimov.interfaces.ScheduleView;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.util.CustomFont;
import com.selbero.azimov.view.FilterTabStrip;

public class Schedule_Pager_Fragment extends AzimovFragmentImpl implements OnEventSelectedListener, ScheduleView {

    private TextView    mTxtMonth;
    private ViewPager   mDayPager;
    private TabLayout   mDayStrip;
    private FilterTabStrip   mTabTopFilter;

    /**
     * Created in onCreate and set to null in onDestroy; onCreateOptionsMenu checks it for null
     * before use.
     */
    private ScheduleController mScheduleController;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Once cleared, later menu callbacks fall through to the unchanged menu.
        mScheduleController = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule_pager, container, false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called, and the controller could not add its
        // menu items.
        setHasOptionsMenu(true);

        // get the handler
        mScheduleController = new ScheduleController(this, getNav());

        // register
        addLifeCycleObserver(mScheduleController, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views must be found before theming and before the controller loads, since both read the
        // fields set by initViews.
        initViews(getView());
        themeViews();
        super.onActivityCreated(savedInstanceState);
        mScheduleController.loadSchedule();
    }

    private void themeViews() {

        // The top bar and month label are themed only when a root view exists.
        if (getView() != null) {
            View viewTopBar = getView().findViewById(R.id.top_bar);
            viewTopBar.setBackgroundColor(
                    Theme.GetColor.with(getApplicationContext())
                            .res(R.color.tabpageindicator_bg)
                            .getColor());

            CalendarSelectorViewFactory calendarSelectorViewFactory = new CalendarSelectorViewFactory();
            // themes the month selector
            if (calendarSelectorViewFactory.showMonthSelector()) {
                themeMonthSelector();
            } else {
                mTxtMonth.setVisibility(View.GONE);
            }
        }

        styleDayStrip();
    }

    private void styleDayStrip() {
        getDayPagerStrip().setBackgroundColor(Theme.GetColor
                .with(getApplicationContext())
                .res(R.color.sliding_tab_bg)
                .getColor());
    }

    private void themeMonthSelector() {

        // The text style comes from an integer resource handed to CustomFont; padding below is the
        // same on both sides and zero vertically.
        int shortMonthTextStyleInt = Theme.getDimensionIntRes(R.integer.calendar_short_month_text_style);
        CustomFont.getInstance(getApplicationContext()).applyfont(mTxtMonth, shortMonthTextStyleInt);

        // Converted to pixels because setPadding takes pixel values.
        int sideMonthPaddingDp = Theme.GetDimension.with(getApplicationContext())
                .res(R.dimen.sliding_tab_day_selector_short_month_side_padding_dp)
                .getDimensionPixels();

        mTxtMonth.setPadding(sideMonthPaddingDp, 0, sideMonthPaddingDp, 0);
        // setTextSize(float) reads its value as sp, which matches getDimensionSp.
        mTxtMonth.setTextSize(Theme.GetDimension.with(getApplicationContext())
                .res(R.dimen.sliding_tab_group_textSize)
                .getDimensionSp());

        mTxtMonth.setTextColor(getMonthTextColor());
        // The background is a new state list built on each call.
        Reflect.setViewBackgroundDrawable(mTxtMonth, getMonthBackgroundDrawable());
    }

    private Drawable getMonthBackgroundDrawable() {
        // Pressed is added first because StateListDrawable picks the first matching entry; the
        // empty state set matches everything and must stay last.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(
                new int[] {android.R.attr.state_pressed}, new ColorDrawable(
                        Theme.GetColor
                                .with(getApplicationContext())
                                .res(R.color.sliding_tab_group_bg_color_pressed)
                                .getColor()));

        stateListDrawable.addState(
                new int[] {}, new ColorDrawable(
                        Theme.GetColor
                                .with(getApplicationContext())
                                .res(R.color.sliding_tab_group_bg_color_normal)
                                .getColor()));

        return stateListDrawable;
    }

    private ColorStateList getMonthTextColor() {

        // The same first-match rule applies: checked is tested before pressed, the empty default
        // row comes last, and colors must line up index for index with states.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked}, // checked
                new int[] { android.R.attr.state_pressed}, // pressed
                new int[] {} // default
        };

        int[] colors = new int[] {
                Theme.GetColor.with(getApplicationContext()).res(R.color.sliding_tab_group_font_color_checked).getColor(),
                Theme.GetColor.with(getApplicationContext()).res(R.color.sliding_tab_group_font_color_pressed).getColor(),
                Theme.GetColor.with(getApplicationContext()).res(R.color.sliding_tab_group_font_color_normal).getColor()
        };

        return new ColorStateList(states, colors);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Only a visible fragment adds menu items; the controller may return a different Menu,
        // which is then passed to the superclass.
        if (isVisible()) {
            // pass to handler to use as necessary
            menu = mScheduleController != null ? mScheduleController.onCreateMenu(menu, inflater) : menu;
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initViews(View root) {

        // get the pager
        mDayPager = (ViewPager) root.findViewById(R.id.pager_days);
        // get the day picker
        mDayStrip = (TabLayout) root.findViewById(R.id.tabs);
        // get the month text
        mTxtMonth = (TextView) root.findViewById(R.id.txt_month);
        // get the top filter
        mTabTopFilter = (FilterTabStrip) root.findViewById(R.id.layout_top_filter);

    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.MASTER;
    }

    @Override
    public void onEventSelected(long eventSerial, Integer position, Bundle args) {
        // The position and args are ignored; the event is looked up by serial alone.
        Event event = new Event(eventSerial);
        event.openDetails();
    }

    @Override
    public LoaderManager getSupportLoaderManager() {
        // Returns the activity's loader manager, so loaders are shared with the host activity
        // rather than scoped to this fragment.
        return getActivity().getSupportLoaderManager();
    }

    @Override
    public TabLayout getDayPagerStrip() {
        return mDayStrip;
    }

    @Override
    public ViewPager getViewPager() {
        return mDayPager;
    }

    @Override
    public TextView getMonthText() {
        return mTxtMonth;
    }

    @Override
    public void invalidateOptionsMenu() {
        // Delegates to the activity, which rebuilds the whole options menu.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public FilterTabStrip getTopFilterView() {
        return mTabTopFilter;
    }

    @Override
    public Fragment getRightDrawer() {
        // Returns a new filter fragment on each call.
        return new ScheduleFilter_F();
    }

}
