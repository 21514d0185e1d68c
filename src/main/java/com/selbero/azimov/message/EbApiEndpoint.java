package com.selbero.azimov.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.Settings;
import com.selbero.azimov.model.XomoAPI;

/**
 * The app server's web services: each is the API_..._url setting of its name, a path under the
 * API root. A service without a setting is disabled. The postfix (an id, a sub-path) is appended
 * until changed.
 */
public enum EbApiEndpoint {
    live_authenticate,
    psn_messages,
    psn_message_detail,
    psn_message_like;

    /**
     * One value per constant, shared by every caller of that service; volatile because it may be
     * set and read on different threads.
     */
    @Nullable
    private volatile String mUrlPostfix;

    /**
     * The setting that holds the service's path
     */
    @NonNull
    public String getKey() {
        // e.g. psn_messages reads the setting "API_psn_messages_url".
        return "API_" + name() + "_url";
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(Settings.getString(getKey()));
    }

    public void setUrlPostfix(@Nullable String postfix) {
        mUrlPostfix = postfix;
    }

    /**
     * The service's URL with the postfix (a path is put under the API root), or null when disabled
     */
    @Nullable
    public String getUrl() {
        String url = Settings.getString(getKey());
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A full URL is used as it is; anything else is a path under the API root.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = XomoAPI.getApiRoot() + url;
        }
        // Read once, so a change from another thread can't come between the check and the use.
        String postfix = mUrlPostfix;
        if (TextUtils.isEmpty(postfix)) {
            return url;
        }
        // One slash is added only when neither side has one: ".../messages" with postfix "12"
        // gives ".../messages/12".
        return url.endsWith("/") || postfix.startsWith("/") ? url + postfix : url + "/" + postfix;
    }
}
