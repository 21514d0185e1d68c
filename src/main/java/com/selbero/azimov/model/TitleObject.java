package com.selbero.azimov.model;

import android.support.annotation.Nullable;

/**
 * A list entry that is only a title, e.g. the header of a group of rows
 */
public class TitleObject extends DataObject {

    @Nullable
    private final String mTitle;

    /**
     * Only the title is kept; it is what name() returns.
     */
    public TitleObject(@Nullable String title) {
        mTitle = title;
    }

    @Nullable
    @Override
    public String name() {
        return mTitle;
    }
}
