/*
 * Drives the social screens against a local server that SocialSupport prepares. Tests log in as
 * seeded attendees, open screens through SocialSupport.show and read their lists, menus and tiles.
 * Navigations are seen through posted, which is registered on the bus in setUp and unregistered in
 * tearDown, so tests read them in order by index. Helpers find the screen fragment tagged
 * "screen", list row titles, pick a row's click target and reach the directory list inside the
 * screen's child fragment. Leads are checked both in the local store and on the server after a
 * sync.
 */
package com.selbero.azimov.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritelor.core.AppTestSupport;
import com.pritelor.core.model.Lead;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.LiveSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.SocialSupport;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.Sync;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import standin.StandInServer;

/**
 * The profile hub (activating my badge there, its count of new direct messages), the attendee
 * directory (its database kept up to date, showing or hiding me in it), matches, and leads:
 * captured from an attendee and by hand, synced.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeeScreensTest {

    private StandInServer server;
    /**
     * Collects posted navigations in order: index 0 is the first one in the test.
     */
    private final FavoritesSupport.Opened posted = new FavoritesSupport.Opened();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        SocialSupport.start(server);
        // Registered after the social setup, so only navigations posted during the test are
        // recorded.
        BusProvider.register(posted);
    }

    @After
    public void tearDown() {
        BusProvider.unregister(posted);
        server.stop();
    }

    private static Fragment screen(ActivityController<FragmentActivity> controller) {
        // Looks up the fragment added under the tag "screen".
        return controller.get().getSupportFragmentManager().findFragmentByTag("screen");
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter; a row without an R.id.title view would
            // fail here.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static View row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The click target is the row's content layout when it has one, otherwise the row itself.
        View content = row.findViewById(R.id.content_layout);
        return content == null ? row : content;
    }

    private ListView directory(ActivityController<FragmentActivity> controller) {
        // The directory list belongs to a ListFragment held at R.id.layout among the screen's
        // child fragments.
        return ((ListFragment) screen(controller).getChildFragmentManager().findFragmentById(R.id.layout)).getListView();
    }

    @Test
    public void theDirectoryListsAttendeesOpensOneFollowsTheServerAndHidesMeOnRequest() throws Exception {
        SocialSupport.logIn(SocialSupport.ANN, "ann-pass");
        ActivityController<FragmentActivity> controller = SocialSupport.show("/attendees");
        final ListView list = directory(controller);
        // The expected order follows the attendees' last names.
        assertEquals(Arrays.asList("Ben Cole", "Chloe Nguyen", "Ken Okafor", "Ana Ruiz"), titles(list));
        // Tapping the second row posts the path of attendee serial 3.
        row(list, 1).performClick();
        assertEquals("/attendee/3", posted.get(0).getNav().getPath());

        // a new attendee on the server is in the list once the screen is back
        server.putRow("attendee", "1001", "attendee", new JSONObject().put("serial", 6).put("name_first", "Dana").put("name_last", "Abbot"));
        // Pausing and resuming makes the screen load the directory again, which picks up the new
        // row.
        controller.pause().resume();
        // Polls until the new attendee is listed.
        SocialSupport.waitFor(() -> titles(list).contains("Dana Abbot"));

        // "Show me in the attendee list" is checked for Ana, who is listed; unchecking it hides her
        AttendeeList_Activity_Fragment screen = (AttendeeList_Activity_Fragment) screen(controller);
        RoboMenu menu = new RoboMenu(controller.get());
        screen.onCreateOptionsMenu(menu, controller.get().getMenuInflater());
        // The option starts checked because the logged-in attendee is listed.
        assertTrue(menu.findItem(R.id.menu_attendee_show_me).isChecked());
        // Selecting the checked option hides the attendee from the list.
        screen.onOptionsItemSelected(menu.findItem(R.id.menu_attendee_show_me));
        SocialSupport.waitFor(() -> !titles(list).contains("Ana Ruiz"));
        // Selected with an item reporting unchecked, the option lists the attendee again.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_attendee_show_me).setChecked(false));
        SocialSupport.waitFor(() -> titles(list).contains("Ana Ruiz"));
    }

    @Test
    public void myProfileOffersTheLoginThenShowsMeAndTheTilesMyPermissionsAllow() throws Exception {
        // Logged out, the profile shows its login button.
        View out = SocialSupport.show("/my_profile").get().findViewById(R.id.my_profile_btn);
        assertEquals(View.VISIBLE, out.getVisibility());

        SocialSupport.logIn(SocialSupport.ANN, "ann-pass");
        FragmentActivity activity = SocialSupport.show("/my_profile").get();
        assertEquals("Ana Ruiz", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        List<String> tiles = new ArrayList<>();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.tiles_layout);
        // Tiles sit in nested rows; the two loops flatten them into reading order.
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++) {
                tiles.add(((TextView) row.getChildAt(t).findViewById(R.id.my_profile_tile_title)).getText().toString());
            }
        }
        // no leads: Ana is not an exhibitor
        assertEquals(Arrays.asList("My Schedule", "Messages", "Attendees", "Matches"), tiles);

        // a sync of my direct messages brings one to me: the Messages tile counts it
        SocialSupport.show("/messages?serial=2");
        // Messages is the second tile of the first row; its badge should read "1" once the sync
        // has run.
        SocialSupport.waitFor(() -> "1".equals(((TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tiles_layout))
                .getChildAt(0)).getChildAt(1).findViewById(R.id.my_profile_tile_badge)).getText().toString()));
        // the tile lists my direct messages without a send box; a row opens its conversation
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tiles_layout)).getChildAt(0)).getChildAt(1).performClick();
        // Opens the inbox from the last navigation that the tile tap posted.
        FragmentActivity inbox = SocialSupport.show(posted.get(posted.size() - 1).getNav().toUri().toString()).get();
        final ListView list = (ListView) inbox.findViewById(R.id.lv_messages);
        SocialSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Ben Cole: Hi Ana, coffee after the keynote?", list.getAdapter().getItem(0));
        // The inbox hides the direct-message send box.
        assertFalse(inbox.findViewById(R.id.et_direct_message).isShown());
        list.performItemClick(null, 0, 0);
        // Tapping the only row posts the conversation with serial 2.
        assertEquals("2", posted.get(posted.size() - 1).getNav().getSerial());
    }

    @Test
    public void myBadgeIsActivatedFromMyProfileWithTheCodeAndKeepsTheServersBadgeId() throws Exception {
        // The app is pointed at the server and logged in, and the external user id is stored
        // before the launch reads it.
        AppTestSupport.pointAt(server);
        LiveSupport.logIn("ben@standin.test", "ben-pass");
        Sync.getExtPreferences().put(Sync.PREF_EXTER_USER_ID, "tb-502");
        // The launch intent carries the navigation to /my_profile as an extra.
        AppTestSupport.launch(new Intent(Intent.ACTION_MAIN).putExtra("navigation", new Nav("/my_profile").toUri()));
        DualPanelActivity main = AppTestSupport.mainScreen();
        TextView activate = (TextView) main.findViewById(R.id.my_profile_btn);
        assertEquals(main.getString(R.string.attendee_my_profile_activate_badge), activate.getText().toString());
        activate.performClick();
        // The activation code is typed into the first child of the dialog's custom frame.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("BEN-2027");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a non-empty badge_id; the stored value is the badge id from the server, not
        // the typed code.
        SocialSupport.waitFor(() -> !Sync.getUserData(main, "badge_id").isEmpty());
        assertEquals("B-2", Sync.getUserData(main, "badge_id"));
    }

    @Test
    public void myMatchesArePeopleSharingMyInterestsMostFirst() throws Exception {
        SocialSupport.logIn(SocialSupport.ANN, "ann-pass");
        // The matches list is the fragment's root view.
        final ListView list = (ListView) screen(SocialSupport.show("/matches")).getView();
        SocialSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Chloe Nguyen", "Ken Okafor"), titles(list));
        View first = list.getAdapter().getView(0, null, list);
        // The subtitle names the interests both attendees share.
        assertEquals("You both like design, robots", ((TextView) first.findViewById(R.id.subtitle)).getText().toString());
        first.findViewById(R.id.content_layout).performClick();
        // the matched attendee opens as a directory row opens it
        assertEquals("/attendee/3", posted.get(0).getNav().getPath());
    }

    @Test
    public void anExhibitorCapturesLeadsFromAttendeesAndByHandAndSyncsThoseNotSynced() throws Exception {
        SocialSupport.logIn("chloe@standin.test", "chloe-pass");
        ListView attendees = directory(SocialSupport.show("/attendees"));
        // A long click on the third directory row captures a lead and reports the click as
        // handled.
        assertTrue(row(attendees, 2).performLongClick());
        assertEquals("/lead", posted.get(0).getNav().getPath());

        ActivityController<FragmentActivity> controller = SocialSupport.show("/leads");
        Leads_F leads = (Leads_F) screen(controller);
        leads.onOptionsItemSelected(new RoboMenuItem(R.id.menu_lead_add));
        // Adding a lead by hand posts a navigation with editing=1.
        assertEquals("1", posted.get(1).getNav().get("editing"));
        // Pausing and resuming reloads the leads list, which now holds the captured lead and the
        // one added by hand.
        controller.pause().resume();
        ListView list = (ListView) leads.getView();
        assertEquals(2, list.getAdapter().getCount());
        // allLeads(true) holds both leads here and is empty after the sync, so it holds the leads
        // not yet synced.
        assertEquals(2, Lead.allLeads(true).size());

        leads.onOptionsItemSelected(new RoboMenuItem(R.id.menu_lead_sync));
        SocialSupport.waitFor(() -> Lead.allLeads(true).isEmpty());
        // Reads what the server stored for this user's access token; the \A delimiter makes the
        // scanner return the whole body as one token.
        String stored = new Scanner(new URL(server.url() + "leads?token="
                + com.pritelor.core.auth.Auth.sharedInstance().getDefaultAuthority().currentCredentials().getAccessToken())
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals(2, new JSONObject(stored).getJSONArray("leads").length());
        // The server copy includes the lead captured from the attendee, whose last name it
        // contains.
        assertTrue(stored.contains("Okafor"));

        // a lead captured after the sync is the only one left to sync
        Lead.createAsNewManualLead().save();
        assertEquals(1, Lead.allLeads(true).size());
    }
}
