/*
 * Lists sessions as schedule rows. getEventSerials runs getEventSerialsSql with the object's
 * serial to collect session serials, and onCreateLoader passes those serials to EventsQueryBuilder
 * to build the loader. The rows come from an EventAdapter whose click handler opens the tapped
 * session's details. Subclasses change which sessions appear by overriding getEventSerialsSql and
 * includeSubEvents.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;
import android.view.View;

import com.selbero.azimov.adapter.EventAdapter;
import com.selbero.azimov.adapter.RowAdapter;
import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventsQueryBuilder;
import com.selbero.azimov.util.SqliteDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions of an index entry (speaker, artist) or of a venue, as schedule rows; a row opens
 * the session
 */
public class ScheduleSection extends LinearAdapterSection {

    public ScheduleSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected RowAdapter getRowAdapter() {
        return EventAdapter.newInstance(getActivity(), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The serial is read from the tapped row's view tag, so this handler relies on
                // EventAdapter putting it there.
                new Event(EventAdapter.getEventSerialFromViewTag(view)).openDetails();
            }
        }, "details");
    }

    /**
     * @return the query of the serials of the listed sessions, null when the object has none
     */
    protected String getEventSerialsSql() {
        // Index entries are matched through the link table and venues through venue_ref. Each
        // query takes the object's serial as its only argument.
        if (isType(DetailsType.INDEX)) {
            return "SELECT event FROM event_event_type_links WHERE event_type = ?";
        } else if (isType(DetailsType.VENUE)) {
            return "SELECT serial FROM event WHERE venue_ref = ?";
        }
        return null;
    }

    /**
     * @return true to list sub-sessions too
     */
    protected boolean includeSubEvents() {
        return false;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The serials are gathered synchronously on the calling thread before the loader is built.
        // An empty array is passed when there is no query or no database.
        return EventsQueryBuilder.with(mContext)
                .withEventSerialsIn(getEventSerials())
                .withIncludeSubEvents(includeSubEvents())
                .getSqlCursorLoader();
    }

    @NonNull
    private Integer[] getEventSerials() {
        final List<Integer> serials = new ArrayList<>();
        final String sql = getEventSerialsSql();
        final SqliteDB db = Database.getDB(mContext);
        // With no query for the type, or no database, the list stays empty; a plain session object
        // here, for example, yields zero serials.
        if (sql != null && db != null) {
            final Cursor cursor = db.query(sql, mDataObject.serial());
            // The finally block closes the cursor even if reading a row throws.
            try {
                while (cursor.moveToNext()) {
                    serials.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
        }
        // The array is created at the list's size, so toArray fills it in place.
        return serials.toArray(new Integer[serials.size()]);
    }
}
