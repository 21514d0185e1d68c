// Stand-in for the Gimbal SDK's visit (com.gimbal.android, not served).
package com.gimbal.android;

/**
 * A stay at a place: the place, when it was entered and left (0 while there)
 */
public class Visit {

    private final Place mPlace;
    private final long mArrivalTimeInMillis;
    private final long mDepartureTimeInMillis;

    public Visit(Place place, long arrivalTimeInMillis, long departureTimeInMillis) {
        mPlace = place;
        mArrivalTimeInMillis = arrivalTimeInMillis;
        mDepartureTimeInMillis = departureTimeInMillis;
    }

    public Place getPlace() {
        return mPlace;
    }

    public long getArrivalTimeInMillis() {
        return mArrivalTimeInMillis;
    }

    public long getDepartureTimeInMillis() {
        return mDepartureTimeInMillis;
    }
}
