/*
 * Runs an AuthDialogRunnable directly with an OAuth service and a request token, then finds the
 * WebView inside the dialog it shows. It ends each sign-in either by feeding the page's web client
 * a callback URL that carries a problem parameter, or by cancelling the dialog. Every result
 * reaches the listener and is collected in results: false for the refusal, null for the cancel.
 */
package com.selbero.azimov.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.services.LinkedIn;
import com.selbero.azimov.view.WebAuthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.scribe.model.Token;

import java.util.ArrayList;
import java.util.List;

/** The LinkedIn sign-in page reports a refusal or a cancel to the login's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class WebAuthCallbackTest {

    /**
     * One entry per call to onFinish, in call order, shared by both sign-ins in the test.
     */
    private final List<Boolean> results = new ArrayList<>();

    private WebView openSignInPage(Activity activity) {
        new AuthDialogRunnable(activity, "http://linkedin.example/authorize?oauth_token=rt", LinkedIn.getOAuthService(),
                new Token("rt", "secret"), new OnFinishListener() {
            @Override
            public void onFinish(Boolean success) {
                results.add(success);
            }
        }).run();
        // The latest dialog is the one that run() has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first WebView it finds, or null when the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test in the condition guards the cast; a view that is not a group ends
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aRefusedOrCancelledSignInEndsTheLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = openSignInPage(activity);
        assertEquals("http://linkedin.example/authorize?oauth_token=rt", shadowOf(page).getLastLoadedUrl());
        // The callback URL carries oauth_problem=user_refused; the client reports it at once,
        // since the result is checked with no looper idling.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://linkedincallback.example?oauth_problem=user_refused", null);
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second sign-in on the same activity; its result becomes the second entry of results.
        openSignInPage(activity);
        ShadowDialog.getLatestDialog().cancel();
        // Idles the looper so the dialog's cancel handling runs before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.size());
        // A cancel reports null, which is distinct from the false reported for a refusal.
        assertNull(results.get(1));
    }
}
