package com.selbero.azimov.pojo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The user's tickets for a session (known by its original serial): their state and how many
 */
public class TicketStatus {

    @NonNull
    private final String mOriginalSerial;
    @Nullable
    private final String mState;
    private final int mQuantity;

    /**
     * @param state the ticket system's state, e.g. "purchased"
     */
    public TicketStatus(@NonNull String originalSerial, @Nullable String state, int quantity) {
        mOriginalSerial = originalSerial;
        mState = state;
        mQuantity = quantity;
    }

    @NonNull
    public String getOriginalSerial() {
        return mOriginalSerial;
    }

    @Nullable
    public String getState() {
        return mState;
    }

    public int getQuantity() {
        return mQuantity;
    }
}
