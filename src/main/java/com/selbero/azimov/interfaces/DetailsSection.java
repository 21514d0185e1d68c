package com.selbero.azimov.interfaces;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import org.json.JSONObject;

/**
 * A section of a details screen, made from one details_display row
 */
public interface DetailsSection {

    /**
     * VISIBLE: shown; HIDDEN: built but not shown (e.g. no rows yet); NOT_ATTACHED: left out of
     * the screen
     */
    enum Status {
        HIDDEN, VISIBLE, NOT_ATTACHED
    }

    /**
     * Told when a section's content changed
     */
    interface OnSectionUpdateListener {
        void onSectionUpdate(DetailsSection section);
    }

    /**
     * The row's id; also the id of the section's loader
     */
    int getId();

    /**
     * The serial of the tab the section is on, 0 when the row names none
     */
    int getTabSerial();

    /**
     * The row's header title, null when it has none
     */
    @Nullable
    String getTitle();

    /**
     * The style options of the section's details_display row.
     */
    JSONObject getStyleOptions();

    /**
     * NOT_ATTACHED sections are left out of the screen. HIDDEN ones are built but not shown.
     */
    Status getStatus();

    /**
     * The section's view, built on the first call
     */
    View createView();

    void onRefresh();

    /**
     * The callbacks that run the section's loader, under getId() as the loader id.
     */
    void setLoaderCallback(LoaderManager.LoaderCallbacks<Cursor> callback);

    /**
     * Null for no listener.
     */
    void setOnSectionUpdateListener(@Nullable OnSectionUpdateListener listener);

    /**
     * Same contract as LoaderManager.LoaderCallbacks. The id is the section's getId().
     */
    Loader<Cursor> onCreateLoader(int id, Bundle args);

    void onLoadFinished(Loader<Cursor> loader, Cursor data);
}
