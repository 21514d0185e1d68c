/*
 * Listener for an SSO step. On success it asks the default authority to log in again through SSO
 * with the loaded pid. On failure it calls resetAccessToken with the failed action on both the
 * custom authority and the Eventbase authority.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Model;

class AuthorityEventbaseSsoListener implements AuthAction.IListener {

    final AuthorityEventbase authorityEventbase;
    final Authority custom;

    AuthorityEventbaseSsoListener(AuthorityEventbase eventbase, Authority authority) {
        this.authorityEventbase = eventbase;
        this.custom = authority;
    }

    @Override
    public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
        if (success) {
            Auth auth = Auth.sharedInstance();
            auth.getDefaultAuthority().reloginSsoBecauseServerMergesPidInProfile(Model.sharedInstance().getLoadedPid());
        } else {
            // The custom authority is reset first, then the Eventbase one, so neither keeps the
            // token state from the failed attempt.
            custom.resetAccessToken(action);
            authorityEventbase.resetAccessToken(action);
        }
    }
}
