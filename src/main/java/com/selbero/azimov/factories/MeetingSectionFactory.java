package com.selbero.azimov.factories;

import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;

/**
 * Makes the details sections of a meeting (objects of type "meeting"). A meeting's page has the
 * sections its details_display rows name, made as for other objects; flavours with meetings of
 * their own extend this factory.
 */
public class MeetingSectionFactory extends DetailsSectionFactory {

    /**
     * Adds no behaviour; all sections come from DetailsSectionFactory, and flavours override here.
     */
    public MeetingSectionFactory(DataObject obj, DetailsView view, LoaderManager.LoaderCallbacks<Cursor> callback) {
        super(obj, view, callback);
    }
}
