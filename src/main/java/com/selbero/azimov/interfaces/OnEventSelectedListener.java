package com.selbero.azimov.interfaces;

import android.os.Bundle;

/**
 * Told when a session is picked from a list.
 */
public interface OnEventSelectedListener {

    /**
     * @param eventSerial the session's serial
     * @param indexInList its position in the list, or null
     * @param data        extra arguments of the pick, or null
     */
    void onEventSelected(long eventSerial, Integer indexInList, Bundle data);
}
