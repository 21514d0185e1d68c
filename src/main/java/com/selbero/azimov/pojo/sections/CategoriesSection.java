/*
 * Gives ObjectListSection the SQL for its category rows, each shaped as serial, name and two NULL
 * columns. A session page lists that session's categories, an index page lists the categories of
 * the sessions of one event type, and any other type gets no query.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.SqlQuery;

/**
 * The categories of a session (its main one and its links), or of an index entry's sessions
 */
public class CategoriesSection extends ObjectListSection {

    public CategoriesSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Nullable
    @Override
    protected SqlQuery getQuery() {
        final String columns = "SELECT DISTINCT cat.serial, cat.name, NULL, NULL FROM event_category AS cat";
        if (isType(DetailsType.EVENT)) {
            // The session serial is bound twice, once for the main category reference and once for
            // the link table. DISTINCT drops a category that appears through both.
            return new SqlQuery().sqlAppend(columns + " WHERE cat.serial = (SELECT event_category_ref FROM event WHERE serial = ?)"
                    + " OR cat.serial IN (SELECT event_category FROM event_event_category_links WHERE event = ?) ORDER BY cat.name",
                    mDataObject.serial(), mDataObject.serial());
        } else if (isType(DetailsType.INDEX)) {
            // Here the object's serial is matched as an event type. The joins collect the
            // categories of every session linked to that type, sorted by name.
            return new SqlQuery().sqlAppend(columns + " JOIN event_event_category_links AS eecl ON eecl.event_category = cat.serial"
                    + " JOIN event_event_type_links AS eetl ON eetl.event = eecl.event WHERE eetl.event_type = ? ORDER BY cat.name",
                    mDataObject.serial());
        }
        return null;
    }

    /**
     * A category row opens nothing
     */
    @Nullable
    @Override
    protected String getListedTable() {
        return null;
    }
}
