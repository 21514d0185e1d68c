/*
 * Lists index entries either linked to a session or placed at a venue, building the query that
 * fits the object's type. ObjectListSection loads and shows the rows and opens an entry's index
 * details on a tap. getQuery(String) lets subclasses choose the order of the rows.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.SqlQuery;

/**
 * The index entries (speakers, artists) of a session or of a venue, in one list
 */
public class SubIndexSection extends ObjectListSection {

    public SubIndexSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    /**
     * @param orderBy the rows' order
     */
    @Nullable
    protected SqlQuery getQuery(String orderBy) {
        // The query has five columns: serial, name, subtitle falling back to role, picture and
        // role. Only grouped subclasses read the fifth column.
        final String columns = "SELECT et.serial, et.name, IFNULL(NULLIF(et.subtitle, ''), et.role), et.picture_url, et.role"
                + " FROM event_type AS et";
        if (isType(DetailsType.EVENT)) {
            // orderBy is joined into the SQL text rather than bound as an argument, so it must be
            // a valid ORDER BY expression.
            return new SqlQuery().sqlAppend(columns + " JOIN event_event_type_links AS l ON l.event_type = et.serial"
                    + " WHERE l.event = ? ORDER BY " + orderBy, mDataObject.serial());
        } else if (isType(DetailsType.VENUE)) {
            return new SqlQuery().sqlAppend(columns + " WHERE et.venue_ref = ? ORDER BY " + orderBy, mDataObject.serial());
        }
        // Any other object type gives null, so the section loads nothing and stays hidden.
        return null;
    }

    @Nullable
    @Override
    protected SqlQuery getQuery() {
        return getQuery("et.name");
    }

    @Override
    protected String getListedTable() {
        return DetailsType.INDEX.getKey();
    }
}
