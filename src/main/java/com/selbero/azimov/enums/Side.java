package com.selbero.azimov.enums;

/**
 * The panels of the main screen: left is the master, right the slave (the helper panel of the
 * tablet layout).
 */
public enum Side {
    /**
     * name() returns these lower-case spellings exactly, so renaming changes those strings.
     */
    left,
    right
}
