package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.SqlQuery;

/**
 * What the object is part of: a sub-session's session, a venue's surrounding venue (parent_ref)
 */
public class ParentObjSection extends ObjectListSection {

    public ParentObjSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Nullable
    @Override
    protected SqlQuery getQuery() {
        final String table = getListedTable();
        // This is a self-join: c is the object and p is its parent. An object without parent_ref
        // matches no row, so the section stays hidden. The table name can only be one of the two
        // fixed names from getListedTable.
        return table == null ? null : new SqlQuery().sqlAppend("SELECT p.serial, p.name, p.subtitle, p.picture_url FROM "
                + table + " AS p JOIN " + table + " AS c ON c.parent_ref = p.serial WHERE c.serial = ?", mDataObject.serial());
    }

    /**
     * Sessions and venues have parents, of their own kind
     */
    @Nullable
    @Override
    protected String getListedTable() {
        final String type = mDataObject == null ? null : mDataObject.getTableName();
        // Any other kind, or no object, gives null. That means no query and no link.
        return "event".equals(type) || "venue".equals(type) ? type : null;
    }
}
