/*
 * Builds a notes screen whose tabs come from the CONFIG_note_tabs setting, or from four default
 * tabs when it is absent, with each tab showing a Favorites_NotesList_F filtered by that tab's
 * table and types. The tab config is parsed in onCreate, so it exists before onViewCreated
 * attaches MyPagerAdapter and links the sliding tab strip to the pager.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.model.BarItem;
import com.selbero.azimov.model.json.TabConfig;
import com.selbero.azimov.model.userData.NoteFavorites;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.NoteSyncApi;
import com.selbero.azimov.util.BottomBarUtil;
import com.selbero.azimov.util.PagerStripUtil;
import com.selbero.azimov.view.BottomBarView;
import com.selbero.azimov.view.PagerSlidingTabStrip;

import org.json.JSONArray;

/**
 * Subclass the fragment for notes
 *
 */
public class Notes_Activity_Fragment extends Navigation_Activity_Fragment {

    private TabConfig mTabConfig;
    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tabstrip_pager, null);

        displayBottomBar(view);

        // Kept in a field because onViewCreated, which runs after this returns, sets its adapter.
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

        return view;
    }

    /**
     * Create and display the bottom bar if required
     *
     * @param view
     */
    protected void displayBottomBar(View view) {
        BottomBarView bottomBarView = BottomBarUtil.getBottomBar(view, R.id.bbv_bottom_bar);

        bottomBarView.style();

        // The export-all item is added only when this setting is on, and an absent setting counts
        // as on.
        if (Settings.getBoolean("CONFIG_enable_export_note_global", true)) {

            String title = getString(R.string.export_all_notes);
            BarItem.BarItemBuilder builder = new BarItem.BarItemBuilder(title, null).onClickListener(new Runnable() {

                @Override
                public void run() {
                    NoteFavorites.exportAllNotes((Notes_Activity_Fragment.this.getActivity()));
                }
            }).addToBar(bottomBarView);

            builder.build();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parsed here, before any view exists, because MyPagerAdapter reads mTabConfig for titles,
        // count and items once it is attached in onViewCreated.
        JSONArray myArray = Settings.getJSONArray("CONFIG_note_tabs", "[{\"tab_name\":\"Schedule\",\"sql_table\":\"event\",\"type\":\"e\"},{\"tab_name\":\"Speaker\",\"sql_table\":\"event_type\",\"type\":\"et\"},{\"tab_name\":\"Attendee\",\"sql_table\":\"attendee\",\"type\":\"a\"},{\"tab_name\":\"Venue\",\"sql_table\":\"venue\",\"type\":\"v\"}]");
        mTabConfig = new TabConfig(myArray);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call reads the top-level index and enables the options menu, but getFragment is
        // not overridden here, so it returns null and no child fragment is placed into
        // R.id.layout.
        super.onViewCreated(view, savedInstanceState);

        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        PagerStripUtil.stylePagerSlidingStrip(tabs);
        tabs.setViewPager(mViewPager);
        tabs.setShouldExpand(true);

        // Note sync starts only for a logged-in attendee, with no completion listener.
        if (AttendeeApi.getInstance().isLoggedIn(getApplicationContext())) {
            NoteSyncApi.getInstance().syncNotes(getActivity(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pages mirror mTabConfig position by position: tab i's name is page i's title, and the page
     * count is the number of configured tabs.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTabConfig.getTabNameAt(position);
        }

        @Override
        public int getCount() {
            return mTabConfig.getNumOfTabs();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment yet for the position;
            // the tab's table goes under sql_table and its types under type, so the default first
            // tab gives table event.
            Bundle b = new Bundle();

            TabConfig.FavTab myTab = mTabConfig.getTabAt(position);
            b.putString("sql_table", myTab.getTable());
            b.putStringArray("type", myTab.getTypes());

            Favorites_NotesList_F curFrag = new Favorites_NotesList_F();
            curFrag.setArguments(b);

            return curFrag;
        }
    }
}
