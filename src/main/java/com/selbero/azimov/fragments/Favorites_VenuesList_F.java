/*
 * Lists the favourites that are rows of the venue table, for the tab's types or else the core
 * Venue type, sorted by name, with its own empty-state subtitle.
 */
package com.selbero.azimov.fragments;

import android.support.annotation.NonNull;

import com.selbero.azimov.R;
import com.selbero.azimov.model.DataObject;

import java.util.List;

/**
 * The favourites tab of the venue table
 */
public class Favorites_VenuesList_F extends Favorites_ObjectsList_F {

    @NonNull
    @Override
    protected List<? extends DataObject> loadObjects() {
        return getFavorites("venue", com.pritelor.core.model.Venue.helper());
    }

    @Override
    public String getEmptySubtitle() {
        return getString(R.string.no_favorite_venues_subtitle);
    }
}
