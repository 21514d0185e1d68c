package com.selbero.azimov;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.auth.ActionDBUpdate;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The app as the start leaves it for the details tests (core, settings, the stand-in event
 * downloaded and loaded), and details screens shown as the main screen shows a link's screen.
 */
public final class DetailsSupport {

    private DetailsSupport() {
    }

    public static Application start(StandInServer server) {
        // The details tests need the same start as the favourites tests, so this reuses it instead
        // of repeating its steps.
        return FavoritesSupport.start(server);
    }

    /** Logs in through the app's login (the stand-in's ann@standin.test is attendee 1), then gets the attendee database */
    public static void logIn() throws Exception {
        LiveSupport.logIn("ann@standin.test", "ann-pass");
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        // Runs after the login, so the attendee database update is enqueued for the user just
        // logged in and the pid the start selected.
        new ActionDBUpdate(null, EventbaseDB.Type.ATTENDEE, Model.sharedInstance().getSelectedPid(), 0,
                null, null, result).enqueue();
        // await blocks until the update reports. The error goes into the message, so a failed
        // update shows why.
        assertTrue(String.valueOf(result.await().error), result.success);
    }

    /** The screen of the link, in an activity with an action bar as the main activity has */
    public static Fragment show(String link) {
        Fragment fragment = new ReplaceInfo(new Nav(link)).getReplacement();
        // An ActionBarActivity, unlike a plain FragmentActivity, gives the screen an action bar to
        // set its title on.
        FragmentActivity activity = Robolectric.buildActivity(ActionBarActivity.class).setup().get();
        // commitNow adds the fragment before returning, so the idle that follows runs only the
        // work the screen posts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "screen").commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** Shows the link's screen and waits until it shows the text */
    public static Fragment show(String link, String text) throws Exception {
        final Fragment fragment = show(link);
        waitForText(fragment.getActivity(), text);
        return fragment;
    }

    /** Runs the main looper until the condition holds (work runs on other threads too) */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        FavoritesSupport.waitFor(condition);
    }

    public static void waitForText(final FragmentActivity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownTexts(activity).contains(text);
            }
        });
    }

    /** The texts on screen */
    public static List<String> shownTexts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped with its whole subtree, so hidden rows never count
        // as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The last shown view with that text (a row after its section's title) */
    public static View viewWithText(FragmentActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Searching from the end returns the last match, so a row wins over a section title with
        // the same text that comes earlier in the tree.
        for (int i = found.size() - 1; i >= 0; i--) {
            if (found.get(i).isShown()) {
                return found.get(i);
            }
        }
        // Fails the test here instead of handing null to a later click.
        throw new AssertionError("no " + text);
    }
}
