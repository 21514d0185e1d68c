package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;

/**
 * The logged-in user's profile, for templates ({:user.key:})
 */
public class AttendeeAuthProfile {

    private static final AttendeeAuthProfile sInstance = new AttendeeAuthProfile();

    @NonNull
    public static AttendeeAuthProfile sharedInstance() {
        return sInstance;
    }

    /**
     * A value of the profile the server gave at login, or null
     */
    @Nullable
    public String stringPropertyForKey(@Nullable String key) {
        // This is read anew on every call from the default authority's current credentials, so it
        // follows logins and logouts.
        return JsonUtil.nullString(JsonUtil.nullJso(Auth.sharedInstance().getDefaultAuthority().currentCredentials()
                .getUserDataJso(), "profile"), key);
    }
}
