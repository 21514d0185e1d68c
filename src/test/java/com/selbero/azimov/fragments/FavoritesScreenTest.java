/*
 * These tests drive the favourites screen through FavoritesSupport against a StandInServer. setUp
 * puts the flag that shows logout in the bottom bar, then calls FavoritesSupport.start. Tests mark
 * favourites with mark before opening /favorites, and reach each tab's fragment with page. They
 * check the tabs, the list rows, the bottom-bar buttons found by tag, and the ReplaceInfo the
 * screen posts on the bus. The sessions helper waits for tab 0 to be resumed and filled before any
 * test reads its rows.
 */
package com.selbero.azimov.fragments;

import static com.selbero.azimov.FavoritesSupport.page;
import static com.selbero.azimov.FavoritesSupport.row;
import static com.selbero.azimov.FavoritesSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.Controller;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.factories.FavoriteFactory;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.ShareMySchedule;
import com.selbero.azimov.view.BottomBarView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.StandInServer;

/** The favourites screen (/favorites) on the stand-in event, synced on open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class FavoritesScreenTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The flag is put before start, so the kv row is part of what the app loads.
        server.putRow("schedule", "1001", "kv", new JSONObject().put("key", "CONFIG_sync_show_logout_in_bottombar").put("value", "1"));
        FavoritesSupport.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void mark(DataObject obj) {
        // Goes through the object's favourite wrapper. Each test calls it once per object,
        // starting from a fresh server.
        FavoriteFactory.getInstance().getFavorite(obj).updateFavoriteStatus();
    }

    private static Favorites_EventsList_F sessions(FragmentActivity activity) throws Exception {
        final Favorites_EventsList_F page = page(activity, 0);
        // Waits until the page is resumed and its list has at least one row.
        FavoritesSupport.waitFor(() -> page.isResumed() && page.getListView().getAdapter().getCount() > 0);
        return page;
    }

    @Test
    public void browsesMyFavouritesInTheirTabs() throws Exception {
        // Favourites are marked before the screen opens, so its first load includes them.
        mark(new Event(3));
        mark(new Event(1));
        mark(new Venue(1));
        FragmentActivity activity = FavoritesSupport.show("/favorites");

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Seven tabs, with venues at index 2.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("Venues", pager.getAdapter().getPageTitle(2));
        // The sessions are listed as Opening Keynote then The Low Road, the reverse of the order
        // they were marked in.
        assertEquals(Arrays.asList("Opening Keynote", "The Low Road"), titles(sessions(activity).getListView()));

        pager.setCurrentItem(2);
        Favorites_VenuesList_F venues = page(activity, 2);
        // Only the one venue marked above is listed.
        assertEquals(Arrays.asList("Riverside Stage"), titles(venues.mLVFavorites.getListView()));

        pager.setCurrentItem(6);  // notes: their export is on by default
        assertNotNull(((BottomBarView) activity.findViewById(R.id.bbv_bottom_bar)).findViewWithTag("BtnExportNotes"));
    }

    @Test
    public void theStarOfARowUnmarksItAndTheListFollows() throws Exception {
        mark(new Event(3));
        mark(new Event(1));
        FragmentActivity activity = FavoritesSupport.show("/favorites");
        final Favorites_EventsList_F sessions = sessions(activity);

        // Row 1 is The Low Road, which is Event 3, as the listed order above shows.
        row(sessions.getListView(), 1).findViewById(R.id.favorite).performClick();

        // The favourite status changes at once, but the list is refreshed later, so the test waits
        // for one row.
        assertFalse(new Event(3).isFavorite());
        FavoritesSupport.waitFor(() -> sessions.getListView().getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Opening Keynote"), titles(sessions.getListView()));
    }

    @Test
    public void openingItLoggedInSyncsAndShowsMyMeetings() throws Exception {
        FavoritesSupport.logIn(server, FavoritesSupport.USER);
        // The tab=Meetings query selects index 4.
        FragmentActivity activity = FavoritesSupport.show("/favorites?tab=Meetings");

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getCurrentItem());
        final MeetingsEventsList_Fragment meetings = page(activity, 4);
        // Meetings are loaded after the sync, so the test waits for both rows.
        FavoritesSupport.waitFor(() -> meetings.mLVFavorites.getListView().getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Coffee with Ben Cole", "Site walkthrough with Chloe Nguyen"),
                titles(meetings.mLVFavorites.getListView()));
    }

    @Test
    public void logsOutFromTheBottomBar() throws Exception {
        FavoritesSupport.logIn(server, FavoritesSupport.USER);
        FragmentActivity activity = FavoritesSupport.show("/favorites");
        BottomBarView bar = (BottomBarView) activity.findViewById(R.id.bbv_bottom_bar);
        // The logout and sync buttons are present only when logged in with the flag from setUp,
        // and they are found by tag.
        View logout = bar.findViewWithTag("BtnLogout");
        assertNotNull(logout);
        assertNotNull(bar.findViewWithTag("BtnSync"));

        logout.performClick();

        assertFalse(AttendeeApi.getInstance().isLoggedIn(activity));
        // After logout, the bar no longer holds the logout button.
        assertNull(bar.findViewWithTag("BtnLogout"));
    }

    @Test
    public void aShareMyScheduleChangeReopensTheScreenOnItsTab() throws Exception {
        FragmentActivity activity = FavoritesSupport.show("/favorites");
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        final ReplaceInfo[] posted = new ReplaceInfo[1];
        // A throwaway subscriber keeps the ReplaceInfo the screen posts.
        Object listener = new Object() {
            @Subscribe
            public void onReplace(ReplaceInfo info) {
                posted[0] = info;
            }
        };
        BusProvider.register(listener);
        // Otto delivers on the posting thread, so posted[0] is filled before unregister runs.
        BusProvider.post(new ShareMySchedule.OnShareMyScheduleStatusChanged(true));
        BusProvider.unregister(listener);

        assertEquals("/favorites", posted[0].getNav().getPath());
        // The reopen link names /favorites with tab 2 selected.
        assertEquals(2, posted[0].getNav().getSelectedTab());
    }
}
