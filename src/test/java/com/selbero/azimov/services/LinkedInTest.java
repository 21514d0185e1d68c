/*
 * Drives the app's LinkedIn features against a StandInServer that also answers the LinkedIn API
 * under its linkedin path. setUp adds the schedule rows that point the API root there and name
 * LinkedIn as the network for sharing schedules, then starts the app on the server. Sign-in is
 * done by reading the redirect the server gives for the sign-in page and handing its Location to
 * the WebView client, as a browser would. Results are then checked by reading the server's mailbox
 * and shares lists with the member's token.
 */
package com.selbero.azimov.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.auth.ActionShareMyScheduleEnable;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.auth.AuthCredentials;
import com.pritelor.core.service.LinkedInService;
import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.R;
import com.selbero.azimov.ScheduleSupport;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.view.AzimovAdListView;
import com.selbero.azimov.view.WebAuthDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * A LinkedIn connection who doesn't share a schedule, invited from the Friends tab after
 * signing in to LinkedIn; an item shared on LinkedIn from its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedInTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Both rows are put before DetailsSupport.start, so they are on the server when the app is
        // started against it.
        ScheduleSupport.putRow(server, "kv", "key", "AUTH_linkedin_api_root", "value", server.url() + "linkedin");
        ScheduleSupport.putRow(server, "kv", "key", "CONFIG_share_my_schedule_social_network", "value", "linkedin");
        DetailsSupport.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The member's list on LinkedIn */
    private JSONArray linkedIn(String token, String list) throws Exception {
        // Reads a list of the member whose token is given: a GET to linkedin/v1/people/~/<list>,
        // signed by the app's OAuth service with an empty secret, returning the response's values
        // array.
        OAuthRequest request = new OAuthRequest(Verb.GET, server.url() + "linkedin/v1/people/~/" + list);
        LinkedIn.getOAuthService().signRequest(new Token(token, ""), request);
        return new JSONObject(request.send().getBody()).getJSONArray("values");
    }

    @Test
    public void aConnectionWhoDoesNotShareIsInvitedOnLinkedInOnceSignedIn() throws Exception {
        // Ann logged in, sharing her schedule with her LinkedIn connections, Ken among them
        DetailsSupport.logIn();
        // The LinkedIn sign-in lists ken-okafor as a connection. The account's user data then gets
        // id ana-ruiz and is saved, and that id is the one the invitation is sent from.
        LinkedInService.sharedInstance().signIn(new JSONObject().put("first_name", "Ana"), new String[]{"ken-okafor"});
        AuthCredentials account = LinkedInService.sharedInstance().currentCredentials();
        account.setUserData(account.getUserDataJso().put("id", "ana-ruiz").toString());
        account.save();
        CoreTestSupport.Result shared = new CoreTestSupport.Result();
        // Sharing is enabled first, then a second share action loads the shared schedules; each is
        // awaited before the next step.
        new ActionShareMyScheduleEnable(null, AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, true, shared).enqueue();
        assertTrue(shared.await().success);
        CoreTestSupport.Result loaded = new CoreTestSupport.Result();
        new AuthAction((android.app.Activity) null, AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, null, loaded).enqueue();
        assertTrue(loaded.await().success);

        // The main screen is opened at the Friends tab through a navigation extra; page 5 of the
        // favourites is that tab.
        DualPanelActivity main = Robolectric.buildActivity(DualPanelActivity.class, new Intent(Intent.ACTION_MAIN)
                .putExtra("navigation", new Nav("/favorites?tab=Friends").toUri())).setup().get();
        Fragment friends = FavoritesSupport.page(main, 5);
        ListView list = ((AzimovAdListView) friends.getView().findViewById(R.id.list_favorites)).getListView();
        View ken = FavoritesSupport.row(list, 0);
        assertEquals("Ken Okafor", ((TextView) ken.findViewById(R.id.title)).getText().toString());
        list.performItemClick(ken, 0, 0);

        // not signed in to LinkedIn: its sign-in page, where Ann allows the app
        DetailsSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebAuthDialog);
        WebView page = FavoritesSupport.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The loaded sign-in URL plus member=ana-ruiz is fetched with redirects off, so the
        // Location header holds the callback. Passing it to onPageStarted lets the dialog take the
        // verifier.
        HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl() + "&member=ana-ruiz").openConnection();
        signIn.setInstanceFollowRedirects(false);
        shadowOf(page).getWebViewClient().onPageStarted(page, signIn.getHeaderField("Location"), null);

        // then the invitation, sent from its dialog
        DetailsSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog invitation = ShadowAlertDialog.getLatestAlertDialog();
        // The access token from the sign-in is stored before the invitation is sent.
        assertEquals("li-token-ann", LinkedIn.getLinkedInAccessToken().getToken());
        invitation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DetailsSupport.waitFor(() -> !invitation.isShowing());
        // The connection's mailbox, read with its own token, holds the invitation; subject and
        // sender are joined with | so one check covers both.
        JSONObject message = linkedIn("li-token-ken", "mailbox").getJSONObject(0);
        assertEquals("Join me at Live Oak Days 2027|ana-ruiz", message.getString("subject") + "|" + message.getString("from"));
    }

    /** A sign-in whose verifier LinkedIn refuses ends the login with a failure */
    @Test
    public void aRefusedSignInEndsTheLoginWithAFailure() throws Exception {
        Robolectric.buildActivity(DualPanelActivity.class).setup();
        final List<Boolean> results = new ArrayList<>();
        // results::add collects every outcome, so the check below also shows there was exactly
        // one.
        DialogController.showLinkedInAuthDialog(results::add);
        DetailsSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebAuthDialog);
        WebView page = FavoritesSupport.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl() + "&member=ana-ruiz").openConnection();
        signIn.setInstanceFollowRedirects(false);
        // Only the verifier's value is replaced, because [^&]* stops at the next parameter:
        // oauth_verifier=abc&x=1 becomes oauth_verifier=not-given&x=1.
        String callback = signIn.getHeaderField("Location").replaceAll("oauth_verifier=[^&]*", "oauth_verifier=not-given");
        shadowOf(page).getWebViewClient().onPageStarted(page, callback, null);

        DetailsSupport.waitFor(() -> !results.isEmpty());
        assertEquals(Arrays.asList(false), results);
    }

    @Test
    public void anItemIsSharedOnLinkedInFromItsDialog() throws Exception {
        DualPanelActivity main = Robolectric.buildActivity(DualPanelActivity.class).setup().get();
        // Saved first, so the share has a token to post with; its dialog is then expected without
        // any sign-in.
        LinkedIn.saveLinkedInAccessTokenInPrefs(new Token("li-token-ann", "secret"));
        final Boolean[] done = new Boolean[1];
        LinkedIn.shareOnLinkedIn(main, "Opening Keynote", "Welcome to Live Oak Days", "", "https://example.org/1", ok -> done[0] = ok);
        DetailsSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait covers both the callback and the dialog closing; the share must then be first
        // in the member's shares list, with the given title.
        DetailsSupport.waitFor(() -> done[0] != null && !dialog.isShowing());
        assertTrue(done[0]);
        assertEquals("Opening Keynote", linkedIn("li-token-ann", "shares").getJSONObject(0).getJSONObject("content").getString("title"));
        assertFalse(dialog.isShowing());
    }
}
