package com.selbero.azimov.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view: pages may keep data in DOM storage, as the web sign-in pages do.
 */
public class AzimovWebView extends WebView {

    public AzimovWebView(Context context) {
        super(context);
        // Set in both constructors; pages can use localStorage and sessionStorage only with DOM
        // storage on.
        getSettings().setDomStorageEnabled(true);
    }

    public AzimovWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
    }
}
