package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;

import com.commonsware.cwac.merge.MergeAdapter;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.util.SqlCursorLoader;

/**
 * A list of favourites loaded from the schedule database: subclasses give the query
 * ({@link #getCursorLoader()}) and the adapter, added to {@link #mMergeAdapter} after any headers.
 * The fragment is on the bus while started.
 */
public abstract class Favorites_List_F extends AzimovList_F implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_FAVORITES = 0;

    /** The adapter of the favourites' rows */
    protected CursorAdapter mAdapter;
    /** The list's adapter: headers, then {@link #mAdapter} */
    protected MergeAdapter mMergeAdapter;
    /** Position of the row opened last, relative to {@link #mAdapter} */
    protected int mCurCheckPosition;

    /**
     * Makes the list's merge adapter; subclasses then add theirs and launch the loader
     */
    @Override
    public void initDataset() {
        // The merge adapter is set on the list first. Subclasses add any headers and then their
        // adapter, so headers come first.
        mMergeAdapter = new MergeAdapter();
        setListAdapter(mMergeAdapter);
    }

    @Override
    public void initGA() {
        mGAPageUri = Model.getPid() + "/Favorites";
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the bus exactly while started: registered in onStart, unregistered in onStop.
        BusProvider.register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, the reverse of onStart's order, so no event comes in
        // during teardown.
        BusProvider.unregister(this);
        super.onStop();
    }

    /**
     * The query of the favourites
     */
    protected abstract SqlCursorLoader getCursorLoader();

    protected void launchLoader() {
        // initLoader reuses an existing loader and its cursor; refreshListAfterFavoriteChanged
        // forces a new query instead.
        getLoaderManager().initLoader(LOADER_FAVORITES, null, this);
    }

    /**
     * Reloads the favourites
     */
    protected void refreshListAfterFavoriteChanged() {
        // Throws away the current query so that changed favourites are read again.
        getLoaderManager().restartLoader(LOADER_FAVORITES, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The subclass is asked on each creation, so a restart picks up its current query.
        return getCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            // The loader closes its cursor, and the adapter lets go of it first.
            mAdapter.swapCursor(null);
        }
    }
}
