package com.selbero.azimov.listeners;

/**
 * A step run with a number (e.g. an HTTP status) that tells whether it handled it.
 */
public interface BooleanRunnableInt {

    /**
     * @return true when the value was handled and nothing else should be done with it
     */
    boolean run(int value);
}
