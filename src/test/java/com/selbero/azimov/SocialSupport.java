package com.selbero.azimov;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.auth.ActionDBUpdate;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.selbero.azimov.model.userData.UserData;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.services.Sync;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The app as the start leaves it for the social network and messaging tests: the stand-in event
 * downloaded and loaded, a user logged in through the app's login request, the attendee database
 * downloaded; screens shown as the main screen shows them.
 */
public final class SocialSupport {

    public static final String ANN = "ann@standin.test";

    private SocialSupport() {
    }

    public static Application start(StandInServer server) throws Exception {
        // a new test's files: the user data is opened again in them
        java.lang.reflect.Field userData = UserData.class.getDeclaredField("sInstance");
        userData.setAccessible(true);
        userData.set(null, null);
        return FavoritesSupport.start(server);
    }

    /** Logs in as the flavour's login does, then gets the attendee database the user may see */
    public static void logIn(String email, String password) throws Exception {
        LiveSupport.logIn(email, password);
        // the flavour's sign-in leaves its account id too
        Sync.getExtPreferences().put(Sync.PREF_EXTER_USER_ID, "tb-" + email);
        CoreTestSupport.Result result = new CoreTestSupport.Result();
        // enqueue returns at once, and await blocks until the request reports its result.
        new ActionDBUpdate(null, EventbaseDB.Type.ATTENDEE, Model.sharedInstance().getSelectedPid(), 0, null, null, result).enqueue();
        result.await();
    }

    /** Runs the main looper until the condition holds (requests answer from worker threads) */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        FavoritesSupport.waitFor(condition);
    }

    /** An activity showing the screen of the link, as the main screen puts it in its panel */
    public static ActivityController<FragmentActivity> show(String link) {
        Fragment fragment = new ReplaceInfo(new Nav(link)).getReplacement();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, and idling then runs the work it posted.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "screen").commitNow();
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
