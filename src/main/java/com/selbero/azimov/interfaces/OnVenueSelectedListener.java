package com.selbero.azimov.interfaces;

/**
 * Told when a venue is picked from a list.
 */
public interface OnVenueSelectedListener {

    /**
     * indexInList is the venue's position in the list, or null.
     */
    void onVenueSelected(long venueSerial, Integer indexInList);
}
