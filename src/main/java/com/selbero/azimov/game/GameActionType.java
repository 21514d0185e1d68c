package com.selbero.azimov.game;

import android.support.annotation.NonNull;

/**
 * The app's actions that earn game points; each is known to the game server by its key (the uid
 * of a core game action type).
 */
public enum GameActionType {
    /**
     * Each key must match the uid of the core game action type. Changing a key stops that action
     * from being recorded.
     */
    ABOUT_SEND_FEEDBACK("about_send_feedback"),
    ABOUT_RATE("about_rate"),
    PHOTO_FRAME("photo_frame"),
    SHARE_TWITTER("share_twitter"),
    SHARE_FACEBOOK("share_facebook"),
    SHARE_LINKEDIN("share_linkedin"),
    SHARE_EMAIL("share_email"),
    SHARE_SMS("share_sms");

    @NonNull
    private final String mKey;

    GameActionType(@NonNull String key) {
        mKey = key;
    }

    @NonNull
    public String getKey() {
        return mKey;
    }
}
