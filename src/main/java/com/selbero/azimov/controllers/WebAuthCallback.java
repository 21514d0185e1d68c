/*
 * Turns the WebAuthDialog outcome into a call on the owner's finish listener. A non-empty verifier
 * starts an AccessTokenTask, which reports the result itself. Failure reports false and cancelling
 * reports null.
 */
package com.selbero.azimov.controllers;

import android.text.TextUtils;

import com.selbero.azimov.util.ViewUtil;
import com.selbero.azimov.view.WebAuthDialog;

class WebAuthCallback implements WebAuthDialog.OnWebAuthFinishListener {
    
    final AuthDialogRunnable owner;
    
    WebAuthCallback(AuthDialogRunnable authDialogRunnable) {
        owner = authDialogRunnable;
    }
    
    @Override
    public void onWebAuthFinish(String requestToken, String verifier) {
        if (!TextUtils.isEmpty(verifier)) {
            // The token exchange goes over the network, so it runs on a new thread instead of
            // blocking the caller.
            new Thread(new AccessTokenTask(this, verifier)).start();
        } else {
            // Empty verifier = authentication failed
            owner.onAuthFinishListener.onFinish(false);
        }
    }
    
    @Override
    public void onWebAuthFailed(String oauthProblem) {
        // Check for invalid time error
        if (oauthProblem != null && oauthProblem.equals("timestamp_refused")) {
            // A timestamp_refused problem only adds this alert, and the listener still gets false
            // below.
            ViewUtil.displayAlertMsgOnUI("Please check your device time");
        }
        owner.onAuthFinishListener.onFinish(false);
    }
    
    @Override
    public void onWebAuthCanceled() {
        owner.onAuthFinishListener.onFinish(null);
    }
}
