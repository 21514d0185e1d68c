package com.selbero.azimov.enums;

/**
 * Whether an object is one of the user's favourites (any degree above 0) after a change.
 */
public enum FavoriteStatus {
    /**
     * Tells the state after a change, not which way it changed.
     */
    FAVORITED,
    UNFAVORITED
}
