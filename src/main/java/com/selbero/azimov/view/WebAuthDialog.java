/*
 * Runs an OAuth 1.0a sign-in in a full-screen dialog whose web view loads the authorization URL
 * with JavaScript on. Every URL the page navigates to or starts loading is checked against the
 * callback URL prefix. The first of three events ends the sign-in through finish(): the callback,
 * a load error, or a cancel. finish() sets mDone and dismisses the dialog, so the listener hears
 * at most one outcome and later events are ignored. The page is built and loaded in onCreate, so
 * nothing happens until the dialog is shown.
 */
package com.selbero.azimov.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An OAuth 1.0a sign-in page in a dialog. When the page goes to the callback URL, its
 * oauth_token and oauth_verifier (or oauth_problem) end the sign-in; closing the dialog cancels it.
 */
public class WebAuthDialog extends Dialog {

    /**
     * At most one of these is called per dialog: token and verifier on success, the oauth_problem
     * value or a load error's description on failure, or cancel.
     */
    public interface OnWebAuthFinishListener {
        void onWebAuthFinish(String requestToken, String verifier);

        void onWebAuthFailed(String oauthProblem);

        void onWebAuthCanceled();
    }

    @NonNull
    private final String mAuthUrl;
    @NonNull
    private final String mCallbackUrl;
    @NonNull
    private final OnWebAuthFinishListener mListener;
    /**
     * Set by the first finish() and never cleared; it keeps a second outcome from reaching the
     * listener, e.g. when both shouldOverrideUrlLoading and onPageStarted see the same callback
     * URL.
     */
    private boolean mDone;

    public WebAuthDialog(@NonNull Context context, @NonNull String authUrl, @NonNull String callbackUrl,
                         @NonNull OnWebAuthFinishListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        mAuthUrl = authUrl;
        mCallbackUrl = callbackUrl;
        mListener = listener;
        // A cancel is reported only when no callback or error ended the sign-in first.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (finish()) {
                    mListener.onWebAuthCanceled();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AzimovWebView webView = new AzimovWebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Both hooks run handleCallback; onPageStarted also covers loads that do not go through
        // shouldOverrideUrlLoading, such as the first loadUrl.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleCallback(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (handleCallback(url)) {
                    // Stops the web view from going on to load the callback URL itself.
                    view.stopLoading();
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error ends the sign-in as a failure, with the web view's description in
                // place of an oauth_problem.
                if (finish()) {
                    mListener.onWebAuthFailed(description);
                }
            }
        });
        addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(mAuthUrl);
    }

    /**
     * True when the URL is the callback, which then ended the sign-in
     */
    private boolean handleCallback(String url) {
        // A prefix match, so the callback with any query string counts: the callback URL followed
        // by ?oauth_token=t&oauth_verifier=v gives onWebAuthFinish("t", "v").
        if (url == null || !url.startsWith(mCallbackUrl)) {
            return false;
        }
        // The URL is parsed only for the first end; true is still returned afterwards, so the page
        // never loads the callback.
        if (finish()) {
            Uri uri = Uri.parse(url);
            String problem = uri.getQueryParameter("oauth_problem");
            // oauth_problem wins over a token; a missing oauth_token or oauth_verifier reaches the
            // listener as null.
            if (problem != null) {
                mListener.onWebAuthFailed(problem);
            } else {
                mListener.onWebAuthFinish(uri.getQueryParameter("oauth_token"), uri.getQueryParameter("oauth_verifier"));
            }
        }
        return true;
    }

    /**
     * Closes the dialog; false when the sign-in had ended already
     */
    private boolean finish() {
        if (mDone) {
            return false;
        }
        mDone = true;
        // Dismisses only while shown, e.g. not when the cancel listener calls this after the
        // dialog has already gone.
        if (isShowing()) {
            dismiss();
        }
        return true;
    }
}
