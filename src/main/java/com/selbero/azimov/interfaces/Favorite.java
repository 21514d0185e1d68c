package com.selbero.azimov.interfaces;

import com.selbero.azimov.enums.FavoriteStatus;
import com.selbero.azimov.model.DataObject;

/**
 * The favourite state of one object, as the star of its row or details page shows and changes it.
 * {@link com.selbero.azimov.model.DataObjectFavorite} is the one kept in the core store.
 */
public interface Favorite {

    /**
     * The object the star belongs to.
     */
    DataObject getDataObject();

    /**
     * True while the star shows the object as a favourite.
     */
    boolean isFavorited();

    /**
     * Steps the object to its next favourite degree (back to none after the last) and tells the
     * app ({@link com.selbero.azimov.pojo.FavoriteStatusChange})
     *
     * @return the state after the change
     */
    FavoriteStatus updateFavoriteStatus();
}
