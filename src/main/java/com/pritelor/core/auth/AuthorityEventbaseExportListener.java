/*
 * Listener that, once an auth action succeeds, builds an attendee-profile export action for the
 * current attendee and enqueues it. When the auth action fails it does nothing.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Attendee;

class AuthorityEventbaseExportListener implements AuthAction.IListener {

    final AuthorityEventbase authorityEventbase;

    AuthorityEventbaseExportListener(AuthorityEventbase eventbase) {
        this.authorityEventbase = eventbase;
    }

    @Override
    public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
        if (success) {
            ActionAttendeeProfile exportProfileAction =
                    new ActionAttendeeProfile(action.getActivity(), AuthAction.Type.ACTION_ATTENDEE_PROFILE_EXPORT,
                            (Attendee)Attendee.myAttendee(), null, false, null);

            // All three checks must pass, or the export is dropped without any report back to the
            // caller.
            if (exportProfileAction.isSupported() && exportProfileAction.isLoggedIn() && exportProfileAction.isAllowed()) {
                exportProfileAction.enqueue();
            }
        }
    }
}
