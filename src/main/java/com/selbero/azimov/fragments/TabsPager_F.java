package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.R;

/**
 * A screen of tabs, one fragment each, under a strip of their titles; subclasses give the tabs.
 */
public abstract class TabsPager_F extends Azimov_F {

    @Nullable
    private ViewPager mPager;

    /**
     * @return how many tabs there are
     */
    protected abstract int getTabCount();

    /**
     * @return a new fragment for the tab
     */
    protected abstract Fragment getTabFragment(int position);

    protected abstract CharSequence getTabTitle(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPager = new ViewPager(inflater.getContext());
        // FragmentPagerAdapter tags its fragments with the pager id, and getCurrentFragment
        // rebuilds those tags. The id must stay fixed for both the tag lookup and state restore to
        // work.
        mPager.setId(R.id.tabs_pager);
        PagerTabStrip strip = new PagerTabStrip(inflater.getContext());
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // A PagerTabStrip is a decor child of the pager, so it sits at the top instead of being
        // paged.
        mPager.addView(strip, params);
        // Child fragment manager: the tab fragments belong to this fragment. The adapter calls
        // getTabFragment only for a position that has no fragment under its tag yet.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getTabFragment(position);
            }

            @Override
            public int getCount() {
                return getTabCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTabTitle(position);
            }
        });
        return mPager;
    }

    @Override
    public void onDestroyView() {
        // Keeps getCurrentFragment from reading a pager whose view is gone.
        mPager = null;
        super.onDestroyView();
    }

    /**
     * @return the fragment of the tab shown, or null before it is made
     */
    @Nullable
    public Fragment getCurrentFragment() {
        if (mPager == null) {
            return null;
        }
        // The tag FragmentPagerAdapter gives the fragment of each position
        return getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + mPager.getId() + ":" + mPager.getCurrentItem());
    }
}
