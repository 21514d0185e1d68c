/*
 * After a login action completes, runs the waiting action through doPerform() directly, skipping
 * the login check in perform(), or fails the action with the login error.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;

class DoPerformListener implements AuthAction.IListener {

    final Authority authority;

    DoPerformListener(Authority authority) {
        this.authority = authority;
    }

    @Override
    public void complete(@NonNull AuthAction loginAction, boolean success, @Nullable AppError error) {

        // Now we can actually do something for real.

        try {

            AuthAction parent = loginAction.getParent();

            if (parent != null) {

                if (success) {

                    authority.doPerform(parent);
                }
                else {

                    parent.failure(error);
                }
            }
        }
        catch (Throwable t) {

            // doPerform() throws checked exceptions. rethrow() passes any throwable on unchanged
            // to the caller of complete(), instead of failing the action as perform() does.
            throw rethrow(t);
        }

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
