/*
 * Opens the About screen after starting the schedule with optional key/value settings, then reads
 * and taps its rows through the list adapter. rows turns each row into its title, "image" for the
 * logo, or its text. tap clicks a row by that title, idles the looper and unwraps the intent from
 * the chooser that was started. The tests cover the default row order, the feedback mail (also
 * sent on opening with an action), the store link, the settings screen reached through a bus
 * navigation, configured links and the tell-a-friend dialog.
 */
package com.selbero.azimov.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.ScheduleSupport;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.util.Analytics;
import com.selbero.azimov.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * The About screen: its rows, feedback by e-mail, rating the app, the app settings and
 * links; tell a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    /**
     * The event's own text, expected as the last row of the default screen.
     */
    private static final String TEXT = "Live Oak Days is three days of music, talks and workshops by the river.";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * settings are alternating keys and values, passed on to the schedule setup.
     */
    private static ListFragment about(StandInServer server, String link, String... settings) throws Exception {
        ScheduleSupport.start(server, settings);
        return (ListFragment) DetailsSupport.show(link);
    }

    /** The row titles, "image" for the logo, and the texts */
    private static List<String> rows(ListFragment about) {
        ListAdapter adapter = about.getListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, about.getListView());
            // A row is either a TextView itself or contains one with the id title.
            TextView title = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.title);
            // title is only read for rows that are not images, so a logo row without a title view
            // is still handled.
            rows.add(row instanceof ImageView ? "image" : title.getText().toString());
        }
        return rows;
    }

    /** Taps the row; returns the intent started, out of its chooser */
    private static Intent tap(ListFragment about, String title) {
        ListAdapter adapter = about.getListAdapter();
        // Rows are rebuilt on each call; an unknown title gives index -1.
        adapter.getView(rows(about).indexOf(title), null, about.getListView()).performClick();
        // Idles the looper so work posted by the click starts its activity.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(about.getActivity()).getNextStartedActivity();
        // The started intent is a chooser; the real intent sits in its EXTRA_INTENT, and null
        // comes back when nothing started.
        return started == null ? null : (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aboutShowsTheLogoTheActionRowsAndTheEventsText() throws Exception {
        ListFragment about = about(server, "/about");
        assertEquals(Arrays.asList("image", "App settings", "Rate this app", "Tell a friend", "Send feedback",
                "Powered by Event Guide", TEXT), rows(about));
    }

    @Test
    public void feedbackIsAnEmailWithTheDeviceDescriptionAlsoWhenAboutIsOpenedToSendIt() throws Exception {
        ListFragment about = about(server, "/about");
        Intent mail = tap(about, "Send feedback");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"app@liveoak.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Live Oak Days 2027 app feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The device description is appended straight after the prompt, with no separator.
        assertEquals("Tell us what you think:" + Util.getDeviceDescription(about.getActivity()),
                mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(Analytics.getInstance().getHits().contains("event 1001/About This App/Send Feedback/=0"));

        // With action=send_feedback, opening the screen sends the mail with no tap; that intent is
        // read from the application's shadow, not the activity's.
        about = (ListFragment) DetailsSupport.show("/about?action=send_feedback");
        mail = shadowOf(about.getActivity().getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
    }

    @Test
    public void rateThisAppOpensTheAppsStorePage() throws Exception {
        ListFragment about = about(server, "/about");
        Intent store = tap(about, "Rate this app");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page ends in details?id= followed by this app's package name.
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + about.getActivity().getPackageName()));
    }

    @Test
    public void appSettingsOpensTheSettingsScreen() throws Exception {
        final List<String> opened = new ArrayList<>();
        // A bus subscriber that records the path of each ReplaceInfo navigation posted.
        Object bus = new Object() {
            @Subscribe
            public void onReplace(ReplaceInfo info) {
                opened.add(info.getNav().getPath());
            }
        };
        BusProvider.register(bus);
        try {
            tap(about(server, "/about"), "App settings");
            assertEquals(Arrays.asList("/settings"), opened);
        } finally {
            BusProvider.unregister(bus);
        }
        // The settings screen's first row is a CheckBox, unchecked by default.
        CheckBox share = (CheckBox) ((ListFragment) DetailsSupport.show("/settings")).getListAdapter().getView(0, null, null);
        assertEquals("Share my schedule with friends", share.getText().toString());
        assertFalse(share.isChecked());
    }

    @Test
    public void theEventsLinksAndPoweredByOpenInTheBrowser() throws Exception {
        // The configured array replaces the default rows: the url entry becomes a link row, and
        // action_list puts the four action rows in its place. The logo and the event text are
        // gone, but "Powered by" still comes last.
        ListFragment about = about(server, "/about", "CONFIG_about_json_array",
                "[{\"type\":\"url\",\"text\":\"Festival website\",\"url\":\"https://liveoak.example/\"},{\"type\":\"action_list\"}]");
        assertEquals(Arrays.asList("Festival website", "App settings", "Rate this app", "Tell a friend", "Send feedback",
                "Powered by Event Guide"), rows(about));
        assertEquals("https://liveoak.example/", tap(about, "Festival website").getDataString());
        assertEquals("https://eventguide.example/", tap(about, "Powered by Event Guide").getDataString());
    }

    @Test
    public void tellAFriendSendsTheInvitationWithTheAppsLinkInTheUsersWords() throws Exception {
        ListFragment about = about(server, "/about");
        tap(about, "Tell a friend");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the EditText, prefilled with the invitation.
        EditText message = (EditText) shadowOf(dialog).getView();
        assertEquals("I'm using the Live Oak Days 2027 app. Get it here: https://liveoak.example/app/1001",
                message.getText().toString());
        // The user's edited text, not the prefilled one, is what gets sent.
        message.setText("See you there! https://liveoak.example/app/1001");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the positive button's handler starts the chooser.
        ShadowLooper.idleMainLooper();

        Intent send = shadowOf(about.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me at Live Oak Days 2027", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you there! https://liveoak.example/app/1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
