/*
 * Lists a session's sub-sessions by reusing ScheduleSection with a parent_ref query and with
 * sub-sessions included.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;

import com.selbero.azimov.enums.DetailsType;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;

/**
 * The sub-sessions of a session (parent_ref)
 */
public class SubEventSection extends ScheduleSection {

    public SubEventSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected String getEventSerialsSql() {
        // Non-event objects give null, so no serials are collected and no sessions are listed.
        return isType(DetailsType.EVENT) ? "SELECT serial FROM event WHERE parent_ref = ?" : null;
    }

    @Override
    protected boolean includeSubEvents() {
        // ScheduleSection's onCreateLoader passes this value to
        // EventsQueryBuilder.withIncludeSubEvents.
        return true;
    }
}
