/*
 * A DetailsSection placeholder that shows and does nothing. It reports id -1, tab 0, no title and
 * empty style options, always returns NOT_ATTACHED, builds a GONE view, and ignores refreshes,
 * loader callbacks and update listeners. Its loader is SqlCursorLoader's empty loader, so code
 * that starts a loader for every section still gets a valid one from it.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.selbero.azimov.Controller;
import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.util.SqlCursorLoader;

import org.json.JSONObject;

/**
 * Stands for a row of a style without a section, or an id without a section: never shown
 */
public class InvalidSection implements DetailsSection {

    @Override
    public int getId() {
        // Every instance reports the same id, so placeholders cannot be told apart by id.
        return -1;
    }

    @Override
    public int getTabSerial() {
        return 0;
    }

    @Nullable
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public JSONObject getStyleOptions() {
        // Returns a fresh empty object, not null, so callers reading options with opt methods get
        // their defaults.
        return new JSONObject();
    }

    @Override
    public Status getStatus() {
        return Status.NOT_ATTACHED;
    }

    @Override
    public View createView() {
        final View view = new View(Controller.getContext());
        // GONE, so the placeholder takes no space even if it is added to a layout.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onRefresh() {
        // nothing to show
    }

    @Override
    public void setLoaderCallback(LoaderManager.LoaderCallbacks<Cursor> callback) {
        // loads nothing
    }

    @Override
    public void setOnSectionUpdateListener(@Nullable OnSectionUpdateListener listener) {
        // never changes
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return SqlCursorLoader.emptyLoader(Controller.getContext());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // loads nothing
    }
}
