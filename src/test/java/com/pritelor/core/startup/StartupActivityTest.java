/*
 * Runs StartupActivity, the launcher, against a server and checks the startup flow and its single
 * steps. AppTestSupport.launch starts the activity and lets the flow run. The flow finishes the
 * launcher and starts the main screen, which mainScreen returns; when a step fails, it finishes
 * with a toast instead. Some tests run one step object by hand, with an Ended listener that
 * records the outcome. Others set a preference through config or add server rows, so that a step
 * the flow would skip runs. tearDown resets two statics that the staging test sets.
 */
package com.pritelor.core.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.RemoteInput;
import android.widget.EditText;
import android.widget.VideoView;

import com.pritelor.core.AppError;
import com.pritelor.core.AppTestSupport;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.LoaderIntro_Activity;
import com.selbero.azimov.R;
import com.selbero.azimov.ScheduleSupport;
import com.selbero.azimov.fragments.DetailsView_Fragment;
import com.selbero.azimov.model.XomoAPI;
import com.selbero.azimov.pojo.Nav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The launcher runs the startup flow to the main screen; each step as the flow runs it
 * (steps the shipped configuration skips are called as the flow calls them); a failing step
 * closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        AppTestSupport.pointAt(server);
    }

    @After
    public void tearDown() {
        // Both are statics and would carry over into the next test if they were not reset here.
        XomoAPI.DEBUG_API_ROOT = null;
        com.selbero.azimov.model.Model.DEBUG_MODE = false;
        server.stop();
    }

    private static void config(String key, String value) {
        // commit writes the value synchronously, so it is in place before the launcher reads its
        // configuration.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    /** The dialog on screen, once one is */
    private static AlertDialog dialog() throws Exception {
        // Keeps the loopers running until a dialog is showing. A dismissed earlier dialog does not
        // count, because isShowing is checked.
        AppTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idling after the click lets the button's handler run before the test checks results.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the launcher; its flow runs until it shows a dialog, opens the main screen or closes */
    private static StartupActivity launchToDialog() throws Exception {
        // setup takes the activity through create, start and resume, which starts the flow.
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        // Waits until the flow stops at a dialog; the test then fetches that dialog again with
        // dialog().
        dialog();
        return startup.get();
    }

    /** What a step ended with */
    private static final class Ended implements StartupAction.IListener {
        /**
         * A Boolean rather than a boolean, so null means the step has not ended yet.
         */
        Boolean success;
        AppError error;

        @Override
        public void complete(StartupAction action, boolean success, AppError error) {
            this.success = success;
            this.error = error;
        }

        @Override
        public void progress(StartupAction action, double progress) {
        }
    }

    @Test
    public void launchDownloadsTheEventAndOpensTheMainScreenOnItsFirstSection() throws Exception {
        // Steps whose condition is false (terms of use, event picker, password, intro...) are
        // passed over; the event database is downloaded on the way, the splash shown.
        assertTrue(AppTestSupport.launch(null).get().isFinishing());
        // Pid 1001 being loaded shows the download step ran during the launch.
        assertEquals("1001", Model.sharedInstance().getLoadedPid());
        assertTrue(Prefs.sharedInstance().getSplashShown());

        DualPanelActivity main = AppTestSupport.mainScreen();
        assertNotNull(main);
        // The main screen opens on its first section, whose title is "Schedule".
        assertEquals("Schedule", String.valueOf(main.getSupportActionBar().getTitle()));
    }

    @Test
    public void aFailingStepClosesTheAppWithItsError() throws Exception {
        // With the server stopped, the download fails: the launcher still finishes, no main screen
        // starts, and a toast shows the error.
        server.stop();
        assertTrue(AppTestSupport.launch(null).get().isFinishing());
        assertNull(AppTestSupport.mainScreen());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsOfUseGoOnWhenAgreedAndCloseTheAppWhenNot() throws Exception {
        // The full flow runs first so that a launcher exists; the step is then run again by hand
        // on it.
        StartupActivity startup = AppTestSupport.launch(null).get();
        Ended agreed = new Ended();
        new StartupTermsOfUse(startup, agreed).call();
        // The positive button ends the step with success and records in Prefs that the terms were
        // shown.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(agreed.success);
        assertTrue(Prefs.sharedInstance().getTermsOfUseShown());

        Ended declined = new Ended();
        new StartupTermsOfUse(startup, declined).call();
        // Declining ends the step with failure and the message checked below.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(declined.success);
        assertEquals("Must accept terms of use in order to use the app", declined.error.getMessage());
    }

    @Test
    public void aNewerVersionAsksToUpgradeAndLaterGoesOn() throws Exception {
        // A version URL on the server makes the flow stop at an update dialog.
        config("CONFIG_PLAY_STORE_VERSION_URL", server.url() + "app/version/com.selbero.austincitylimits");
        StartupActivity startup = launchToDialog();

        AlertDialog update = dialog();
        assertEquals("Live Oak Days 3.1", shadowOf(update).getTitle());
        // The negative button puts the update off, and the flow then finishes and opens the main
        // screen.
        click(update, DialogInterface.BUTTON_NEGATIVE);
        AppTestSupport.runUntil(startup::isFinishing);
        assertNotNull(AppTestSupport.mainScreen());
    }

    @Test
    public void theEventPickerRunsTheFlowAgainOnThePickedEvent() throws Exception {
        StartupActivity startup = AppTestSupport.launch(null).get();
        // Empties the queue of started activities, so the first flow's main screen is not mistaken
        // for the one the picker leads to.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the first flow's main screen
        }
        // Two events in the config give the picker two rows.
        config("CONFIG_multi_db_events", "[{\"pid\":\"1001\",\"name\":\"Live Oak Days 2027\"},{\"pid\":\"1002\",\"name\":\"Live Oak Days 2028\"}]");

        // The step gets no listener; the test expects it to run the flow again itself once an
        // event is picked.
        new StartupDataSetPicker(startup, null).call();
        AlertDialog picker = dialog();
        assertEquals(2, picker.getListView().getCount());
        // Picking row 0 selects pid 1001, and the flow that follows starts the main screen again.
        picker.getListView().performItemClick(null, 0, 0);

        assertEquals("1001", Prefs.sharedInstance().getSelectedPid());
        AppTestSupport.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNotNull(AppTestSupport.mainScreen());
    }

    @Test
    public void withoutGooglePlayMapsCanBeLeftOut() throws Exception {
        StartupActivity startup = AppTestSupport.launch(null).get();
        Ended ended = new Ended();
        new StartupCheckGoogleMaps(startup, ended).call();
        // The negative button leaves maps out, and the step still ends with success.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ended.success);
    }

    @Test
    public void theAppPasswordIsAskedAgainUntilRight() throws Exception {
        // A password in the config makes the flow stop at a login dialog.
        config("app_password", "oak");
        StartupActivity startup = launchToDialog();

        Dialog login = dialog();
        ((EditText) login.findViewById(R.id.login_password)).setText("pine");
        click(login, DialogInterface.BUTTON_POSITIVE);
        // A wrong password shows another dialog, whose positive button brings the login back.
        click(dialog(), DialogInterface.BUTTON_POSITIVE); // try again
        login = dialog();
        ((EditText) login.findViewById(R.id.login_password)).setText("oak");
        click(login, DialogInterface.BUTTON_POSITIVE);

        // With the right password the flow finishes, Prefs records the entry, and the main screen
        // opens.
        AppTestSupport.runUntil(startup::isFinishing);
        assertTrue(Prefs.sharedInstance().getAppPasswordEntered());
        assertNotNull(AppTestSupport.mainScreen());
    }

    @Test
    public void theInterstitialVideoPlaysThenTheFlowGoesOn() throws Exception {
        StartupActivity startup = AppTestSupport.launch(null).get();
        Ended ended = new Ended();
        new StartupInterstitialVideo(startup, ended).call();
        // Idling lets the step set up its video view before the test looks it up.
        ShadowLooper.idleMainLooper();

        VideoView video = (VideoView) startup.findViewById(R.id.video_view);
        // The video plays from the app's raw resource.
        assertEquals("android.resource://com.selbero.azimov/" + R.raw.video, shadowOf(video).getVideoURIString());
        // The video is marked as shown before it completes.
        assertTrue(Prefs.sharedInstance().getStartupVideoShown());
        // Firing the completion listener by hand ends playback, after which the step ends with
        // success.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper();
        assertTrue(ended.success);
    }

    @Test
    public void theEventsInterstitialImageShowsUntilSkipped() throws Exception {
        // A theme row with name "interstitial" and type "image" gives the step an image to show.
        ScheduleSupport.putRow(server, "theme", "serial", 90, "os", "android", "name", "interstitial", "type", "image",
                "value", "my_profile_bg", "resolution", "all");
        StartupActivity startup = AppTestSupport.launch(null).get();
        Ended ended = new Ended();
        new StartupInterstitialImage(startup, ended).call();
        ShadowLooper.idleMainLooper();

        // The skip button ends the step.
        startup.findViewById(R.id.skip_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ended.success);
    }

    @Test
    public void theIntroPagesAreGoneThroughBeforeTheMainScreen() throws Exception {
        // Two intro rows, ordered by sort_order, make the flow start the intro pages before the
        // main screen.
        ScheduleSupport.putRow(server, "intro", "serial", 1, "name", "Welcome", "action_text", "Next", "type", "plain", "sort_order", 1);
        ScheduleSupport.putRow(server, "intro", "serial", 2, "name", "Find your way", "action_text", "Next", "type", "plain", "sort_order", 2);
        ActivityController<StartupActivity> startup = AppTestSupport.launch(null);
        // The first activity the launcher starts must be the intro pages.
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoaderIntro_Activity.class.getName(), intro.getComponent().getClassName());

        // The intro activity is built by hand from the captured intent, because Robolectric
        // records started activities without running them.
        LoaderIntro_Activity pages = Robolectric.buildActivity(LoaderIntro_Activity.class, intro).setup().get();
        for (String title : new String[]{"Welcome", "Find your way"}) {
            // Each page's title view can appear later, so the test waits for it, checks it, and
            // presses the page's positive action to go on.
            AppTestSupport.runUntil(() -> pages.findViewById(R.id.title) != null);
            ShadowLooper.idleMainLooper();
            assertEquals(title, ((android.widget.TextView) pages.findViewById(R.id.title)).getText().toString());
            pages.findViewById(R.id.action_positive).performClick();
            ShadowLooper.idleMainLooper();
        }
        // After the last page the intro activity finishes.
        assertTrue(pages.isFinishing());
        // Handing the intro's result back to the launcher lets the flow go on to the main screen.
        shadowOf(startup.get()).receiveResult(intro, shadowOf(pages).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertNotNull(AppTestSupport.mainScreen());
    }

    @Test
    public void anOptInPageGoesOnOnceTheOptInIsSent() throws Exception {
        ScheduleSupport.putRow(server, "intro", "serial", 1, "name", "Be seen", "action_text", "Opt in", "type", "attendees_optin", "sort_order", 1);
        AppTestSupport.launch(null);
        // An attendees opt-in page needs a user who is logged in, so logIn runs before the page is
        // built.
        DetailsSupport.logIn();
        LoaderIntro_Activity page = Robolectric.buildActivity(LoaderIntro_Activity.class).setup().get();
        AppTestSupport.runUntil(() -> page.findViewById(R.id.action_positive) != null);
        page.findViewById(R.id.action_positive).performClick();
        // The page finishes only once the opt-in is sent, so the test waits for that.
        assertTrue(AppTestSupport.runUntil(page::isFinishing));
    }

    @Test
    public void aLinkOrANotificationsNavigationIsTheFirstScreen() throws Exception {
        // A VIEW link to event 1 opens the main screen with that event's details in its master
        // frame.
        AppTestSupport.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://liveoak.example/event/1")));
        assertTrue(AppTestSupport.mainScreen().getSupportFragmentManager()
                .findFragmentById(R.id.frame_master) instanceof DetailsView_Fragment);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 7 is posted so that the launch below can be seen clearing it.
        notifications.notify(7, new Notification());
        Intent push = new Intent(Intent.ACTION_MAIN)
                .putExtra("navigation", Uri.parse("https://liveoak.example/notifications"))
                .putExtra("com.selbero.azimov.constants.NOTIFICATION_ID", 7);
        AppTestSupport.launch(push);
        assertEquals(0, shadowOf(notifications).size());
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/notifications", ((Uri) main.getParcelableExtra("navigation")).getPath());

        // a reply typed into a message notification goes to the messages screen with it
        Intent reply = new Intent(Intent.ACTION_MAIN).putExtra("navigation", Uri.parse("https://liveoak.example/messages"));
        Bundle typed = new Bundle();
        typed.putCharSequence("extra_voice_reply", "On my way");
        // RemoteInput puts the typed text into the intent in the same way as a reply from a
        // notification.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("extra_voice_reply").build()}, reply, typed);
        AppTestSupport.launch(reply);
        main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The reply text is carried in the navigation URI under Nav.MESSAGE.
        assertEquals("On my way", new Nav((Uri) main.getParcelableExtra("navigation")).get(Nav.MESSAGE));
    }

    @Test
    public void theStagingLinkDownloadsTheEventAgainFromTheStagingServer() throws Exception {
        // A second server acts as the staging API; it is stopped in finally even if an assertion
        // fails.
        StandInServer staging = StandInServer.start();
        try {
            // A kv row that exists only on the staging server shows where the event data came
            // from.
            ScheduleSupport.putRow(staging, "kv", "key", "INFO_server", "value", "staging");
            config("CONFIG_staging_api_root", staging.url());
            AppTestSupport.launch(null);
            // Takes the first launch's main screen off the queue of started activities.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The staging=1 link switches the API root to the staging server, turns on debug mode
            // and downloads the event again.
            AppTestSupport.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://debug.invalid/?staging=1")));

            assertEquals(staging.url(), XomoAPI.getApiRoot());
            assertTrue(com.selbero.azimov.model.Model.DEBUG_MODE);
            assertEquals("1001", Model.sharedInstance().getLoadedPid());
            // The value from staging shows that the event data was downloaded again from the
            // staging server.
            assertEquals("staging", KV.getKV("INFO_server"));
        } finally {
            staging.stop();
        }
    }
}
