package com.selbero.azimov.beacons;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A beacon seen, arrived at or left: its identifier, how long it has been present, its signal
 * strength and when
 */
public class BeaconVisit {

    @NonNull
    private final String mIdentifier;
    /**
     * Identifier and time are always set; duration and signal strength may be absent (null).
     */
    @Nullable
    private final Long mDurationMillis;
    @Nullable
    private final Integer mRssi;
    private final long mTimeInMillis;

    public BeaconVisit(@NonNull String identifier, @Nullable Long durationMillis, @Nullable Integer rssi, long timeInMillis) {
        mIdentifier = identifier;
        mDurationMillis = durationMillis;
        mRssi = rssi;
        mTimeInMillis = timeInMillis;
    }

    @NonNull
    public String getIdentifier() {
        return mIdentifier;
    }

    /** How long the beacon has been present, for a sighting */
    @Nullable
    public Long getDurationMillis() {
        return mDurationMillis;
    }

    @Nullable
    public Integer getRssi() {
        return mRssi;
    }

    public long getTimeInMilli() {
        return mTimeInMillis;
    }

    @Override
    public String toString() {
        // An absent duration or rssi prints as "null", since string concatenation turns null into
        // that word.
        return "BeaconVisit " + mIdentifier + " at " + mTimeInMillis + ", present " + mDurationMillis + " ms, rssi " + mRssi;
    }
}
