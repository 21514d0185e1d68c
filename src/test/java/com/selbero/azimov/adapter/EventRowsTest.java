/*
 * Tests of the schedule's session rows. Each test first puts session rows and key/value settings
 * on the server, then starts the app so the event download picks them up. It then shows
 * "/schedule", takes the first day's page and finds a row by its session name. Rows fill in
 * asynchronously, so each check waits until the row shows the expected state before it asserts on
 * views or on the intent a click started. Sessions are put at day 1 from today's festival day,
 * which the page at position 0 lists.
 */
package com.selbero.azimov.adapter;

import static com.selbero.azimov.ScheduleSupport.at;
import static com.selbero.azimov.ScheduleSupport.putRow;
import static com.selbero.azimov.ScheduleSupport.putSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Friend;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Schedule;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.LiveSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.ScheduleSupport;
import com.selbero.azimov.view.AzimovAdListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * What the schedule's session rows show and do (sessions put on tomorrow, the schedule's
 * first day), and the rule of a restricted session's row by the user's permissions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class EventRowsTest {

    /**
     * A fresh server for each test, so rows put by one test never reach the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Tomorrow's sessions: the schedule's first day, as the test put its sessions then */
    private AzimovAdListView tomorrow(String... settings) throws Exception {
        // The settings become key/value rows before the app starts, so every putSession or putRow
        // must come before this call.
        ScheduleSupport.start(server, settings);
        // Position 0 is the page tag of the first day of the schedule.
        return ScheduleSupport.page(ScheduleSupport.show("/schedule"), R.id.pager_days, 0);
    }

    /**
     * Casts the found view, so the id must belong to a TextView in that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started activity off the shadow's queue, so a second call returns
     * the intent started after it.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aRestrictedSessionIsDisabledAndSendsTheUnregisteredToRegistration() throws Exception {
        // The access restriction is a JSON map of permission to required value; no user is logged
        // in here, so the row must come out restricted.
        putSession(server, 45, "VIP Lounge", at(1, 20, 0), 2, "subtitle", "Invitation only",
                "access_restriction", "{\"session.vip\":\"1\"}", "access_effect", "enabled");
        // The registration link the dialog's positive button opens, put before the app starts.
        putRow(server, "kv", "key", "INFO_registration_url", "value", "https://register.standin.test/1001");
        AzimovAdListView list = tomorrow();

        View row = ScheduleSupport.row(list, "VIP Lounge");
        // The row is bound first with the session's own subtitle, "Invitation only", and the
        // access text replaces it later, hence the wait.
        DetailsSupport.waitFor(() -> text(row, R.id.subtitle).equals("You don't have access to this session"));
        // A restricted row is drawn at half alpha; a delta of 0 demands the exact value.
        assertEquals(0.5f, row.findViewById(R.id.content_layout).getAlpha(), 0f);
        row.findViewById(R.id.content_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Registration required", shadowOf(dialog).getTitle());
        // The positive button leads to an activity start; idling the main looper lets it run
        // before the intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://register.standin.test/1001", started().getDataString());
    }

    @Test
    public void aRestrictedSessionIsOpenToTheUsersWithItsPermission() throws Exception {
        // Two restricted sessions with different permissions; the assertions expect the logged-in
        // account to hold attendee.polls but not session.vip.
        putSession(server, 45, "VIP Lounge", at(1, 20, 0), 2,
                "access_restriction", "{\"session.vip\":\"1\"}", "access_effect", "enabled");
        putSession(server, 47, "Poll Lab", at(1, 18, 0), 2, "subtitle", "Live polls",
                "access_restriction", "{\"attendee.polls\":\"1\"}", "access_effect", "enabled");
        // Started directly instead of through tomorrow(), because the login has to come after the
        // start and before the schedule is shown.
        ScheduleSupport.start(server);
        LiveSupport.logIn("ann@standin.test", "ann-pass");
        AzimovAdListView list = ScheduleSupport.page(ScheduleSupport.show("/schedule"), R.id.pager_days, 0);

        View allowed = ScheduleSupport.row(list, "Poll Lab");
        DetailsSupport.waitFor(() -> text(allowed, R.id.subtitle).equals("Live polls"));
        assertEquals(1f, allowed.findViewById(R.id.content_layout).getAlpha(), 0f);
        View vip = ScheduleSupport.row(list, "VIP Lounge");
        assertEquals(0.5f, vip.findViewById(R.id.content_layout).getAlpha(), 0f);
    }

    @Test
    public void ticketButtonsOpenTheTicketPages() throws Exception {
        // Points the ticket API root at the server, and commits synchronously so the setting
        // exists before the app starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CONFIG_eventbrite_api_root", server.url() + "eventbrite/v3/").commit();
        // The two ids differ only in what the server answers for them, which makes one row show
        // "Buy tickets" and the other "Rush tickets".
        putSession(server, 48, "Headliner Night", at(1, 21, 0), 1, "eventbrite_id", "EB1002");
        putSession(server, 49, "Sold Out Show", at(1, 22, 0), 1, "eventbrite_id", "EB1005");
        putSession(server, 50, "Ticketed Talk", at(1, 18, 0), 2, "tickets_url", "https://tickets.standin.test/50");
        // The token setting is needed for the ticket button requests.
        AzimovAdListView list = tomorrow("AUTH_eventbrite_token", "eb-standin-token");

        View buy = ScheduleSupport.row(list, "Headliner Night");
        DetailsSupport.waitFor(() -> buy.findViewById(R.id.eventbrite_btn).isShown());
        assertEquals("Buy tickets", text(buy, R.id.eventbrite_btn));
        View rush = ScheduleSupport.row(list, "Sold Out Show");
        DetailsSupport.waitFor(() -> text(rush, R.id.eventbrite_btn).equals("Rush tickets"));
        buy.findViewById(R.id.eventbrite_btn).performClick();
        // The started link is built from the session's ticket id, EB1002 here.
        assertEquals("http://eventbrite.com/event/EB1002/xomo", started().getDataString());

        // A session with a tickets_url shows the separate ticket view instead of the API-driven
        // button.
        View ticketed = ScheduleSupport.row(list, "Ticketed Talk");
        DetailsSupport.waitFor(() -> ticketed.findViewById(R.id.ticket).isShown());
        ticketed.findViewById(R.id.ticket).performClick();
        assertEquals("https://tickets.standin.test/50", started().getDataString());
    }

    @Test
    public void quickPlaysASessionsVideo() throws Exception {
        // Only the first session has a video link, so only its row should show the quick-play
        // mark.
        putSession(server, 51, "Video Set", at(1, 19, 0), 1, "video_link", "https://video.standin.test/set.mp4");
        putSession(server, 52, "Plain Set", at(1, 20, 0), 1);
        AzimovAdListView list = tomorrow("CONFIG_enable_quick_play_schedule_list_play", "1");

        View row = ScheduleSupport.row(list, "Video Set");
        DetailsSupport.waitFor(() -> row.findViewById(R.id.thumbnail_quick_play).isShown());
        assertFalse(ScheduleSupport.row(list, "Plain Set").findViewById(R.id.thumbnail_quick_play).isShown());
        // The click goes on the thumbnail, not on the quick-play mark, and still starts a VIEW
        // intent on the video link.
        row.findViewById(R.id.thumbnail).performClick();
        Intent play = started();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://video.standin.test/set.mp4", play.getDataString());
    }

    @Test
    public void rowsShowRegistrationFriendsGoingAndTheCategoryColour() throws Exception {
        // registration_requirement 1 makes the row show the registration text.
        putSession(server, 53, "Registered Workshop", at(1, 19, 30), 3, "registration_requirement", 1);
        // venue_ref gives the row a place to measure the user's distance to, and
        // event_category_ref picks the colour shown when category colour is turned on.
        putSession(server, 54, "Friends Talk", at(1, 18, 0), 2, "event_category_ref", 2, "venue_ref", 2);
        ScheduleSupport.start(server, "CONFIG_enable_category_color_in_schedule", "1");
        // what the share-my-schedule sync keeps of a friend sharing the talk
        Prefs.sharedInstance().setShareMyScheduleOn(true);
        // The friend's favourite event uid "54" matches the serial of "Friends Talk", so that row
        // counts one friend going.
        Friend friend = (Friend) Friend.helper().createWithUid("fb:::77");
        friend.setIsSharing(true);
        friend.setFavoriteEvents(new DataObject[]{Schedule.helper().createWithUid("54")});
        friend.save();
        // the user at the riverside stage
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled first; the simulated location is then the last known
        // position the distance is computed from.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.262);
        here.setLongitude(-97.739);
        shadowOf(locations).simulateLocation(here);
        // Shown without tomorrow(), since the friend and location state is set after the start.
        AzimovAdListView list = ScheduleSupport.page(ScheduleSupport.show("/schedule"), R.id.pager_days, 0);

        View registration = ScheduleSupport.row(list, "Registered Workshop");
        DetailsSupport.waitFor(() -> text(registration, R.id.event_registration).equals("Registration required"));
        View talk = ScheduleSupport.row(list, "Friends Talk");
        DetailsSupport.waitFor(() -> talk.findViewById(R.id.event_friends_count_number).isShown());
        assertEquals("1", text(talk, R.id.event_friends_count_number));
        assertEquals("699 m", text(talk, R.id.event_distance));
        // The second child of the favourite view is the separator that carries the category
        // colour.
        View separator = ((ViewGroup) talk.findViewById(R.id.favorite)).getChildAt(1);
        assertEquals(0xFF3F51B5, ((ColorDrawable) separator.getBackground()).getColor());
    }
}
