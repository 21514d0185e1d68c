package com.selbero.azimov.interfaces;

import android.view.View;

/**
 * The view an {@link com.selbero.azimov.view.EllipseFlowLayout} shows in place of the children
 * that do not fit, told how many they are.
 */
public interface EllipseHolder {

    /**
     * Called with the number of children left out, before the view shows it.
     */
    void setEllipseSize(int size);

    /**
     * The view the layout places where the hidden children would be.
     */
    View getView();
}
