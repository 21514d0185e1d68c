/*
 * Holds what a LinkedIn OAuth login needs (the authorization URL, the service, the request token
 * and the finish listener) and shows a WebAuthDialog when run. The WebAuthCallback it hands over
 * keeps a reference back to this object, and AccessTokenTask later reads the service, token and
 * listener through it.
 */
package com.selbero.azimov.controllers;

import android.content.Context;

import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.view.WebAuthDialog;

import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

class AuthDialogRunnable implements Runnable {
    
    final String authUrl;
    
    final OAuthService oauthService;
    
    /**
     * The token from the first OAuth step. AccessTokenTask exchanges it together with the
     * verifier.
     */
    final Token requestToken;
    
    final OnFinishListener onAuthFinishListener;
    
    /** The screen the dialog shows on */
    final Context context;
    
    AuthDialogRunnable(Context context, String authUrl, OAuthService oauthService, Token requestToken, OnFinishListener onAuthFinishListener) {
        this.context = context;
        this.authUrl = authUrl;
        this.oauthService = oauthService;
        this.requestToken = requestToken;
        this.onAuthFinishListener = onAuthFinishListener;
    }
    
    @Override
    public void run() {
        new WebAuthDialog(context, authUrl, "http://linkedincallback.example", new WebAuthCallback(this)).show();
    }
}
