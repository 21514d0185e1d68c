/*
 * Reads an index entry's name, picture URL and subtitle from its event_type row in the schedule
 * database, found by serial, and sets its details display type to the table name.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.SqliteDB;

/**
 * An entry of the index (an artist or speaker): a row of the event_type table
 */
public class Index extends ScheduleDBObject {
    private static final String TABLE_NAME = "event_type";

    private String mSubtitle;

    protected Index(@Nullable final String uid) {
        super(uid);
    }

    @NonNull
    public static DataObject helper() {
        return helper(Index.class);
    }

    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbTypeName() {
        return "et";
    }

    @Override
    protected void hydrate() {
        hydrateFromRow(getDb(), "SELECT name, picture_url, subtitle FROM event_type WHERE serial = ?");
    }

    @Override
    protected void readRow(@NonNull final Cursor cursor) {
        mName = SqliteDB.string(cursor, 0, null);
        mPictureUrl = SqliteDB.string(cursor, 1, null);
        mSubtitle = SqliteDB.string(cursor, 2, null);
        // Rows of this table are shown with the event_type details display.
        mDetailsDisplayType = TABLE_NAME;
    }

    @Nullable
    @Override
    public String getSubtitle() {
        // Unlike getters guarded by mHydrated, this hydrates on every call, so each call reads the
        // row again.
        hydrate();
        return mSubtitle;
    }
}
