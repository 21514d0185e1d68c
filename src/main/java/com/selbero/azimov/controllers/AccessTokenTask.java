/*
 * Trades the OAuth request token and the verifier from the web login for an access token, and
 * reports success or failure in two ways: to the listener held by the AuthDialogRunnable and as a
 * LinkedInStatus event on the bus.
 */
package com.selbero.azimov.controllers;

import com.selbero.azimov.Settings;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.otto.LinkedInStatus;
import com.selbero.azimov.services.LinkedIn;

import org.scribe.exceptions.OAuthException;
import org.scribe.model.Token;
import org.scribe.model.Verifier;

class AccessTokenTask implements Runnable {
    
    final WebAuthCallback callback;
    
    final String oauthVerifier;
    
    AccessTokenTask(WebAuthCallback webAuthCallback, String oauthVerifier) {
        this.callback = webAuthCallback;
        this.oauthVerifier = oauthVerifier;
    }
    
    @Override
    public void run() {
        Verifier v = new Verifier(oauthVerifier);
        Token accessToken;
        try {
            // The service and request token come from the AuthDialogRunnable that opened the
            // dialog. On OAuthException the return means no token is saved and no friends load
            // follows.
            accessToken = callback.owner.oauthService.getAccessToken(callback.owner.requestToken, v);
        } catch (OAuthException e) {
            callback.owner.onAuthFinishListener.onFinish(false);
            BusProvider.post(new LinkedInStatus(false));
            return;
        }
        
        LinkedIn.saveLinkedInAccessTokenInPrefs(accessToken);
        callback.owner.onAuthFinishListener.onFinish(true);
        BusProvider.post(new LinkedInStatus(true));
        
        // The setting is false when absent, so friends and profile load only after it has been
        // turned on.
        boolean recommendedLinkedIn = Settings.getBoolean("CONFIG_recommended_linked_in", false);
        
        // Check if we need to load the recommendation
        if (recommendedLinkedIn) {
            LinkedIn.getLinkedInFriendsAndProfile();
        }
    }
}
