/*
 * Ends the second login stage that CustomStrategyListener starts against the default authority.
 * Success performs the waiting action on the custom authority kept in the outer listener; failure
 * fails it with the same error.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;

class CustomStrategyLoginListener implements AuthAction.IListener {

    final CustomStrategyListener outer;

    CustomStrategyLoginListener(CustomStrategyListener outer) {
        this.outer = outer;
    }

    @Override
    public void complete(@NonNull AuthAction loginAction, boolean success, @Nullable AppError error) {

        // This is where we get to when the login against the default authority has finished.

        AuthAction parent = loginAction.getParent();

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
