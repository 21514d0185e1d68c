/*
 * Exercises the app's attendee login, session and permissions through Robolectric against a
 * StandInServer that setUp starts for each test and tearDown stops. Login results reach the shared
 * record listener, which keeps the latest in outcome and every one in outcomes. Tests clear
 * outcome before a login and block in await or awaitOutcome, which run the main looper until a
 * condition holds. Checks then read what the login left behind through Sync, LoginStatus and the
 * views of the host activity. The tests cover the flavour's dialog and Facebook logins, the
 * stored-credential login, account help, logout, token refresh, the forced login screen and
 * permission gates.
 */
package com.selbero.azimov.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.pritelor.core.AppTestSupport;
import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.LoginStatus;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.service.FacebookService;
import com.selbero.austincitylimits.AuthorityACL;
import com.selbero.azimov.AttendeeAuthentication_Activity;
import com.selbero.azimov.Controller;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.OnSyncFinishListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The app's attendee API logs the user in (the flavour's Tradable Bits
 * form and its Facebook login, the framework's username and password), keeps the session and its
 * permissions, and logs out; the profile import for a Facebook login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class AttendeeApiTest {

    /**
     * Started anew in setUp for each test; one test stops it early so that a login fails on the
     * network.
     */
    private StandInServer server;
    private ActionBarActivity activity;
    /**
     * Null means no result yet: awaitOutcome waits until it is non-null, so it must be set to null
     * before each login, or the wait returns at once with the previous login's result.
     */
    private Boolean outcome;
    /**
     * Every result in order, so a test can check that one press gave exactly one result, e.g.
     * [true] after the keyboard's Go or [false] in saysWhyOnce.
     */
    private final List<Boolean> outcomes = new ArrayList<>();
    /**
     * The listener handed to every authenticate call in this class; each call writes both fields.
     */
    private final OnFinishListener record = new OnFinishListener() {
        @Override
        public void onFinish(Boolean success) {
            outcome = success;
            outcomes.add(success);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The core is pointed at this server before anything is downloaded from it.
        CoreTestSupport.startCore(server);
        // Each setup step is asserted, so a failed schedule download or pid load fails here rather
        // than showing up later as a failed login.
        assertTrue(CoreTestSupport.downloadSchedule(0).success);
        assertTrue(Model.sharedInstance().loadLastPid());
        // A bare ActionBarActivity taken through create, start and resume by setup(); it hosts the
        // login dialog fragment and records the activities started from it.
        activity = Robolectric.buildActivity(ActionBarActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls done and runs the main looper's queued work for 10 ms between polls, so posted
     * callbacks and dialog changes happen, until done returns true or 20 seconds pass. done is
     * called once more after the loop, so a timeout fails with "timed out" instead of letting the
     * test go on.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done.call() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Waits for the record listener to give a result after outcome was last cleared.
     */
    private void awaitOutcome() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome != null;
            }
        });
    }

    /** Logs in with the framework's username and password login, from stored credentials */
    private void logIn(String email, String password) throws Exception {
        // The credentials go into the external preferences first, since this login takes them from
        // there and not from a form.
        Sync.getExtPreferences().put(Sync.PREF_EXTER_USERNAME, email);
        Sync.getExtPreferences().put(Sync.PREF_EXTER_PASSWORD, password);
        // Cleared before the call so that awaitOutcome waits for this login's result.
        outcome = null;
        new AttendeeApiWithUsernamePassword().authenticate(activity, record);
        awaitOutcome();
    }

    /**
     * A depth-first, pre-order search of the view tree that returns the first view of the given
     * type, or null. A null text matches any view of that type; otherwise the view's text must
     * equal it. When text is given the view is cast to TextView, so type must be TextView or a
     * subclass. Example: find(decor, TextView.class, error) gives the first TextView that shows
     * the login error anywhere under the decor view.
     */
    private static View find(View view, Class<?> type, String text) {
        // String.valueOf turns a null text into the string "null" instead of throwing.
        if (type.isInstance(view) && (text == null || text.equals(String.valueOf(((TextView) view).getText())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFlavourLogsInWithItsSignInServiceAndTheServersPermissions() throws Exception {
        AttendeeApi api = AttendeeApi.getInstance();
        // The singleton given for this flavour is the AuthorityACL class, so the rest of the test
        // covers that class's dialog login.
        assertTrue(api instanceof AuthorityACL);
        api.authenticate(activity, record);
        // Runs the pending fragment transaction so the dialog tagged "login" can be found.
        ShadowLooper.idleMainLooper();
        DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login");
        View form = login.getDialog().getWindow().getDecorView();
        EditText username = (EditText) form.findViewById(R.id.username);
        EditText password = (EditText) form.findViewById(R.id.password);
        Button button = (Button) form.findViewById(R.id.login);

        // Empty fields are refused on the spot
        button.performClick();
        // An empty form sets an error on both fields and gives the listener no result, so outcome
        // stays null.
        assertNotNull(username.getError());
        assertNotNull(password.getError());
        assertNull(outcome);

        // A wrong password shows the login error and leaves the user logged out
        username.setText("ann@standin.test");
        password.setText("wrong");
        button.performClick();
        awaitOutcome();
        // The wrong password gives false; the login error text is then looked for under the
        // activity's decor view until it appears.
        assertFalse(outcome);
        final String error = activity.getString(R.string.login_password_error);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(activity.getWindow().getDecorView(), TextView.class, error) != null;
            }
        });
        assertFalse(api.isLoggedIn(activity));

        // The same dialog is used for the second try, so outcome is cleared again before the
        // click.
        outcome = null;
        password.setText("ann-pass");
        button.performClick();
        awaitOutcome();
        assertTrue(outcome);
        assertTrue(api.isLoggedIn(activity));
        // A successful login stores the sign-in service's user id, a non-empty token, user id 1
        // for pid 1001 and the server's permissions, marks the core as logged in and removes the
        // dialog fragment.
        assertEquals("tb-501", Sync.getExtPreferences().get(Sync.PREF_EXTER_USER_ID, (String) null));
        assertNotEquals("", Sync.getToken(activity));
        assertEquals(1, Sync.getUserId(activity, "1001"));
        assertTrue(Sync.getPermissions(activity).contains("attendee.list"));
        assertTrue(LoginStatus.isCurrentlyLoggedIn());
        assertFalse(login.isAdded());
    }

    /** The keyboard's Go on the password logs in as the login button does: one outcome, a success */
    @Test
    public void theKeyboardsGoLogsIn() throws Exception {
        AttendeeApi.getInstance().authenticate(activity, record);
        ShadowLooper.idleMainLooper();
        View form = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login")).getDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.username)).setText("ann@standin.test");
        EditText password = (EditText) form.findViewById(R.id.password);
        password.setText("ann-pass");
        // IME_ACTION_GO on the password field must start the login by itself; outcomes equal to
        // [true] shows it finished once, with success.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        awaitOutcome();
        assertEquals(Arrays.asList(true), outcomes);
    }

    /** The login dialog on the main screen, as My profile's login opens it */
    private View loginDialog(DualPanelActivity main) {
        // Opens the flavour's login on the given main screen and idles the looper so the fragment
        // is attached, then returns the dialog's decor view.
        AttendeeApi.getInstance().authenticate(main, record);
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("login")).getDialog().getWindow().getDecorView();
    }

    /** The run stands in for Facebook: its session of the account with that token is open */
    private static void openFacebookSession(Activity activity, String token) {
        // Builds a Session with a fixed application id and opens it with the given token: valid
        // for one hour from now (3600000 ms), issued now, from WEB_VIEW and with no permissions.
        // The session is then made the active one. With it open the Facebook button goes on with
        // this token; without it, as the cancelled-login test shows, the button starts Facebook's
        // LoginActivity.
        Session session = new Session.Builder(activity).setApplicationId("1234567890").build();
        session.open(AccessToken.createFromExistingAccessToken(token, new Date(System.currentTimeMillis() + 3600000),
                new Date(), AccessTokenSource.WEB_VIEW, Collections.<String>emptyList()), null);
        Session.setActiveSession(session);
    }

    @Test
    public void theFlavoursFacebookLoginLogsInTheAccountOfTheFacebookTokenWhoseProfileImportsFromFacebook() throws Exception {
        AppTestSupport.pointAt(server);
        AppTestSupport.launch(null);
        DualPanelActivity main = AppTestSupport.mainScreen();
        // The server matches this token to the account whose ids are checked below: tb-502, and
        // user id 2 for pid 1001.
        openFacebookSession(main, "fb-ben-token");
        loginDialog(main).findViewById(R.id.login_facebook).performClick();
        awaitOutcome();
        assertTrue(outcome);
        assertEquals("tb-502", Sync.getExtPreferences().get(Sync.PREF_EXTER_USER_ID, (String) null));
        assertEquals(2, Sync.getUserId(main, "1001"));

        // The intro's import page takes the profile of the Facebook account
        FacebookService.sharedInstance().signIn(new JSONObject().put("first_name", "Benjamin").put("last_name", "Cole"), new String[0]);
        // Before this, FacebookService is given a signed-in profile with a first and last name and
        // no permissions, which the profile import then reads.
        CoreTestSupport.Result imported = new CoreTestSupport.Result();
        // The import runs as a queued AuthAction; await blocks until its result, and the result's
        // error becomes the assertion message if it fails.
        new AuthAction(main, AuthAction.Type.ACTION_ATTENDEE_PROFILE_IMPORT, null, imported).enqueue();
        assertTrue(String.valueOf(imported.await().error), imported.success);
        // Reads the account's profile straight from the server with the stored token; the \A
        // delimiter makes Scanner return the whole body as one token.
        assertTrue(new Scanner(new URL(server.url() + "attendee/profile?token=" + Sync.getToken(main)).openStream(), "UTF-8")
                .useDelimiter("\\A").next().contains("\"first_name\":\"Benjamin\""));
    }

    @Test
    public void aCancelledOrRefusedFacebookLoginClosesTheSpinnerAndSaysWhyOnce() throws Exception {
        AppTestSupport.pointAt(server);
        AppTestSupport.launch(null);
        DualPanelActivity main = AppTestSupport.mainScreen();
        View form = loginDialog(main);
        // Facebook's login screen opens, and the user leaves it
        form.findViewById(R.id.login_facebook).performClick();
        // Facebook's login screen is started for a result; entries for DualPanelActivity, which
        // the main screen started for itself, are skipped until the next one.
        ShadowActivity.IntentForResult facebook = shadowOf(main).getNextStartedActivityForResult();
        while (DualPanelActivity.class.getName().equals(facebook.intent.getComponent().getClassName())) {
            facebook = shadowOf(main).getNextStartedActivityForResult(); // the main screen's own start
        }
        assertEquals("com.facebook.LoginActivity", facebook.intent.getComponent().getClassName());
        // RESULT_CANCELED with no data plays the part of the user leaving Facebook's screen.
        shadowOf(main).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        saysWhyOnce(main, "User canceled operation.");

        // Facebook's account is none of the sign-in service's
        openFacebookSession(main, "fb-unknown-token");
        form.findViewById(R.id.login_facebook).performClick();
        saysWhyOnce(main, main.getString(R.string.login_password_error));
        assertFalse(AttendeeApi.getInstance().isLoggedIn(main));
    }

    /** The press ended once, failing: the spinner is closed and the message shown */
    private void saysWhyOnce(final DualPanelActivity main, final String message) throws Exception {
        // Waits until the message is on screen, then idles five more seconds, so a second result
        // or a late message would arrive before outcomes is checked to be exactly [false].
        await(() -> find(main.getWindow().getDecorView(), TextView.class, message) != null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList(false), outcomes);
        // Cleared so the next check in the same test sees only the next press's results.
        outcomes.clear();
        // No loading dialog fragment may be left on the main screen once the press has ended.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof DialogController.LoadingDialog);
        }
    }

    @Test
    public void theFrameworkLoginUsesStoredCredentialsAndReportsANetworkError() throws Exception {
        // This account's login gives user id 2 for pid 1001 and the PRESS role, and the core takes
        // its email as the logged-in user name.
        logIn("ben@standin.test", "ben-pass");
        assertTrue(outcome);
        assertEquals(2, Sync.getUserId(activity, "1001"));
        assertTrue(Sync.hasRole("PRESS"));
        assertEquals("ben@standin.test", LoginStatus.loggedInUserName());

        // First a logout, then the server is stopped, so the second login with the same stored
        // credentials can only fail on the network; it gives false and shows the generic failure
        // toast.
        Sync.onLogout(activity);
        server.stop();
        logIn("ben@standin.test", "ben-pass");
        assertFalse(outcome);
        assertEquals(activity.getString(R.string.login_failed_generic_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountHelpOffersPasswordRecoverySupportAndSignUp() {
        AttendeeApiWithUsernamePassword api = new AttendeeApiWithUsernamePassword();
        // Set by hand because no login has run; it becomes the pid parameter of the recovery page,
        // as in account/password?pid=1001.
        api.mPid = "1001";
        // The form is inflated with no parent and populated directly, with no dialog around it.
        View form = api.getAttendeeAuthenticationView(activity.getLayoutInflater(), null);
        api.populateAttendeeAuthenticationView(activity, form, record);
        Button help = (Button) form.findViewById(R.id.account_help);
        // The label is expected to be the string resource in upper case.
        assertEquals(activity.getString(R.string.sync_account_help).toUpperCase(), help.getText().toString());

        help.performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Three choices: item 0 opens a dialog whose WebView loads the server's password page, and
        // item 1 starts a mail intent.
        assertEquals(3, chooser.getItems().length);
        chooser.clickOnItem(0);
        WebView page = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, null);
        assertEquals(server.url() + "account/password?pid=1001", shadowOf(page).getLastLoadedUrl());

        help.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does; the test
        // checks its first recipient.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@eventguide.invalid", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void logoutForgetsTheSessionHereAndInTheCore() throws Exception {
        logIn("ann@standin.test", "ann-pass");
        assertTrue(LoginStatus.isCurrentlyLoggedIn());
        // Logout clears the token, the permissions and the stored password before it returns; the
        // core's logged-in state is awaited instead of checked at once.
        AttendeeApi.getInstance().logout(activity);
        assertFalse(AttendeeApi.getInstance().isLoggedIn(activity));
        assertFalse(Sync.containsToken());
        assertTrue(Sync.getPermissions(activity).isEmpty());
        assertFalse(Sync.getExtPreferences().contains(Sync.PREF_EXTER_PASSWORD));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !LoginStatus.isCurrentlyLoggedIn();
            }
        });
    }

    @Test
    public void anExpiredSessionIsRefreshedAndTheRequestRetried() throws Exception {
        // Ken's logins give tokens that expire at once
        logIn("kim@standin.test", "kim-pass");
        // Logins of this account give tokens that are already expired, so the request below has to
        // refresh the token and retry. Success, together with a token different from this one,
        // shows that both happened.
        String expired = Sync.getToken(activity);
        // A one-element array so the anonymous listener can write the result; null means the
        // request has not finished.
        final Boolean[] fetched = new Boolean[1];
        SyncGetMyRegisteredEventSessions.run(activity, new OnSyncFinishListener() {
            @Override
            public void onFinish(boolean success, int errorCode) {
                fetched[0] = success;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fetched[0] != null;
            }
        });
        assertTrue(fetched[0]);
        assertNotEquals(expired, Sync.getToken(activity));
    }

    @Test
    public void aRefusedRefreshOrAMandatoryLoginOpensTheLoginScreen() throws Exception {
        logIn("kim@standin.test", "kim-pass");
        // Replaces the refresh token stored for pid 1001 with one the server refuses, so the
        // refresh fails and the login screen is started.
        Sync.getPreference("1001").put(Sync.PREF_REFRESH_TOKEN, "revoked");
        SyncGetMyRegisteredEventSessions.run(activity, null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in the queue; getNextStartedActivity below then takes it
                // out, so the later check sees only the next start.
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && AttendeeAuthentication_Activity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        shadowOf(activity).getNextStartedActivity();

        // With no session at all, a mandatory login opens the screen at once
        server.putRow("schedule", "1001", "kv", new JSONObject().put("key", "CONFIG_authorize_mandatory").put("value", "1"));
        assertTrue(CoreTestSupport.downloadSchedule(Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, "1001")).success);
        AttendeeApi.getInstance().logout(activity);
        // With no session and a mandatory login, this request starts the login screen before it
        // returns, so the intent is read without waiting.
        SyncGetUserEventContextRequest.run(activity, null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendeeAuthentication_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void permissionsAndRolesGateContent() throws Exception {
        logIn("ann@standin.test", "ann-pass");
        Restrictions restrictions = Restrictions.getInstance();
        // The restriction is a JSON map of permission to value in enabled mode and a bare
        // permission in hidden mode. This account has attendee.list but not exhibitor.leadgen,
        // which gives NORMAL, DISABLED and HIDDEN.
        assertEquals(Restrictions.EventRestrictionStatus.NORMAL,
                restrictions.getEventRestrictionStatus(activity, "{\"attendee.list\":1}", "enabled"));
        assertEquals(Restrictions.EventRestrictionStatus.DISABLED,
                restrictions.getEventRestrictionStatus(activity, "{\"exhibitor.leadgen\":1}", "enabled"));
        assertEquals(Restrictions.EventRestrictionStatus.HIDDEN,
                restrictions.getEventRestrictionStatus(activity, "exhibitor.leadgen", "hidden"));
        assertTrue(AttendeeApi.getInstance().hasAttendeeListPermission(activity));
        assertTrue(Sync.hasRole("Attendee"));

        // Ben's account has attendee.list at 0
        logIn("ben@standin.test", "ben-pass");
        assertFalse(AttendeeApi.getInstance().hasAttendeeListPermission(activity));
        assertFalse(Sync.hasRole("attendee"));
    }
}
