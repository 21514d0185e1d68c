package com.selbero.azimov.interfaces;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Offers the share action of a screen's object in its action bar
 */
public interface ShareController {

    /**
     * Adds the share item to the screen's action bar menu.
     */
    void createMenu(Menu menu, MenuInflater inflater);

    void onStart(Activity activity);

    void onStop();
}
