package com.selbero.azimov;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Base of the app's activities, the startup one included: applies the app's theme choice (the dark
 * theme when use_dark_theme is set) before any view is made.
 */
public class AzimovBase_Activity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate, or views and the action bar are built with the
        // manifest theme.
        if (getResources().getBoolean(R.bool.use_dark_theme)) {
            setTheme(R.style.Theme_AzimovTheme);
        }
        super.onCreate(savedInstanceState);
    }
}
