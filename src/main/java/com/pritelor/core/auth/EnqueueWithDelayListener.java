package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;

/**
 * Completes a check stage. When the check passed, the waiting parent action goes back on the
 * authority's queue after ENQUEUE_DELAY_MILLIS (one second) through enqueueWithDelay(); when it
 * failed, the parent fails with the same error.
 */
class EnqueueWithDelayListener implements AuthAction.IListener {

    final Authority authority;

    EnqueueWithDelayListener(Authority authority) {
        this.authority = authority;
    }


    @Override
    public void complete(@NonNull AuthAction checkAction, boolean success, @Nullable AppError error) {

        // Handles both passed and failed check stages.

        AuthAction parent = checkAction.getParent();

        if (parent != null) {

            if (success) {

                authority.enqueueWithDelay(parent);
            }
            else {

                parent.failure(error);
            }
        }
    }
}
