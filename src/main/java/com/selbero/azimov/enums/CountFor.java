package com.selbero.azimov.enums;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * What a live section's tab counts: the session's stream messages, its polls or the users in it,
 * as the session's live info gives them.
 */
public enum CountFor {
    messages, polls, users;

    /**
     * The count in a session's live info (the answer of ActionSessionLiveInfo); 0 when absent
     */
    public int getCount(@Nullable JSONObject info) {
        // The constant's name is the JSON key, so renaming a constant changes which count is read;
        // a missing key or non-numeric value gives 0.
        return info == null ? 0 : info.optInt(name(), 0);
    }
}
