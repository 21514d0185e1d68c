package com.selbero.azimov.interfaces;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A controller to handle the ActionBar actions
 */
public interface ActionBarMenuController extends LifeCycleObserver{

    /**
     * Hook for creating an options menu
     */
    boolean onCreateOptionsMenu(final Menu menu);

    /**
     * Hook for running operations after the options menu was selected
     * @param item the selected item
     * @return true if handled, false if the activity should enable standard operations
     */
    boolean onOptionsItemSelected(final MenuItem item);

    /**
     * Run on Activity OnCreate
     * @param savedInstanceState the instance state bundle
     */
    void onCreate(final Bundle savedInstanceState);

    /**
     * Mirrors the Activity onStart callback.
     */
    void onStart();

    void onStop();

    void onRestart();

    void onPause();

    void onResume();

    void onDestroy();

    /**
     * Stores controller state into the bundle that is later passed to onRestore.
     */
    void onSave(final Bundle outState);

    void onRestore(final Bundle savedInstanceState);

    /**
     * Returns true if the controller consumed the back press, so the activity should not handle
     * it.
     */
    boolean onBackPress();
}
