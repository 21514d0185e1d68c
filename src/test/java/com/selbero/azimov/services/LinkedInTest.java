package com.selbero.azimov.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.ScheduleSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;

import standin.StandInServer;

/** SH04: an invitation to a connection and a share reach LinkedIn as the app's LinkedIn dialogs send them. */
@RunWith(RobolectricTestRunner.class)
public class LinkedInTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        ScheduleSupport.putRow(server, "kv", "key", "AUTH_linkedin_api_root", "value", server.url() + "linkedin");
        DetailsSupport.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The member's list on LinkedIn */
    private JSONArray linkedIn(String token, String list) throws Exception {
        OAuthRequest request = new OAuthRequest(Verb.GET, server.url() + "linkedin/v1/people/~/" + list);
        LinkedIn.getOAuthService().signRequest(new Token(token, ""), request);
        return new JSONObject(request.send().getBody()).getJSONArray("values");
    }

    @Test
    public void anInvitationAndAShareReachLinkedInOnceSignedIn() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final Boolean[] done = new Boolean[2];
        TextView body = new TextView(activity);
        body.setText("Let's share our schedules");
        TextView subject = new TextView(activity);
        subject.setText("Live Oak Days");
        Dialog dialog = new Dialog(activity);
        dialog.show();
        Runnable invite = new InviteRunnable(activity, new ShareMySchedule.Friend("li:::ken-okafor", "Ken Okafor", null, null),
                body, subject, ok -> done[0] = ok, dialog);
        invite.run();
        assertFalse(done[0]);  // not signed in: the dialog stays
        assertTrue(dialog.isShowing());

        LinkedIn.saveLinkedInAccessTokenInPrefs(new Token("li-token-ann", "secret"));
        invite.run();
        assertTrue(done[0]);
        assertFalse(dialog.isShowing());
        JSONObject invitation = linkedIn("li-token-ken", "mailbox").getJSONObject(0);
        assertEquals("Live Oak Days|Let's share our schedules|ana-ruiz", invitation.getString("subject") + "|"
                + invitation.getString("body") + "|" + invitation.getString("from"));

        final Dialog shareDialog = new Dialog(activity);
        shareDialog.show();
        new ShareRunnable(activity, "Opening Keynote", "Welcome to Live Oak Days", "", "https://example.org/1",
                new DismissingFinishListener(shareDialog, ok -> done[1] = ok)).run();
        DetailsSupport.waitFor(() -> done[1] != null && !shareDialog.isShowing());
        assertTrue(done[1]);
        assertEquals("Opening Keynote", linkedIn("li-token-ann", "shares").getJSONObject(0).getJSONObject("content").getString("title"));
    }
}
