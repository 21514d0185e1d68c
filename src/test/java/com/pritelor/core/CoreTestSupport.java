package com.pritelor.core;

import android.app.Application;
import android.preference.PreferenceManager;

import com.pritelor.core.auth.ActionDBUpdate;
import com.pritelor.core.auth.Auth;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.auth.AuthorityEventbase;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.pritelor.core.theme.ThemeAsset;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * What the Application does at creation for the core (Rx, Log, Model), with the API root pointed at
 * the stand-in server; and a way to wait for an action's completion on the main thread.
 */
public final class CoreTestSupport {

    public static Application startCore(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("CONFIG_api_root", server == null ? "http://127.0.0.1:9/" : server.url()).commit();
        // Cleared before the core initializes, so initialization cannot pick up an earlier test's
        // state.
        forgetEarlierTests();
        // Same order as the Application: Rx, then Log, then Model.
        Rx.initialize(app);
        Log.initialize(app);
        Model.initialize(app);
        return app;
    }

    /**
     * What a new process starts without: state an earlier test of this JVM left in static fields
     * (a crouton still queued, its removal gone with that test's looper; the last event's theme;
     * the Facebook SDK's session and the context it keeps)
     */
    public static void forgetEarlierTests() {
        Crouton.cancelAllCroutons();
        com.facebook.Session.setActiveSession(null);
        try {
            // setActiveSession does not clear the kept context, so the static field is set to null
            // directly. A missing field fails loudly rather than leaving state behind.
            java.lang.reflect.Field context = com.facebook.Session.class.getDeclaredField("staticContext");
            context.setAccessible(true);
            context.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ThemeAsset.resetToDefaults();
        com.selbero.azimov.model.Theme.clearCache();
    }

    /** What the startup's load step does when the event has no stored database: download it */
    public static Result downloadSchedule(int revision) {
        Result result = new Result();
        // The result is the action's listener, and await blocks until it completes.
        new ActionDBUpdate(null, EventbaseDB.Type.SCHEDULE, Model.sharedInstance().getSelectedPid(), revision,
                null, null, result).enqueue();
        return result.await();
    }

    /** What the login leaves: the server's answer to the user's credentials, kept by the default authority */
    public static void logIn(StandInServer server, String email, String password) throws Exception {
        // Logs in against the server directly, without the login page.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "auth/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("username", email).put("password", password).toString().getBytes("UTF-8"));
        // The "\A" delimiter makes the whole response one token.
        JSONObject login = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        ((AuthorityEventbase) Auth.sharedInstance().getDefaultAuthority()).storeLogin(login, Auth.Strategy.DEFAULT, email,
                new AuthAction(AuthAction.Type.ACTION_LOG_IN, null));
    }

    /** The outcome of an action, filled in by its listener */
    public static final class Result implements AuthAction.IListener {
        /**
         * Null until the action completes; await relies on that.
         */
        public Boolean success;
        public AppError error;

        @Override
        public void complete(AuthAction action, boolean success, AppError error) {
            this.error = error;
            this.success = success;
        }

        /** Runs the main looper until the action completed */
        public Result await() {
            // Gives up after 20 s, polling the main looper every 10 ms.
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
            while (success == null && System.nanoTime() < end) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            if (success == null) {
                throw new AssertionError("action did not complete");
            }
            return this;
        }
    }
}
