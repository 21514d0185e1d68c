/*
 * Tests the default authority's web login and the core's other server actions against a local
 * server started before each test and stopped after it. Login tests wait for the WebLoginDialog
 * and read the URL its web view loaded. They post the login form straight to the server as the
 * page would, then hand the resulting redirect to the dialog's WebViewClient.onPageStarted, which
 * is how the dialog learns the login ended. Each action reports through a CoreTestSupport.Result,
 * whose await runs the main looper until the action completes or fails after 20 s.
 */
package com.pritelor.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pritelor.core.AppTestSupport;
import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.dialog.WebLoginDialog;
import com.pritelor.core.model.DataSet;
import com.pritelor.core.model.DataSetCategory;
import com.pritelor.core.model.Document;
import com.pritelor.core.model.LoginStatus;
import com.pritelor.core.model.Model;
import com.pritelor.core.startup.StartupActivity;
import com.pritelor.core.util.HttpRequest;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.services.AttendeeApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The default authority logs the user in through the backend's login page before an
 * action that needs a user; and account help, documents and data set categories.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorityEventbaseTest {

    private StandInServer server;
    /**
     * A plain activity, created and resumed, on which actions can show the login page and other
     * dialogs.
     */
    private Activity activity;
    /** Login status listeners are held weakly: this one is kept here */
    private final List<LoginStatus> statuses = new ArrayList<>();
    /**
     * Appends every notice in arrival order, so the first entry is the earliest change and the
     * last is the latest.
     */
    private final LoginStatus.IListener statusListener = new LoginStatus.IListener() {
        @Override
        public void loginStatusChanged(LoginStatus status) {
            statuses.add(status);
        }
    };

    @Before
    public void setUp() {
        // A fresh server per test, with the core started pointing its API root at it.
        server = StandInServer.start();
        CoreTestSupport.startCore(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The login page's form posted as the page would; the URL it sends the browser to */
    private String postLoginForm(String pageUrl, String email, String password) throws Exception {
        String redirect = redirectOf(pageUrl);
        // Redirects are not followed, so the 302's Location header, the URL a browser would go to
        // next, can be returned.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "auth/web").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Only the redirect is URL-encoded, so email and password must not contain &, = or
            // spaces.
            out.write(("redirect_uri=" + URLEncoder.encode(redirect, "UTF-8") + "&email=" + email
                    + "&password=" + password).getBytes("UTF-8"));
        }
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    private static String redirectOf(String pageUrl) throws Exception {
        return java.net.URLDecoder.decode(pageUrl.substring(pageUrl.indexOf("redirect_uri=") + 13), "UTF-8");
    }

    /** Runs the main looper until the login page is on screen; its web view */
    private static WebView awaitLoginPage() {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // The latest dialog is polled because the login page opens only after the action has run
        // some way on the looper.
        while (!(ShadowDialog.getLatestDialog() instanceof WebLoginDialog) && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("login page shown", dialog instanceof WebLoginDialog && dialog.isShowing());
        // The web view is found by searching depth-first from the dialog window's decor view.
        return findWebView(dialog.getWindow().getDecorView());
    }

    /**
     * Returns the first WebView in depth-first order, or null when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startupLoginGoesThroughTheLoginPageAndKeepsTheUsersAccess() throws Exception {
        // The event asks for a login at startup: once it is loaded, the next launch in a new process
        // (a logout then closes the app) opens on the login page and goes on to the main screen after it
        server.putRow("schedule", "1001", "theme", new JSONObject().put("serial", 90).put("os", "all")
                .put("resolution", "all").put("name", "app_login_show_on_startup").put("type", "flag").put("value", "1"));
        final Application app = AppTestSupport.pointAt(server);
        // The first launch loads the event, including the startup login flag row, and must finish
        // by opening the main screen.
        assertTrue(AppTestSupport.launch(null).get().isFinishing());
        // Takes the first launch's main screen off the queue, so the later peek sees only what the
        // second launch starts.
        shadowOf(app).getNextStartedActivity();
        // The second launch starts as a new process would: static state cleared and the model read
        // again from what the first launch stored.
        CoreTestSupport.forgetEarlierTests();
        Model.initialize(app);
        // The flag downloaded with the schedule is now in effect.
        assertTrue(LoginStatus.logoutCloses());
        // Registered only now, so the first notice recorded is this login's.
        LoginStatus.registerNotify(statusListener);
        // Built directly rather than through AppTestSupport.launch, because the test must step in
        // at the login page before any next activity starts.
        Robolectric.buildActivity(StartupActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

        WebView page = awaitLoginPage();
        String pageUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.startsWith(server.url() + "auth/web?redirect_uri="));
        // Hands the server's redirect to the dialog's client as if the web view had started
        // loading it; this ends the login.
        shadowOf(page).getWebViewClient().onPageStarted(page, postLoginForm(pageUrl, "ann@standin.test", "ann-pass"), null);
        // runUntil returns false if nothing starts within 20 s.
        assertTrue(AppTestSupport.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(DualPanelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertTrue(LoginStatus.isCurrentlyLoggedIn());
        assertEquals("ann@standin.test", LoginStatus.loggedInUserName());
        AuthCredentials credentials = Auth.sharedInstance().getDefaultAuthority().currentCredentials();
        assertEquals(Auth.Strategy.DEFAULT, credentials.getStrategy());
        assertEquals(Auth.ACCESS_FULL, Auth.sharedInstance().getAccess(DataSet.helper(), "attendee.list"));
        assertEquals(Auth.ACCESS_RESTRICTED, Auth.sharedInstance().getAccess(DataSet.helper(), "exhibitor.leadgen"));
        // The first notice recorded is the login.
        assertEquals(LoginStatus.Type.LOGGED_IN, statuses.get(0).getType());
        // The login page's dialog is closed once the login ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the app's screens see the same user
        assertTrue(AttendeeApi.getInstance().isLoggedIn());
        // The attendee service sees the same user id as the credentials' user data.
        assertEquals(credentials.getUserDataJso().getLong("id"), AttendeeApi.getInstance().getCurrentAttendeeId(app));

        // Logging out forgets the token and the user data
        CoreTestSupport.Result logout = new CoreTestSupport.Result();
        new AuthAction(activity, AuthAction.Type.ACTION_LOG_OUT, null, logout).enqueue();
        assertTrue(logout.await().success);
        assertFalse(LoginStatus.isCurrentlyLoggedIn());
        // The credentials object is still there after logout, but it no longer carries user data.
        assertNull(Auth.sharedInstance().getDefaultAuthority().currentCredentials().getUserDataJso());
        // the notice follows the action's end (LogoutListener)
        assertTrue(AppTestSupport.runUntil(() -> statuses.get(statuses.size() - 1).getType() == LoginStatus.Type.LOGGED_OUT));
    }

    @Test
    public void aLoginThatFailsPartWayFailsTheActionAndLetsTheNextOneTryAgain() throws Exception {
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        new AuthAction(activity, AuthAction.Type.ACTION_LOG_IN, null, result).enqueue();
        WebView page = awaitLoginPage();
        String pageUrl = shadowOf(page).getLastLoadedUrl();
        // A successful form post; the callback it returns carries code=... for the dialog to
        // exchange.
        String callback = postLoginForm(pageUrl, "ann@standin.test", "ann-pass");
        // The page gave a code, but the server refuses it when it is exchanged (used already)
        postCode(callback.substring(callback.indexOf("code=") + 5));
        // The dialog now tries to exchange the code that postCode has already used up.
        shadowOf(page).getWebViewClient().onPageStarted(page, callback, null);
        assertFalse(result.await().success);
        // The server's refusal text becomes the action's error message.
        assertEquals("Unknown code", result.error.getMessage());
        assertFalse(LoginStatus.isCurrentlyLoggedIn());

        // The page itself can end the login with an error
        ShadowDialog.reset();
        // ShadowDialog.reset() above clears the latest dialog, so awaitLoginPage waits for this
        // action's page and not the one just closed.
        CoreTestSupport.Result again = new CoreTestSupport.Result();
        new AuthAction(activity, AuthAction.Type.ACTION_LOG_IN, null, again).enqueue();
        page = awaitLoginPage();
        // The redirect URI with ?error=access_denied appended, as a page refusing access would
        // send; this assumes the redirect has no query of its own.
        shadowOf(page).getWebViewClient().onPageStarted(page, redirectOf(shadowOf(page).getLastLoadedUrl()) + "?error=access_denied", null);
        assertFalse(again.await().success);
        assertEquals("access_denied", again.error.getMessage());

        // Leaving the page (back) fails it without an error, and holds back that kind of action a while
        ShadowDialog.reset();
        CoreTestSupport.Result left = new CoreTestSupport.Result();
        new AuthAction(activity, AuthAction.Type.ACTION_LOG_IN, null, left).enqueue();
        awaitLoginPage();
        ((WebLoginDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        // Leaving the page fails the action with a null error, unlike a refusal.
        assertFalse(left.await().success);
        assertNull(left.error);
        // A new login action made right after reports itself throttled.
        assertTrue(new AuthAction(AuthAction.Type.ACTION_LOG_IN, null).isThrottled());

        // Without a screen to show the login page on, an action that needs a user fails
        CoreTestSupport.Result background = new CoreTestSupport.Result();
        // The cast selects the constructor that takes an activity; null stands for no screen to
        // show the page on.
        new AuthAction((Activity) null, AuthAction.Type.ACTION_LOG_IN, null, background).enqueue();
        assertFalse(background.await().success);
        assertNotNull(background.error);
    }

    /**
     * Exchanges a code at auth/token as the app would, which uses it up. The code is URL-decoded
     * first, since it was cut from a URL, e.g. a%2Fb is sent as a/b.
     */
    private void postCode(String code) throws Exception {
        HttpRequest request = new HttpRequest(new URL(server.url() + "auth/token"));
        request.setPostData(new JSONObject().put("code", java.net.URLDecoder.decode(code, "UTF-8")).toString());
        request.exec();
        assertEquals(200, request.getResponseCode());
    }

    @Test
    public void accountHelpAsksTheServerAndReportsItsRefusals() {
        // The first email has an account, so the reset request succeeds; the next email has none,
        // and the server's message comes back as the error.
        CoreTestSupport.Result known = new CoreTestSupport.Result();
        new ActionForgotPassword(activity, "ann@standin.test", known).enqueue();
        assertTrue(known.await().success);

        CoreTestSupport.Result unknown = new CoreTestSupport.Result();
        new ActionForgotPassword(activity, "nobody@standin.test", unknown).enqueue();
        assertFalse(unknown.await().success);
        assertEquals("No account for this e-mail", unknown.error.getMessage());

        CoreTestSupport.Result created = new CoreTestSupport.Result();
        new ActionCreateLoginAccount(activity, "Dee", "Park", "dee@standin.test", "dee-pass", created).enqueue();
        assertTrue(created.await().success);
        // Creating the same account a second time is refused with HTTP 409 as the error code.
        CoreTestSupport.Result twice = new CoreTestSupport.Result();
        new ActionCreateLoginAccount(activity, "Dee", "Park", "dee@standin.test", "dee-pass", twice).enqueue();
        assertFalse(twice.await().success);
        assertEquals(409, twice.error.getCode());
    }

    @Test
    public void withoutTheServerActionsFailWithANetworkError() {
        // Stopped before the action, so the request gets no response at all and fails with the
        // NO_RESPONSE code.
        server.stop();
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        new ActionForgotPassword(activity, "ann@standin.test", result).enqueue();
        assertFalse(result.await().success);
        assertEquals(HttpRequest.NO_RESPONSE, result.error.getCode());
    }

    @Test
    public void documentsDownloadIntoTheCacheWithProgress() throws Exception {
        Document document = Document.createWithJso(new JSONObject().put("Id", "d1").put("name", "program.pdf")
                .put("url", server.url() + "documents/program.pdf"));
        assertFalse(document.isDownloaded());
        // Progress fractions run from 0 to 1 and are collected in arrival order.
        final List<Double> progress = new ArrayList<>();
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        new ActionDocuments(activity, null, document, result, new AuthAction.IProgressListener() {
            @Override
            public void progress(AuthAction action, double dr_0to1) {
                progress.add(dr_0to1);
            }
        }).enqueue();
        assertTrue(result.await().success);
        assertTrue(document.isDownloaded());
        // Read as ISO-8859-1, which maps every byte to one char, so the binary file can be checked
        // for its %PDF-1.4 header.
        assertTrue(new String(Files.readAllBytes(document.getPath().toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
        // Idled once more so that progress reports still queued on the main looper arrive before
        // the check.
        ShadowLooper.idleMainLooper();
        // The last report must be exactly 1.0, since the delta is 0.
        assertEquals(1.0, progress.get(progress.size() - 1), 0.0);

        // A file the server does not have: the action fails and nothing is kept in the cache.
        Document missing = Document.createWithJso(new JSONObject().put("name", "gone.pdf")
                .put("url", server.url() + "documents/gone.pdf"));
        CoreTestSupport.Result notFound = new CoreTestSupport.Result();
        new ActionDocuments(activity, null, missing, notFound, null).enqueue();
        assertFalse(notFound.await().success);
        assertFalse(missing.isDownloaded());
    }

    @Test
    public void aDataSetCategoryKeepsTheEventsTheServerLists() {
        // Made from a uid only; the action fills in its events from the server.
        DataSetCategory category = (DataSetCategory) DataSetCategory.helper().createWithUid("festivals");
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        new ActionSyncDataSet(activity, null, category, result).enqueue();
        assertTrue(result.await().success);
        List<DataSet> dataSets = category.getDataSets();
        // The server lists two events for this category, kept in the server's order.
        assertEquals(2, dataSets.size());
        assertEquals("1001", dataSets.get(0).getUid());
        assertEquals("1002", dataSets.get(1).getUid());

        CoreTestSupport.Result unknown = new CoreTestSupport.Result();
        // A category uid the server does not know makes the sync fail.
        new ActionSyncDataSet(activity, null, (DataSetCategory) DataSetCategory.helper().createWithUid("none"), unknown).enqueue();
        assertFalse(unknown.await().success);
    }
}
