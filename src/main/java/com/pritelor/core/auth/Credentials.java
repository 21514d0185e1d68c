package com.pritelor.core.auth;

import android.support.annotation.Nullable;

/**
 * The tokens a login gave: the access token sent with every request to the authority's server,
 * and the single-sign-on token a custom authority passes to the default one.
 */
public interface Credentials {

    /**
     * Null when the user is not logged in. AuthorityEventbase.loggedIn tests exactly this.
     */
    @Nullable
    String getAccessToken();

    @Nullable
    String getSsoToken();
}
