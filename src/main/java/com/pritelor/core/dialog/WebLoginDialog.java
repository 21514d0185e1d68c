package com.pritelor.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.util.Log;
import com.selbero.azimov.view.AzimovWebView;

import java.net.URL;

/**
 * Dialog to login via a web form. Will attempt to execute JavaScript in order to extract an
 * HTML snapshot and call methods on AuthAction.
 */
public class WebLoginDialog extends Dialog {

  /** Logging tag */
  public static final String TAG = "eb.WebLoginDialog";

  /** The action we check when a page starts loading */
  private final AuthAction mAction;

  /** Alternative listener mechanism */
  private final Listener mListener;

  /** The URL to load */
  private final String mUrl;

  /** The web view that is being drawn */
  private AzimovWebView mWebView;

  /** State */
  private boolean mDismissed;

  /**
   * Interface used to notify result.
   */
  public interface Listener {

    /** Called the user canceled before success */
    void onCancelled();

    /** Called if there are network errors */
    void onFailed(@NonNull WebView webView, int errorCode, @NonNull String description,
        @NonNull String failingUrl);

    /** Called when a URL is loaded, returns true if we handle the call */
    boolean handleRedirect(@NonNull WebView webView, @NonNull String url);

    /** Check if we want to get HTML */
    boolean wantsHtml(@NonNull WebView webView, @NonNull String url);

    /** Handle an HTML string */
    boolean handleHtml(@NonNull String content);
  }

  /**
   * Create a new login dialog.
   *
   * @param activity the parent context, should be an activity
   * @param url the URL to load
   * @param action the auth action to interact with
   */
  public WebLoginDialog(@NonNull Activity activity, @NonNull String url,
      @NonNull final AuthAction action) {
    // Fullscreen theme with no title bar so the web form fills the screen; the owner activity is
    // set so the dialog stays tied to it.
    super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    setOwnerActivity(activity);
    mUrl = url;
    mAction = action;
    mListener = null;
    // Cancelling the dialog (outside touch or cancel()) is forwarded to the auth action so it can
    // finish with a cancelled result.
    setOnCancelListener(new OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        action.cancel();
      }
    });
  }

  /**
   * Create a new login dialog.
   *
   * @param activity the parent context, should be an activity
   * @param url the URL to load
   * @param listener the listener to notify
   */
  public WebLoginDialog(@NonNull Activity activity, @NonNull String url,
      @NonNull final Listener listener) {
    super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    setOwnerActivity(activity);
    mUrl = url;
    mAction = null;
    mListener = listener;
    // Listener variant: cancelling the dialog reports onCancelled to the listener; mAction stays
    // null so every action branch below is skipped.
    setOnCancelListener(new OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        listener.onCancelled();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // create and add web view
    mWebView = new AzimovWebView(getContext());
    // The client must be set before loadUrl so that the first page start is already checked by the
    // redirect and URL handlers.
    mWebView.setWebViewClient(new AuthWebViewClient());
    mWebView.getSettings().setSupportZoom(true);
    mWebView.getSettings().setBuiltInZoomControls(true);
    mWebView.getSettings().setJavaScriptEnabled(true);
    // The name "HtmlGetter" must match the window.HtmlGetter call injected in onPageFinished, or
    // the HTML snapshot is never delivered.
    mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HtmlGetter");
    addContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    // show keyboard properly and load
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    mWebView.loadUrl(mUrl);
  }

  @Override
  public void dismiss() {
    // Several paths can dismiss (HTML handler, redirect, error, back press), sometimes more than
    // once for one event; the flag makes only the first call take effect.
    if (!mDismissed) {
      mDismissed = true;
      super.dismiss();
    }
  }

  @Override
  public void onBackPressed() {
    // Stop loading first so a page still in flight cannot call back into the handlers after the
    // cancel is reported.
    mWebView.stopLoading();
    dismiss();
    // Back press reports cancellation directly, since dismiss() does not fire the cancel listener.
    if (mAction != null) {
      mAction.cancel();
    }
    if (mListener != null) {
      mListener.onCancelled();
    }
  }

  /**
   * Handle a login analysis request.
   */
  class MyJavaScriptInterface {

    /**
     * Called with HTML.
     *
     * @param content the HTML content to analyse
     */
    @JavascriptInterface
    public void getHTML(@Nullable String content) {
      // getHTML is called from JavaScript, not the UI thread; a null snapshot is ignored.
      if (content != null) {
        // If both the action and the listener are set, both see the HTML; dismiss() is guarded, so
        // a double dismiss is harmless.
        if (mAction != null && mAction.getAuthority().handleLoginWebHtml(content, mAction)) {
          WebLoginDialog.this.dismiss();
        }
        if (mListener != null && mListener.handleHtml(content)) {
          WebLoginDialog.this.dismiss();
        }
      }
    }
  }

  /**
   * Web view client.
   */
  private class AuthWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      boolean handled = false;
      // A listener that claims the URL ends the login; returning true stops the web view from
      // loading it.
      if (mListener != null && mListener.handleRedirect(webView, url)) {
        dismiss();
        handled = true;
      }
      return handled;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap icon) {
      if (mAction != null) {
        try {
          // new URL throws on malformed input; that and handler errors are logged and the listener
          // check below still runs.
          boolean handled = mAction.getAuthority().handleLoginWebUrl(new URL(url), mAction);
          if (handled) {
            // The matched page is stopped before it renders, so the callback URL (which may carry
            // a code or token) is never shown.
            webView.stopLoading();
            dismiss();
            return;
          }
        } catch (Exception error) {
          Log.e(this, Log.currentMethodName(), error);
        }
      }
      boolean handled = false;
      if (mListener != null) {
        handled = mListener.handleRedirect(webView, url);
        if (handled) {
          webView.stopLoading();
          dismiss();
          return;
        }
      }
      // Always true here, because every handled path returns early.
      if (!handled) {
        super.onPageStarted(webView, url, icon);
      }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
        String failingUrl) {
      // Any load error, subresources included on platforms that report them, fails the whole login
      // and closes the dialog.
      super.onReceivedError(webView, errorCode, description, failingUrl);
      if (mAction != null) {
        mAction.failure(new AppError(errorCode, description + ": " + failingUrl));
      }
      if (mListener != null) {
        mListener.onFailed(webView, errorCode, description, failingUrl);
      }
      dismiss();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);

      if (mAction != null) {
        try {
          boolean wantsHtml = mAction.getAuthority().loginWebUrlWantsHtml(new URL(url), mAction);
          if (wantsHtml) {
            // Reads back the whole document as "<html>…</html>" and passes it to
            // MyJavaScriptInterface.getHTML via the "HtmlGetter" bridge.
            mWebView.loadUrl("javascript:window.HtmlGetter.getHTML('<html>'+" +
                "document.getElementsByTagName('html')[0].innerHTML+'</html>');");
          }
        } catch (Exception error) {
          Log.e(this, Log.currentMethodName(), error);
        }
      }

      // Checked separately from the action, so the snapshot can be injected twice when both want
      // HTML.
      if (mListener != null && mListener.wantsHtml(webView, url)) {
        mWebView.loadUrl("javascript:window.HtmlGetter.getHTML('<html>'+" +
            "document.getElementsByTagName('html')[0].innerHTML+'</html>');");
      }
    }

    /**
     * Cancelling loads nothing from a page with a bad certificate; onReceivedError is not called
     * for this, so the dialog stays open.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
      // refuse pages with invalid certificates
      handler.cancel();
    }
  }
}
