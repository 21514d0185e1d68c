/*
 * Lists the favourites that are rows of the event_type table, for the tab's types or else the core
 * Index type, sorted by name, with its own empty-state subtitle.
 */
package com.selbero.azimov.fragments;

import android.support.annotation.NonNull;

import com.selbero.azimov.R;
import com.selbero.azimov.model.DataObject;

import java.util.List;

/**
 * The favourites tab of the event_type table
 */
public class Favorites_IndexesList_F extends Favorites_ObjectsList_F {

    @NonNull
    @Override
    protected List<? extends DataObject> loadObjects() {
        return getFavorites("event_type", com.pritelor.core.model.Index.helper());
    }

    @Override
    public String getEmptySubtitle() {
        return getString(R.string.no_favorite_artists_subtitle);
    }
}
