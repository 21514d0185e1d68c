/*
 * Lists the index entries linked to a session through event_event_type_links. ObjectListSection
 * loads the rows and shows one per entry, and a tap opens that entry's index details.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.SqlQuery;

/**
 * The speakers / artists (index entries) taking part in a session
 */
public class ParticipantsSection extends ObjectListSection {

    public ParticipantsSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Nullable
    @Override
    protected SqlQuery getQuery() {
        // For any object other than an event the query is null, so ObjectListSection uses the
        // empty loader, gets no rows and reports HIDDEN.
        if (!isType(DetailsType.EVENT)) {
            return null;
        }
        // The third column falls back to the role when the subtitle is null or empty. Rows sort by
        // display_style in descending order, then by name.
        return new SqlQuery().sqlAppend("SELECT et.serial, et.name, IFNULL(NULLIF(et.subtitle, ''), et.role), et.picture_url"
                + " FROM event_type AS et JOIN event_event_type_links AS l ON l.event_type = et.serial"
                + " WHERE l.event = ? ORDER BY et.display_style DESC, et.name", mDataObject.serial());
    }

    @Override
    protected String getListedTable() {
        return DetailsType.INDEX.getKey();
    }
}
