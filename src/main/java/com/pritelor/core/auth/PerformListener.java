package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;

/**
 * After a validation action succeeds, sends its parent through Authority.perform(), which still
 * logs in first when needed and turns thrown errors into failures. A failed validation fails the
 * parent with the same error.
 */
class PerformListener implements AuthAction.IListener {

    final Authority authority;

    PerformListener(Authority authority) {
        this.authority = authority;
    }

    @Override
    public void complete(@NonNull AuthAction validateAction, boolean success, @Nullable AppError error) {

        AuthAction parent = validateAction.getParent();

        if (parent != null) {

            if (success) {

                authority.perform(parent);
            }
            else {

                parent.failure(error);
            }
        }
    }
}
