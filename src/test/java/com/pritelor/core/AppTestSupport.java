package com.pritelor.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.pritelor.core.startup.StartupActivity;
import com.selbero.azimov.DualPanelActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The app as a user starts it: the Application (Controller) is made by Robolectric from the
 * manifest; the API root points at the stand-in server; StartupActivity runs its flow until it
 * opens the main screen, which is then started with the intent it was given.
 */
public final class AppTestSupport {

    public static Application pointAt(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the API root is in place before anything reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("CONFIG_api_root", server.url()).commit();
        CoreTestSupport.forgetEarlierTests();
        return app;
    }

    /** Runs the main looper until the condition holds or 20 s pass */
    public static boolean runUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls for at most 20 s. The condition is checked once more at the end, so the result
        // holds even when the deadline is what stopped the loop.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.call() && System.nanoTime() < end) {
            // Each round runs the main looper's work due within 10 ms.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return condition.call();
    }

    /** Starts the launcher activity and runs its flow until it starts another activity or finishes */
    public static ActivityController<StartupActivity> launch(Intent intent) throws Exception {
        final ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class,
                intent == null ? new Intent(Intent.ACTION_MAIN) : intent).setup();
        // peek leaves the started intent in place for mainScreen to take.
        runUntil(() -> startup.get().isFinishing()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startup;
    }

    /** The main screen the startup flow opened, created and resumed, or null */
    public static DualPanelActivity mainScreen() throws Exception {
        // Takes the intent off the queue, so a later call sees only intents started after this
        // one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !DualPanelActivity.class.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        DualPanelActivity main = Robolectric.buildActivity(DualPanelActivity.class, next).setup().get();
        // The screen counts as ready once its master frame holds a fragment.
        runUntil(() -> false == main.isFinishing() && main.getSupportFragmentManager()
                .findFragmentById(com.selbero.azimov.R.id.frame_master) != null);
        return main;
    }

    private AppTestSupport() {
    }
}
