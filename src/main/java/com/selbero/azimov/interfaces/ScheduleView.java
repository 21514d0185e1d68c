/*
 * Declares what a schedule screen must expose to the code that drives it: the view pager, day tab
 * strip, month label, top filter strip, fragment and loader managers, contexts, and a way to
 * rebuild the options menu.
 */
package com.selbero.azimov.interfaces;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selbero.azimov.view.FilterTabStrip;

/**
 * A view for the schedule view pager
 */
public interface ScheduleView {
    FragmentManager getChildFragmentManager();
    ViewPager getViewPager();
    TextView getMonthText();
    TabLayout getDayPagerStrip();
    LoaderManager getSupportLoaderManager();
    Context getApplicationContext();
    Activity getActivity();
    FilterTabStrip getTopFilterView();
    void invalidateOptionsMenu();
}
