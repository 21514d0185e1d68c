package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.LoginStatus;

/**
 * Reports a finished logout to the waiting parent action, if there is one.
 */
class LogoutListener implements AuthAction.IListener {

    final Authority authority;

    LogoutListener(Authority authority) {
        this.authority = authority;
    }

    @Override
    public void complete(@NonNull AuthAction logoutAction, boolean success, @Nullable AppError error) {

        AuthAction parent = logoutAction.getParent();

        if (parent != null) {

            parent.handle(success, error);
        }

        // The LOGGED_OUT broadcast follows any successful logout, with or without a parent, and
        // comes after the parent was told.
        if (success) {

            LoginStatus.notify(LoginStatus.Type.LOGGED_OUT);
        }
    }
}
