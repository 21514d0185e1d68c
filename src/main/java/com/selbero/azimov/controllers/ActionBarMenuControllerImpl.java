package com.selbero.azimov.controllers;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.ActionBarMenuController;

/**
 * Handles the Activity ActionBar/ActionMenu Controller LifeCycle
 *
 * Adds the search menu item to the action bar when search is enabled
 */
public class ActionBarMenuControllerImpl implements ActionBarMenuController {

    /**
     * Reference to the parent activity
     */
    protected final Activity mActivity;

    public ActionBarMenuControllerImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedState) {

    }

    @Override
    public void onRestore(Bundle savedState) {

    }

    @Override
    public void onSave(Bundle outState) {

    }

    /**
     * @see android.app.Activity#onStart()
     */
    public void onStart() {
    }


    /**
     * @see android.app.Activity#onRestart()
     */
    public void onRestart() {
    }

    /**
     * @see android.app.Activity#onResume()
     */
    public void onResume() {
    }

    /**
     * @see android.app.Activity#onPause()
     */
    public void onPause() {
    }

    /**
     * @see android.app.Activity#onStop()
     */
    public void onStop() {
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    public void onDestroy() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search is shown unless the setting is explicitly false.
        if (Settings.getBoolean("CONFIG_enable_search", true)){
            this.addSearchMenuItem(menu);
        }

        return true;
    }


    /**
     * Adds the search menu item
     * @param menu the menu to add the item to
     */
    private void addSearchMenuItem( Menu menu ){
        // Inflate the menu; this adds items to the action bar if it is present.
        mActivity.getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchManager searchManager =
                (SearchManager) mActivity.getSystemService(Context.SEARCH_SERVICE);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView
                = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Searchable info comes from DualPanelActivity, so queries are sent there whatever
        // activity hosts this menu.
        ComponentName cn  = new ComponentName(mActivity, DualPanelActivity.class);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(cn));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                //Collapse the action view
                searchView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Called twice: the first call may only clear the query text while the
                        // second iconifies the view.
                        searchView.setIconified(true);
                        searchView.setIconified(true);
                        MenuItemCompat.collapseActionView(searchItem);
                    }
                });

                // Returning false lets the search view carry on with its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isHandled = false;

        if (item.getItemId() == R.id.action_search ) {

            // Handle search icon presses
            mActivity.onSearchRequested();
            // The icon is swapped to mark the item as pressed; it is not restored here.
            item.setIcon(R.drawable.ic_action_refresh);
            isHandled = true;

        }

        return isHandled;
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

}
