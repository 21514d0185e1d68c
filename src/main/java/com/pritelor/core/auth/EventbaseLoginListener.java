package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;

/**
 * Second-stage listener: once the default-authority login ends, it runs or fails the original
 * action through the custom authority.
 */
class EventbaseLoginListener implements AuthAction.IListener {

    final CustomLoginListener outer;

    EventbaseLoginListener(CustomLoginListener outer) {

        this.outer = outer;
    }

    @Override
    public void complete(@NonNull AuthAction eventbaseLoginAction, boolean success, @Nullable AppError error) {

        // This handles the completion of a second stage login
        // against the default authority, then performs the parent action.

        AuthAction parent = eventbaseLoginAction.getParent();

        // Without a parent nothing is reported, even on failure.
        if (parent != null) {

            if (success) {

                outer.authority.perform(parent);
            }
            else {
                parent.failure(error);
            }
        }
    }
}
