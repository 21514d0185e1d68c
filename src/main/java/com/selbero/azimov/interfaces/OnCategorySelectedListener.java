package com.selbero.azimov.interfaces;

/**
 * Told when the user picks a category of a category list
 */
public interface OnCategorySelectedListener {

    /**
     * @param serial            the category's serial
     * @param allEventsInParent true to show the events of every category under it at once
     */
    void onCategorySelected(long serial, boolean allEventsInParent);
}
