package com.selbero.azimov.interfaces;

/**
 * Gets the back press before the activity does.
 */
public interface OnBackPressListener {

    /**
     * @return true if the back press was consumed
     */
    boolean onBackPress();
}
