package com.selbero.azimov;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.model.Model;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.services.Sync;
import com.squareup.otto.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The app as the start leaves it for the favourites tests: core, settings and the stand-in event
 * downloaded and loaded; a user logged in as the login leaves it; screens shown as the main screen
 * shows them.
 */
public final class FavoritesSupport {

    /**
     * The user the login helpers use. logIn keeps it as the external account id.
     */
    public static final String USER = "ann@standin.test";

    private FavoritesSupport() {
    }

    public static Application start(StandInServer server) {
        Application app = CoreTestSupport.startCore(server);
        Settings.initialize(app);
        // Downloads from revision 0, as an app that has no event yet.
        assertTrue(CoreTestSupport.downloadSchedule(0).success);
        // Asserted so an event that fails to load stops the test here and not later in a screen.
        assertTrue(Model.sharedInstance().loadLastPid());
        return app;
    }

    /**
     * What this flavour's login leaves: the external account's id and a token the server issued
     * for the user, kept in the user's prefs
     */
    public static void logIn(StandInServer server, String user) {
        String token = "token-" + user;
        server.putToken(token, user);
        // The token goes in the prefs of the current pid, and the external id goes in the separate
        // external prefs.
        Sync.getPreference(com.selbero.azimov.model.Model.getPid()).put(Sync.PREF_TOKEN, token);
        Sync.getExtPreferences().put(Sync.PREF_EXTER_USER_ID, user);
    }

    /** What a Facebook login leaves: the Facebook SDK's session open with the access token, active */
    public static void facebookLogIn(android.content.Context context, String token) {
        Session session = new Session.Builder(context).setApplicationId("1234567890").build();
        // The token expires an hour ahead (3600000 ms), so the session stays open for the whole
        // test. No permissions are granted.
        session.open(AccessToken.createFromExistingAccessToken(token, new Date(System.currentTimeMillis() + 3600000),
                new Date(), AccessTokenSource.WEB_VIEW, Collections.<String>emptyList()), null);
        Session.setActiveSession(session);
    }

    /** Runs the main looper until the condition holds (requests answer from worker threads) */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 20 s deadline is wall-clock time, because worker threads run on real time, not on
        // the looper's clock.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the looper 10 ms each pass, so delayed posted work runs between checks.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** Lays the activity's views out, as a frame does (the pager makes its pages then) */
    public static void layOut(FragmentActivity activity) {
        View root = activity.findViewById(android.R.id.content);
        // Fixed at 480 by 800. Without a measure and a layout, the pager makes no pages.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }

    /** The page of the screen's pager at that position */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(FragmentActivity activity, int position) {
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag("screen");
        // Screens put up by show() carry the "screen" tag. A main screen keeps its screen in
        // frame_master instead.
        screen = screen != null ? screen : activity.getSupportFragmentManager().findFragmentById(R.id.frame_master);
        layOut(activity);
        // Pager pages are tagged "android:switcher:<pager id>:<position>". For example, position 2
        // gives "android:switcher:" + view_pager id + ":2".
        return (T) screen.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** The row of the list at that position, as the list shows it */
    public static View row(ListView list, int position) {
        // A null convert view makes the adapter build a fresh row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    /** The web view in the view (a dialog's page) */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Searches depth first and returns the first web view found, or null if there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows' titles (R.id.title, or the event row's name, which the row fills in the background) */
    public static List<String> titles(ListView list) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            final TextView title = (TextView) row.findViewById(row.findViewById(R.id.name) != null ? R.id.name : R.id.title);
            if (title.getId() == R.id.name) {
                // The event row fills in its name in the background, so this waits for non-empty
                // text. A name that stays empty times out after 20 s.
                waitFor(() -> title.getText().length() > 0);
            }
            titles.add(String.valueOf(title.getText()));
        }
        return titles;
    }

    /** An activity showing the screen of the link, as the main screen puts it in its panel */
    public static FragmentActivity show(String link) {
        Fragment fragment = new ReplaceInfo(new Nav(link)).getReplacement();
        // A plain FragmentActivity with no action bar, unlike DetailsSupport.show.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "screen").commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The screens asked for on the bus, in order, once registered there */
    public static final class Opened extends ArrayList<ReplaceInfo> {
        @Subscribe
        public void onReplace(ReplaceInfo info) {
            add(info);
        }
    }
}
