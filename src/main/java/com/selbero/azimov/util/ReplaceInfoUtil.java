package com.selbero.azimov.util;

import android.support.annotation.NonNull;

import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;

/**
 * Opens screens: posts the {@link ReplaceInfo} of a link on the bus, for the main screen in front.
 */
public final class ReplaceInfoUtil {

    private ReplaceInfoUtil() {
    }

    /**
     * Posts with ReplaceInfo's own back stack default; use the two-argument form to choose it.
     */
    public static void post(@NonNull Nav nav) {
        BusProvider.post(new ReplaceInfo(nav));
    }

    /**
     * @param addToBackStack whether back closes the screen when it opens beside the master
     */
    public static void post(@NonNull Nav nav, boolean addToBackStack) {
        BusProvider.post(new ReplaceInfo(nav, addToBackStack));
    }

    /**
     * Opens the object's details
     */
    public static void post(@NonNull DataObject object) {
        // Nothing is posted on the bus here: the object opens its own details.
        object.openDetails();
    }
}
