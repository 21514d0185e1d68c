package com.selbero.azimov;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.selbero.azimov.pojo.sections.SessionLiveSection;
import com.selbero.azimov.services.SyncLoginRequest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * For the live and game tests: a login through the app's own username/password login, and a live
 * fragment shown as its live section shows it in a session's details.
 */
public final class LiveSupport {

    private LiveSupport() {
    }

    public static void logIn(String user, String password) throws Exception {
        // Stays null until a callback runs, so the wait can tell "no answer yet" apart from a
        // failed login.
        final Boolean[] loggedIn = new Boolean[1];
        SyncLoginRequest.run(null, new SyncLoginRequest.OnSyncLoginRequest() {
            @Override
            public void onFullyFinished(boolean didAuth, int responseCode) {
                loggedIn[0] = didAuth;
            }

            @Override
            public void onNetworkError() {
                loggedIn[0] = false;
            }
        }, user, password, false);
        // The request answers off the main thread. A network error also counts as an answer, and
        // the assertion below then fails.
        FavoritesSupport.waitFor(() -> loggedIn[0] != null);
        assertTrue(loggedIn[0]);
    }

    /** The fragment of a session's live section, with the session in its arguments */
    public static <F extends Fragment> F showLive(F fragment, int sessionSerial) {
        Bundle args = new Bundle();
        // The section reads its session from this argument, so the argument is set before the
        // fragment is added.
        args.putInt(SessionLiveSection.ARG_SESSION_SERIAL, sessionSerial);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }
}
