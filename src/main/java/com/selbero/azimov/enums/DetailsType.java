package com.selbero.azimov.enums;

import android.support.annotation.NonNull;

/**
 * The object types a details screen shows, by their details display type
 */
public enum DetailsType {
    EVENT("event"),
    VENUE("venue"),
    /**
     * INDEX matches the details display type "event_type"; getKey returns that string, not the
     * constant's name.
     */
    INDEX("event_type"),
    ATTENDEE("attendee");

    @NonNull
    private final String mKey;

    DetailsType(@NonNull String key) {
        mKey = key;
    }

    /**
     * @return the details_display type of the objects of this kind
     */
    @NonNull
    public String getKey() {
        return mKey;
    }
}
