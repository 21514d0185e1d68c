/*
 * Master screen that shows favorites as swipeable tabs with a context-dependent bottom bar. When
 * FavConfig exists, onViewCreated builds the pager and tab strip from the nav's object types and
 * selects the starting tab. It also starts a favorites and meetings sync if the attendee is logged
 * in. The bottom bar is rebuilt for the current tab on page changes and on login, logout and
 * successful-sync bus events, and its buttons depend on the tab style. The pager adapter picks a
 * list fragment for each tab from its style and table and passes the tab's types and maximum
 * degree to it.
 */
package com.selbero.azimov.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.builders.RelativeDateFormatter;
import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.model.BarItem;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.json.FavConfig;
import com.selbero.azimov.model.json.TabConfig;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.model.userData.NoteFavorites;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.FavoriteSyncApi;
import com.selbero.azimov.services.MeetingsApi;
import com.selbero.azimov.services.ShareMySchedule;
import com.selbero.azimov.util.BottomBarUtil;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.NetworkUtil;
import com.selbero.azimov.util.PagerStripUtil;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.BottomBarView;
import com.selbero.azimov.view.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Favourites fragment with tabs.
 */
public class Favorites_Activity_Fragment
        extends AzimovFragmentImpl {
    /**
     * Log tag used when the configured events list class cannot be instantiated.
     */
    private static final String TAG
            = Favorites_Activity_Fragment.class.getCanonicalName();

    /** Tabs strip pager */
    private ViewPager mViewPager;
    /**
     * Reset to false each time the tabs are built in displayFavoritesTabs.
     */
    boolean mIsGridViewDisplayed = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable an event bus listener.
        registerForBus();
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.MASTER;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without FavConfig no tabs are built and mViewPager stays null, so every later
        // displayBottomBar call returns immediately.
        if (FavConfig.getInstance() != null) {
            displayFavoritesTabs();
            if (AttendeeApi.getInstance().isLoggedIn(getApplicationContext())) {
                // The automatic sync only runs for a logged-in attendee. Logged-out users can
                // start it later through the sync button, which asks them to log in first.
                syncFavs();
            }
        }
    }

    private void syncFavs() {
        FavoriteSyncApi.getInstance().syncFavorites(getActivity(), null);
        // Meetings are fetched together with the favorites sync, both here and from the sync
        // button.
        new MeetingsApi().getMeetings();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabstrip_pager, container, false);
    }

    // When the Share my schedule status has changed
    @Subscribe
    public void onShareMyScheduleStatusChanged(ShareMySchedule.OnShareMyScheduleStatusChanged event) {
        // The pager is looked up from the root view here instead of using mViewPager.
        ViewPager pager = (ViewPager) getView().findViewById(R.id.view_pager);
        if (pager != null) {
            Nav nav = getNav();
            int position = pager.getCurrentItem();
            // The current pager position is stored as the selected tab, so the ReplaceInfo posted
            // with this nav reopens the screen on the same tab.
            nav.setSelectedTab(position);
            BusProvider.post(new ReplaceInfo(nav));
        }
    }


    @Subscribe
    public void onAttendeeLogin(AttendeeApi.OnAttendeeLogin event) {
        displayBottomBar();
    }

    @Subscribe
    public void onAttendeeLogout(AttendeeApi.OnAttendeeLogout event) {
        displayBottomBar();
    }

    @Subscribe
    public void onFavoriteSyncFinished(FavoriteSyncApi.OnFavoriteSyncFinished event) {
        // A failed sync leaves the bar unchanged. A successful one rebuilds it, so the sync button
        // text can show the new last-synced time.
        if (event.isSuccess()) {
            displayBottomBar();
        }
    }

    /**
     * Displays the bottom bar buttons for the current tab.
     */
    protected void displayBottomBar() {
        // Without tabs there is no pager and nothing to show in the bottom bar.
        if (mViewPager == null) {
            return;
        }
        final BottomBarView bottomBarView = BottomBarUtil.getBottomBar(getView(), R.id.bbv_bottom_bar);
        // The bar is styled on every rebuild, before any buttons are added or replaced.
        bottomBarView.style();

        int position = mViewPager.getCurrentItem();
        // The tab is looked up with the same object types the adapter uses, so both agree on
        // ordering.
        final TabConfig.FavTab tab = FavConfig.getInstance().getTabAt(position, getNav().objTypes());

        // Styles "fav" and "meeting" get the sync and logout buttons, and "note" gets the export
        // button. Any other style adds nothing here.
        if (TextUtils.equals(tab.getStyle(), "fav") ||
                TextUtils.equals(tab.getStyle(), "meeting")) {
            addBottomBarBtnSync(bottomBarView, tab);
            addBottomBarBtnLogout(bottomBarView);
        } else if (TextUtils.equals(tab.getStyle(), "note")) {
            addBottomBarBtnExportNotes(bottomBarView);
        }
    }

    private void addBottomBarBtnExportNotes(BottomBarView bottomBarView) {
        // The button is skipped when the global export setting is false; it defaults to true.
        if (!Settings.getBoolean("CONFIG_enable_export_note_global", true)) {
            // Returning here also leaves the bar's current visibility unchanged.
            return;
        }
        final String tag = "BtnExportNotes";
        // Removing by tag before adding prevents duplicate buttons, because displayBottomBar runs
        // again on every page change and on several bus events.
        bottomBarView.removeView(tag);
        bottomBarView.setVisibility(View.VISIBLE);

        String text = getString(R.string.export_all_notes);
        new BarItem.BarItemBuilder(text, null)
                .onClickListener(new Runnable() {
                    @Override
                    public void run() {
                        NoteFavorites.exportAllNotes(getActivity());
                    }
                })
                .addTag(tag)
                .addToBar(bottomBarView)
                .build();
    }

    private void addBottomBarBtnLogout(BottomBarView bottomBarView) {
        final String tag = "BtnLogout";
        // The old button is removed before the checks. After a logout or a disabled setting, the
        // next rebuild therefore drops it instead of leaving a stale one.
        bottomBarView.removeView(tag);
        // All three conditions must hold: sync is enabled, the logout setting is true (it defaults
        // to false), and the attendee is logged in.
        if (!FavoriteSyncApi.getInstance().isEnabled() ||
                !Settings.getBoolean("CONFIG_sync_show_logout_in_bottombar", false)
                || !AttendeeApi.getInstance().isLoggedIn(getApplicationContext())) {
            return;
        }

        bottomBarView.setVisibility(View.VISIBLE);

        String text = getString(R.string.logout);
        new BarItem.BarItemBuilder(text, null)
                .onClickListener(new Runnable() {
                    @Override
                    public void run() {
                        // Logging out during a running sync is refused with an alert instead of
                        // calling logout.
                        if (FavoriteSyncApi.getInstance().mIsSyncing) {
                            ViewUtil.CroutonBuilder
                                    .with(getActivity(), R.string.logout_while_sync)
                                    .asAlert()
                                    .show();
                        } else {
                            AttendeeApi api = AttendeeApi.getInstance();
                            api.logout(getApplicationContext());
                        }
                    }
                })
                .addTag(tag)
                .addToBar(bottomBarView)
                .build();
    }

    /**
     * Add the sync button with latest sync string.
     */
    private void addBottomBarBtnSync(BottomBarView bottomBarView, TabConfig.FavTab tab) {
        // The sync button needs sync enabled and the toolbar setting, which defaults to true. The
        // tab's table must also be syncable. Unlike the logout button, an existing sync button is
        // only removed after these checks pass.
        if (!FavoriteSyncApi.getInstance().isEnabled() ||
                !Settings.getBoolean("CONFIG_favourites_show_navigation_controller_toolbar", true)) {
            return;
        }
        final String table = tab.getTable();
        if (!FavoriteSyncApi.getInstance().isSyncable(table)) {
            return;
        }
        final String tag = "BtnSync";
        bottomBarView.removeView(tag);
        bottomBarView.setVisibility(View.VISIBLE);

        String syncString = getString(R.string.sync);
        SpannableStringBuilder text = new SpannableStringBuilder(syncString);


        // Without a recorded last sync, the label is just the plain sync text with no second line.
        Date lastSync = FavoriteSyncApi.getInstance().getLastSyncDate(table);
        if (lastSync != null) {
            // The pattern gives the full month name, a two-digit day, the literal word "at", and a
            // 12-hour time with an AM/PM marker, in the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd 'at' h:mm a", Locale.getDefault());
            RelativeDateFormatter relFormat = new RelativeDateFormatter.Builder()
                    .setTimeStampFormat(sdf)
                    .setLimitDateInterval(RelativeDateFormatter.DateInterval.DAYS)
                    .setStartTimeOfSpan(lastSync.getTime())
                    .build();
            // The span from the last sync to now is formatted with the timestamp format above and
            // a limit interval of days.
            final String timeString = relFormat.formatTimeSpan(System.currentTimeMillis());

            text.append("\n");
            text.append(getString(R.string.favorites_last_synced, timeString));
            // The start index skips the sync label and the newline. For example, with a
            // four-character label the span starts at 5 and runs to the end, so only the
            // last-synced line is shrunk.
            int start = syncString.length() + 1;
            int end = text.length();
            // Set the time of sync to has 75% of the text size as of the button label
            text.setSpan(new RelativeSizeSpan(.75f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        new BarItem.BarItemBuilder(text, null)
                .onClickListener(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing happens unless the connection check passes. A logged-out
                        // attendee is sent to login instead of syncing.
                        if (NetworkUtil.internetConnectedOrCrouton(getActivity())) {
                            AttendeeApi api = AttendeeApi.getInstance();
                            if (api.isLoggedIn(getApplicationContext())) {
                                syncFavs();
                            } else {
                                api.login(getActivity(), null);
                            }
                        }
                    }
                })
                .addTag(tag)
                .addToBar(bottomBarView)
                .build();
    }

    /**
     * Creates fragment pager and tab strip
     */
    protected void displayFavoritesTabs() {

        Nav nav = getNav();
        String[] objectTypes = nav.objTypes();

        // Create Fragment Pager
        mViewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        // The child fragment manager makes the tab pages nested fragments owned by this fragment.
        // The same object types are passed here that displayBottomBar uses for its tab lookup.
        FavoritesTabsPagerAdapter tabsPagerAdapter = new FavoritesTabsPagerAdapter(
                getChildFragmentManager(), objectTypes);
        mViewPager.setAdapter(tabsPagerAdapter);

        // Create tab strip
        PagerSlidingTabStrip favsTabsStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        // Selecting a page rebuilds the bottom bar, because its buttons depend on the selected
        // tab's style.
        favsTabsStrip.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(final int state) {}

                    @Override
                    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

                    @Override
                    public void onPageSelected(final int position) {
                        displayBottomBar();
                    }
                });

        // Tab titles are uppercased only when the themed integer resource equals 1.
        favsTabsStrip.setAllCaps(Theme.GetDimension.with(getApplicationContext())
                .res(R.integer.sliding_tab_favs_textUppercase)
                .getDimensionInt() == 1);
        favsTabsStrip.setViewPager(mViewPager);
        PagerStripUtil.stylePagerSlidingStrip(favsTabsStrip);

        mIsGridViewDisplayed = false;
        favsTabsStrip.setShouldExpand(true);


        // check selected tab
        int _selectedTab = nav.getSelectedTab();

        // take into the name as well
        String _tab = nav.getTab();
        // A tab name in the nav overrides the numeric index only when it resolves to a position
        // above 0. For example, a name at position 2 selects the third tab, and the name is then
        // cleared so later rebuilds use the index. A result of 0 keeps the index.
        int selectedTabByName = FavConfig.getInstance().getTabPosition(_tab);

        if (selectedTabByName > 0) {
            _selectedTab = selectedTabByName;
            // reset selected tab.
            nav.setTab("");
        }

        // select tab
        if (_selectedTab < 0) {
            // A negative index is clamped to 0, so the first tab is shown.
            _selectedTab = 0;
        }

        // select tab
        mViewPager.setCurrentItem(_selectedTab);

        // The bottom bar is built after setCurrentItem, so it matches the tab that was actually
        // selected.
        displayBottomBar();
    }

    public static String[] getTabs() {
        // Returns the configured favorites tabs, split on commas.
        return Settings.getArray("CONFIG_favorites_tabs", ",");
    }

    public static class FavoritesTabsPagerAdapter extends FragmentPagerAdapter {
        /**
         * FavConfig is captured once, when the adapter is constructed.
         */
        private FavConfig favConfig = FavConfig.getInstance();
        String[] mObjectTypes;

        /**
         * objectTypes may be null. The same value is passed to every FavConfig lookup, so the
         * titles, count and items stay consistent.
         */
        public FavoritesTabsPagerAdapter(final FragmentManager fm, @Nullable String[] objectTypes) {
            super(fm);
            mObjectTypes = objectTypes;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return favConfig.getTabNameAt(position, mObjectTypes);
        }

        @Override
        public int getCount() {
            return favConfig.getNumOfTabs(mObjectTypes);
        }

        // TabsPagerAdapter with Fragments
        @Override
        public Fragment getItem(final int index) {

            // The tab style is checked first, and the table is only consulted for styles other
            // than meeting, friend and note. An unknown table falls back to the events list.
            TabConfig.FavTab curTab = favConfig.getTabAt(index, mObjectTypes);

            String table = curTab.getTable();
            Fragment fragment;

            if (curTab.getStyle().equals("meeting")) {
                fragment = new MeetingsEventsList_Fragment();
            } else if (curTab.getStyle().equals("friend")) {
                fragment = new FriendsList_Fragment();
            } else if (curTab.getStyle().equals("note")) {
                fragment = new Favorites_NotesList_F();
            } else {
                if (table.equalsIgnoreCase("event")) {
                    // Fragment loaded from the class in settings/xml
                    // Default Favorites_EventsList_F
                    fragment = getFavoritesEventsList_F();
                } else if (table.equalsIgnoreCase("venue")) {
                    fragment = new Favorites_VenuesList_F();
                } else if (table.equalsIgnoreCase("event_type")) {
                    fragment = new Favorites_IndexesList_F();
                } else if (table.equalsIgnoreCase("attendee")) {
                    fragment = new Favorites_AttendeesList_F();
                } else {
                    fragment = getFavoritesEventsList_F();
                }
            }

            Bundle args = new Bundle();
            // The "type" array is what Favorites_EventsList_F reads in getCursorLoader to build
            // its favorites query.
            String _types[] = curTab.getTypes();

            // pass the type expressions to the list fragment
            args.putStringArray("type", _types);

            // pass the maximum degree
            args.putInt("max_degree", curTab.getMaxDegree());

            fragment.setArguments(args);

            return fragment;
        }
    }

    /**
     * Creates the favorite events list fragment from the class name in settings,
     * Favorites_EventsList_F by default.
     */
    public static Fragment getFavoritesEventsList_F() {
        // The class is read from the "favorite_eventlist_classname" setting, with
        // Favorites_EventsList_F as the default.
        Class<?> c = Util.getClassFromSettings(
                "favorite_eventlist_classname", Favorites_EventsList_F.class);
        Fragment f = null;
        try {
            if (c != null) {
                f = (Fragment) c.newInstance();
            }
        } catch (Fragment.InstantiationException e) {
            Log.e(TAG, "getFavoritesEventsList_F", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getFavoritesEventsList_F", e);
        } catch (java.lang.InstantiationException e) {
            Log.e(TAG, "getFavoritesEventsList_F", e);
        }

        // Returns null when the class is null or instantiation throws; each exception is logged
        // with this fragment's tag.
        return f;
    }
}
