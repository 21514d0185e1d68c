package com.selbero.azimov.fragments;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selbero.azimov.services.AttendeeApi;

/**
 * The user's registration for the current event (pid)
 */
public class PidDetails_F {

    /**
     * Only static methods; never instantiated.
     */
    private PidDetails_F() {
    }

    /**
     * @return true when the user is registered for the event: logged in to its attendee account
     */
    public static boolean isRegistered(@NonNull Context context) {
        return AttendeeApi.getInstance().isLoggedIn(context);
    }
}
