package com.selbero.azimov.enums;

/**
 * How the deep maps library shows its map view; passed to its MapView.getInstance by name
 */
public enum MapMode {
    /** Small, inside an item's details */
    details
}
