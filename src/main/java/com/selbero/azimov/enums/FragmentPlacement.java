package com.selbero.azimov.enums;

/**
 * Where a screen opens on the main activity
 */
public enum FragmentPlacement {
    /** The left (or only) panel, in a new main activity */
    MASTER,
    /** Alone in a new main activity, as a master screen */
    INDEPENDENT,
    /** The right panel of the tablet layout, else a new main activity */
    SLAVE
}
