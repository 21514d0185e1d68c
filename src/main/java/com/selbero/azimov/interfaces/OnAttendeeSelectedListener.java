package com.selbero.azimov.interfaces;

/**
 * Told when an attendee is picked from a list.
 */
public interface OnAttendeeSelectedListener {

    /**
     * indexInList is the attendee's position in the list, or null.
     */
    void onAttendeeSelected(long attendeeSerial, Integer indexInList);
}
