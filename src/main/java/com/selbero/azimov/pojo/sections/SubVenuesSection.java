/*
 * Lists the venues whose parent_ref is the shown object's serial, sorted by name, through the
 * query of the list section; other detail types get no query.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.SqlQuery;

/**
 * The venues inside a venue (parent_ref)
 */
public class SubVenuesSection extends ObjectListSection {

    public SubVenuesSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Nullable
    @Override
    protected SqlQuery getQuery() {
        // Null unless the details are of a venue; the serial binds to the query's single ?
        // placeholder.
        return !isType(DetailsType.VENUE) ? null : new SqlQuery().sqlAppend(
                "SELECT serial, name, subtitle, picture_url FROM venue WHERE parent_ref = ? ORDER BY name",
                mDataObject.serial());
    }

    @Override
    protected String getListedTable() {
        return DetailsType.VENUE.getKey();
    }
}
