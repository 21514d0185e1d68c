package com.selbero.azimov.model;

/**
 * A category row (of event_category), and the keys of the category screens' arguments
 */
public abstract class Category extends DataObject {

    /** Serial of the selected event category (a long); -1 for none */
    public static final String KEY_SERIAL = "com.selbero.azimov.model.Category.KEY_SERIAL";

    /**
     * A category is made only through a subclass.
     */
    protected Category(long serial) {
        super(serial);
    }
}
