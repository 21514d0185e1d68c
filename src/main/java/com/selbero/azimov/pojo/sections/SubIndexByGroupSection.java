/*
 * Shows the same index entries as SubIndexSection, ordered by role and then by name. It turns
 * grouping on, so ObjectListSection adds a header each time the fifth column, the role, changes.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.SqlQuery;

/**
 * {@link SubIndexSection} under a header per role (e.g. "Speaker", "Band")
 */
public class SubIndexByGroupSection extends SubIndexSection {

    public SubIndexByGroupSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Nullable
    @Override
    protected SqlQuery getQuery() {
        // IFNULL sorts entries with no role first. ObjectListSection starts with a null group, so
        // those leading rows get no header.
        return getQuery("IFNULL(et.role, ''), et.name");
    }

    @Override
    protected boolean isGrouped() {
        return true;
    }
}
