package com.pritelor.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.pritelor.core.AppTestSupport;
import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.model.Friend;
import com.pritelor.core.model.Model;
import com.pritelor.core.service.FacebookService;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.ShareMySchedule;
import com.selbero.azimov.view.AzimovAdListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.FacebookRoutes;
import standin.StandInServer;

/**
 * Share my schedule turned on (in the app's settings too), the user's friends on
 * Facebook (its friends list, for a Facebook login) loaded with the schedules they share (the
 * sessions' friend counts, the favourites' Friends tab), again at each start, and turned off again;
 * a friend who doesn't share invited from the Friends tab with a Facebook app request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookRoutes.Connections.class, instrumentedPackages = "com.facebook")
public class EventbaseShareMyScheduleTest {

    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        CoreTestSupport.startCore(server);
        assertTrue(CoreTestSupport.downloadSchedule(0).success);
        assertTrue(Model.sharedInstance().loadLastPid());
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Ann logged in to the event (the attendee list downloaded), and to Facebook where Ben, Chloe,
        // Ken and Zoe are her friends
        DetailsSupport.logIn();
        // Later in one test, a revoked token replaces this one.
        FavoritesSupport.facebookLogIn(activity, "fb-token-ann");
        // her account's id, as Facebook's sign-in keeps it
        AuthCredentials facebook = FacebookService.sharedInstance().currentCredentials();
        facebook.setUserData(new JSONObject().put("id", "ana.ruiz").toString());
        facebook.save();
    }

    @After
    public void tearDown() {
        // The Facebook session is static, so it is cleared to keep it out of the next test.
        Session.setActiveSession(null);
        server.stop();
    }

    private CoreTestSupport.Result setSharing(AuthAction.Type type, boolean enabled) {
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        new ActionShareMyScheduleEnable(activity, type, enabled, result).enqueue();
        return result.await();
    }

    private CoreTestSupport.Result loadFriends() {
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        new AuthAction(activity, AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, null, result).enqueue();
        return result.await();
    }

    @Test
    public void friendsSharedSchedulesAreMergedIntoTheSessionsCounts() {
        assertTrue(setSharing(AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, true).success);
        assertTrue(ShareMySchedule.isEnabled(activity));

        assertTrue(loadFriends().success);
        ShareMySchedule friends = ShareMySchedule.getInstance();
        assertEquals(2, friends.getFriendsCountByEvent(1));  // Ben and Chloe
        assertEquals(1, friends.getFriendsCountByEvent(3));  // Ben
        assertEquals(0, friends.getFriendsCountByEvent(5));  // Ben took it off
        // Friends are keyed by their Facebook id behind the fb::: prefix and are linked to an
        // attendee uid.
        assertEquals("2", ((Friend) Friend.helper().createWithUid("fb:::ben.cole")).getAttendeeUid());
        assertFalse(((Friend) Friend.helper().createWithUid("fb:::zoe.unknown")).isSharing());

        FavoritesSupport.facebookLogIn(activity, "fb-token-revoked");
        assertFalse(loadFriends().success);  // refused by Facebook, the load fails rather than hangs
    }

    @Test
    public void switchedOnInSettingsTheFavouritesReopenAndTheFriendsSchedulesLoad() throws Exception {
        FavoritesSupport.show("/favorites");
        FavoritesSupport.Opened opened = new FavoritesSupport.Opened();
        // Registered before the click so that the reopening of the favourites is caught, and
        // unregistered once the counts have loaded.
        BusProvider.register(opened);
        ((ListFragment) DetailsSupport.show("/settings")).getListAdapter().getView(0, null, null).performClick();

        // The friends load asynchronously after the switch, so run until the count shows up.
        assertTrue(AppTestSupport.runUntil(() -> ShareMySchedule.getInstance().getFriendsCountByEvent(1) == 2));
        BusProvider.unregister(opened);
        assertEquals("/favorites", opened.get(0).getNav().getPath());
    }

    @Test
    public void atStartTheFriendsSharingShowInTheFriendsTab() throws Exception {
        // her friends were loaded while sharing was off; then she switched it on
        assertTrue(loadFriends().success);
        // Friends were loaded before sharing was on, so the counts checked after launch must come
        // from the load at start.
        assertTrue(setSharing(AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, true).success);

        // A fresh start must load the friends' schedules again.
        AppTestSupport.launch(null);
        assertTrue(AppTestSupport.runUntil(() -> ShareMySchedule.getInstance().getFriendsCountByEvent(1) == 2));
        Fragment friends = FavoritesSupport.page(FavoritesSupport.show("/favorites?tab=Friends"), 5);
        ListView list = ((AzimovAdListView) friends.getView().findViewById(R.id.list_favorites)).getListView();
        assertEquals(Arrays.asList("Ben Cole", "Chloe Nguyen", "Ken Okafor"), FavoritesSupport.titles(list));
        // Ben shares events 1 and 3 and took 5 off, so 2 sessions.
        assertEquals("2 sessions shared", ((TextView) FavoritesSupport.row(list, 0).findViewById(R.id.subtitle)).getText().toString());

        // Ken doesn't share: a tap sends him a Facebook app request, from Facebook's dialog
        View ken = FavoritesSupport.row(list, 2);
        assertEquals("Not sharing yet: tap to invite", ((TextView) ken.findViewById(R.id.subtitle)).getText().toString());
        // Item position 2 and id 2 are Ken's row.
        list.performItemClick(ken, 2, 2);
        // Lets the click open Facebook's request dialog.
        ShadowLooper.idleMainLooper();
        WebView facebook = FavoritesSupport.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The request must be addressed to Ken's Facebook id.
        assertTrue(shadowOf(facebook).getLastLoadedUrl().contains("to=ken.okafor"));
        // Plays Facebook's success redirect; to%5B0%5D is the URL-encoded to[0].
        shadowOf(facebook).getWebViewClient().shouldOverrideUrlLoading(facebook, "fbconnect://success?request=9001&to%5B0%5D=ken.okafor");
        ShadowLooper.idleMainLooper();
        assertEquals("Request sent", ShadowToast.getTextOfLatestToast());

        // switched off, the tab lists no friends, as the schedule rows show no counts
        assertTrue(setSharing(AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, false).success);
        friends = FavoritesSupport.page(FavoritesSupport.show("/favorites?tab=Friends"), 5);
        assertEquals(0, ((AzimovAdListView) friends.getView().findViewById(R.id.list_favorites)).getListView().getAdapter().getCount());
    }

    @Test
    public void disabledSharingStaysOffAndFetchesNoSchedules() throws Exception {
        assertTrue(setSharing(AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, true).success);
        assertTrue(setSharing(AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, false).success);
        assertFalse(ShareMySchedule.isEnabled(activity));

        assertTrue(loadFriends().success);
        // With sharing off, the load still succeeds but brings no counts.
        assertEquals(0, ShareMySchedule.getInstance().getFriendsCountByEvent(1));

        // the server has it off: a stale local flag is cleared by the status check
        EventbaseShareMySchedule.setShareMyScheduleEnabled(true);
        EventbaseShareMySchedule.checkShareMyScheduleStatus(activity);
        // The check is asynchronous, so run until the flag is cleared.
        assertTrue(AppTestSupport.runUntil(() -> !EventbaseShareMySchedule.isShareMyScheduleEnabled()));
    }
}
