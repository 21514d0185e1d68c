package com.selbero.azimov.interfaces;

/**
 * Told when an index (artist, speaker, ...) is picked from a list.
 */
public interface OnIndexSelectedListener {

    /**
     * indexInList is the picked index's position in the list, or null.
     */
    void onIndexSelected(long indexSerial, Integer indexInList);
}
