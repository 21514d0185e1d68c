/*
 * Completes a strategy sign-in that Authority.login() began. It then lets the authority's
 * finishLoginStrategy() get the authority's own login, or fails the waiting action with the
 * strategy's error.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;

class StrategyLoginListener implements AuthAction.IListener {

    final Authority authority;
    final Auth.Strategy strategy;

    StrategyLoginListener(Authority authority, Auth.Strategy strategy) {
        this.authority = authority;
        this.strategy = strategy;
    }


    @Override
    public void complete(@NonNull AuthAction strategyAction, boolean success, @Nullable AppError error) {

        // An action to log in using a strategy has finished.

        authority.setWaitingForUserInput(false);

        // The waiting flag is cleared on every outcome, even without a parent, so calls to login()
        // deferred through enqueueWithDelay() can proceed.
        AuthAction parent = strategyAction.getParent();

        if (parent != null) {

            if (success) {

                authority.finishLoginStrategy(strategy, parent);
            }
            else {
                parent.failure(error);
            }
        }
    }
}
