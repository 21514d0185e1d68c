package com.selbero.azimov.services;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.Settings;
import com.selbero.azimov.model.XomoAPI;

/**
 * The account help the login offers, from settings: the password recovery page (its %s is the
 * event id), the support e-mail address and the sign-up page. Pages may be paths under the API
 * root. An unset setting turns its help off.
 */
public class AccountHelpConfiguration {

    private static final String PASSWORD_RECOVERY_URL = "CONFIG_account_password_recovery_url";
    private static final String SUPPORT_EMAIL = "CONFIG_account_support_email";
    private static final String SIGNUP_URL = "CONFIG_account_signup_url";

    public boolean isPasswordRecoveryEnabled() {
        // Enabled only means the setting exists. An empty value still counts, and absolute()
        // returns it unchanged.
        return Settings.getString(PASSWORD_RECOVERY_URL) != null;
    }

    @Nullable
    public String getPasswordRecoveryUrl(@Nullable String pid) {
        final String url = Settings.getString(PASSWORD_RECOVERY_URL);
        // Every "%s" is replaced, and a null pid leaves nothing in its place. For example,
        // "recover/%s" with pid "abc" becomes the API root followed by "recover/abc".
        return url == null ? null : absolute(url.replace("%s", pid == null ? "" : pid));
    }

    public boolean isSupportEmailEnabled() {
        return Settings.getString(SUPPORT_EMAIL) != null;
    }

    @Nullable
    public String getSupportEmailAddress() {
        return Settings.getString(SUPPORT_EMAIL);
    }

    public boolean isSignupUrlEnabled() {
        return Settings.getString(SIGNUP_URL) != null;
    }

    @Nullable
    public String getSignupUrl() {
        final String url = Settings.getString(SIGNUP_URL);
        return url == null ? null : absolute(url);
    }

    @Nullable
    private static String absolute(@Nullable String url) {
        return TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://") ? url
                : XomoAPI.getApiRoot() + url;
    }
}
