package com.selbero.azimov.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;

/** SH05: a Facebook app request sent to friends from Facebook's dialog, and its outcome told. */
@RunWith(RobolectricTestRunner.class)
public class ShareRequestTaskTest {

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Facebook's dialog for the request ends by loading the url */
    private static void requestDialogEndsWith(Activity activity, String url) {
        new ShareRequestTask(activity, "Join me at Live Oak Days").run();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = webView(dialog.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRequestIsSentFromFacebooksDialogOrCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the user is logged in to Facebook
        Session session = new Session.Builder(activity).setApplicationId("1234567890").build();
        session.open(AccessToken.createFromExistingAccessToken("fb-token", new Date(System.currentTimeMillis() + 3600000),
                new Date(), AccessTokenSource.WEB_VIEW, Collections.<String>emptyList()), null);
        Session.setActiveSession(session);

        requestDialogEndsWith(activity, "fbconnect://success?request=9001&to%5B0%5D=4242");
        assertEquals("Request sent", ShadowToast.getTextOfLatestToast());

        requestDialogEndsWith(activity, "fbconnect://cancel");
        assertEquals("Request cancelled", ShadowToast.getTextOfLatestToast());
    }
}
