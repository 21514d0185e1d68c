package com.selbero.azimov.model;

/**
 * Keys of the category screens' arguments
 */
public class Category {

    /** Serial of the selected event category (a long); -1 for none */
    public static final String KEY_SERIAL = "com.selbero.azimov.model.Category.KEY_SERIAL";
}
