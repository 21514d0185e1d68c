/*
 * Exercises session registration through the favourite star against a StandInServer. start()
 * writes the given settings into the server's kv rows before FavoritesSupport.start loads them.
 * logIn then opens a fresh activity and resumes a DialogController on it so dialogs can appear.
 * tap() builds a FavoriteView for a serial, clicks it and drains the main looper. Each test reads
 * the latest AlertDialog, confirms or checks it, and polls Event.isFavorite for the outcome.
 */
package com.selbero.azimov.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.services.Sync;
import com.selbero.azimov.view.FavoriteView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Registering for a session that needs it (event 2, one seat), and cancelling; the rules: a
 * non-registering role and the cut-off refuse, a full session refuses, a time conflict offers to
 * cancel the other session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class RegistrationClickListenerTest {

    private StandInServer server;
    /**
     * Replaced on every logIn; tap and shows always use the current one.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app started on the event with these settings, the user logged in, a screen in front */
    private void start(String... settings) throws Exception {
        // Settings come as key, value pairs; an odd count makes settings[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) {
            // Written before FavoritesSupport.start so the app loads them with the event's data.
            server.putRow("schedule", "1001", "kv", new JSONObject().put("key", settings[i]).put("value", settings[i + 1]));
        }
        FavoritesSupport.start(server);
        logIn(FavoritesSupport.USER);
    }

    private void logIn(String user) {
        FavoritesSupport.logIn(server, user);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // Nothing drives this controller's lifecycle, so onResume is called by hand to let it show
        // dialogs on the activity.
        new DialogController(activity.getSupportFragmentManager()).onResume();
    }

    /** Taps the star of the session, as its row or details page shows it */
    private void tap(int serial) {
        FavoriteView star = new FavoriteView(activity);
        star.initFavoriteViewWith(new Event(serial), "", activity);
        star.performClick();
        // Draining the main looper runs the click's queued work, so the dialog exists before the
        // test reads it.
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog() {
        // Robolectric keeps the most recently shown AlertDialog; each tap that shows one replaces
        // it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Walks the whole view tree and returns true on the first TextView whose text matches exactly.
     */
    private boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private void register(int serial) throws Exception {
        tap(serial);
        confirm();
        // The favourite flag flips only after the confirmed registration is processed, so it is
        // polled.
        FavoritesSupport.waitFor(() -> new Event(serial).isFavorite());
    }

    @Test
    public void registersForASessionThenCancels() throws Exception {
        start();
        register(2);

        tap(2);
        // Tapping a session already registered for asks to cancel instead of registering again.
        assertEquals(activity.getString(R.string.schedule_event_registered_alert_message), shadowMessage());
        confirm();
        FavoritesSupport.waitFor(() -> !new Event(2).isFavorite());
    }

    private static String shadowMessage() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    @Test
    public void aFullSessionIsRefused() throws Exception {
        start();
        logIn("ben@standin.test");
        register(2);
        // The session's local favourite is cleared after the second user registers, so the first
        // user taps an unstarred session.
        new Event(2).removeFavorite(activity);

        logIn(FavoritesSupport.USER);
        tap(2);
        confirm();
        FavoritesSupport.waitFor(() -> shows(activity.getWindow().getDecorView(), "Sorry, this session is now full"));
        assertFalse(new Event(2).isFavorite());
    }

    @Test
    public void aNonRegisteringRoleIsRefused() throws Exception {
        start("CONFIG_nonregistering_roles", "press,guest");
        // Roles are set in the sync preferences as a JSON array after start and before the tap
        // that checks them.
        Sync.getPreference(com.selbero.azimov.model.Model.getPid()).put(Sync.PREF_USER_ROLES, "[\"Press\"]");
        tap(2);

        assertEquals(activity.getString(R.string.registration_unauthorized), shadowMessage());
        assertFalse(new Event(2).isFavorite());
    }

    @Test
    public void registrationClosesAtTheCutOff() throws Exception {
        // closes three years before the start
        start("CONFIG_registration_cutoff_time_start_buffer", Long.toString(3L * 365 * 24 * 3600));
        tap(2);

        assertEquals(activity.getString(R.string.registration_cutoff), shadowMessage());
        assertFalse(new Event(2).isFavorite());
    }

    @Test
    public void aTimeConflictOffersToCancelTheOtherSession() throws Exception {
        // A second registration session at the same time as event 2 (19:00-21:00)
        server.putRow("schedule", "1001", "event", new JSONObject("{\"serial\":14,\"name\":\"Printmaking Workshop\","
                + "\"time_start\":\"2027-03-12 20:00:00\",\"time_stop\":\"2027-03-12 21:30:00\",\"show_whatson\":1,"
                + "\"original_serial\":\"1014\",\"venue_ref\":3,\"parent_ref\":0,\"registration_requirement\":1}"));
        start();
        // Event 14 runs 20:00-21:30, overlapping event 2, so registering for it first sets up the
        // conflict.
        register(14);

        tap(2);
        final String conflict = activity.getString(R.string.registration_conflict_title);
        // The conflict dialog arrives after the click's processing, so its title is polled rather
        // than read at once.
        FavoritesSupport.waitFor(() -> conflict.equals(String.valueOf(shadowOf(dialog()).getTitle())));
        confirm();

        // Confirming registers for event 2 and cancels event 14, leaving only one of the two.
        FavoritesSupport.waitFor(() -> new Event(2).isFavorite() && !new Event(14).isFavorite());
    }
}
