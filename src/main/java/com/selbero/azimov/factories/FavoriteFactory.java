package com.selbero.azimov.factories;

import android.support.annotation.NonNull;

import com.selbero.azimov.Controller;
import com.selbero.azimov.interfaces.Favorite;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.DataObjectFavorite;

/**
 * Makes the {@link Favorite} of an object that has no row on screen; a flavour gives its own
 * factory through {@link Controller#getFavoriteFactory()}.
 */
public class FavoriteFactory {

    /**
     * Made only when the flavour gives no factory, and only under the synchronized getInstance.
     */
    private static FavoriteFactory sDefault;

    /**
     * @return the flavour's factory, else the app's
     */
    @NonNull
    public static synchronized FavoriteFactory getInstance() {
        // Asked on every call, so a flavour's factory wins even after the default was made.
        FavoriteFactory factory = Controller.getInstance().getFavoriteFactory();
        if (factory == null) {
            if (sDefault == null) {
                sDefault = new FavoriteFactory();
            }
            factory = sDefault;
        }
        return factory;
    }

    /**
     * @return the favourite of the object, kept in the core store
     */
    @NonNull
    public Favorite getFavorite(@NonNull DataObject dataObject) {
        return new DataObjectFavorite(dataObject, null);
    }
}
