/*
 * Models a venue as a schedule object backed by the venue table. hydrate selects a row by serial
 * and readRow copies its columns, by position, into inherited and own fields, which the getters
 * return after hydrating. createWithName turns a name into a stored serial, or else builds an
 * object that holds only that name.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.LocationUtil;
import com.pritelor.core.util.SqliteDB;

/**
 * A place of the event: a row of the venue table
 */
public class Venue extends ScheduleDBObject {
    /**
     * Names both the table queried here and the details display type set in readRow.
     */
    private static final String TABLE_NAME = "venue";

    private String mSubtitle;
    private Location mLocation;

    protected Venue(@Nullable final String uid) {
        super(uid);
    }

    @NonNull
    public static DataObject helper() {
        return helper(Venue.class);
    }

    /**
     * The venue of that name, or a venue that only has the name when the event has none of it
     */
    @NonNull
    public static DataObject createWithName(@NonNull final String name) {
        final SqliteDB db = Model.sharedInstance().getScheduleDb();
        // With no schedule database, or no venue of that name, uid stays null.
        final String uid = db == null ? null : db.getString("SELECT serial FROM venue WHERE name = ?", name);
        final Venue venue = (Venue) helper().createWithUid(uid);
        // A null uid means no row can supply the name, so it is set directly on the object.
        if (uid == null) {
            venue.mName = name;
        }
        return venue;
    }

    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbTypeName() {
        return "v";
    }

    @Override
    protected void hydrate() {
        hydrateFromRow(getDb(), "SELECT name, picture_url, subtitle, gps_lat, gps_long FROM venue WHERE serial = ?");
    }

    @Override
    protected void readRow(@NonNull final Cursor cursor) {
        // Indexes 0 to 4 follow the column order of the SELECT in hydrate; changing one requires
        // changing the other.
        mName = SqliteDB.string(cursor, 0, null);
        mPictureUrl = SqliteDB.string(cursor, 1, null);
        mSubtitle = SqliteDB.string(cursor, 2, null);
        // The coordinates are read as text and turned into a Location by LocationUtil.fromStrings.
        mLocation = LocationUtil.fromStrings(SqliteDB.string(cursor, 3, null), SqliteDB.string(cursor, 4, null));
        mDetailsDisplayType = TABLE_NAME;
    }

    @Nullable
    @Override
    public String getSubtitle() {
        // Hydrates first so that the field comes from the row rather than being read before it was
        // filled.
        hydrate();
        return mSubtitle;
    }

    @Nullable
    @Override
    public Location getLocation() {
        hydrate();
        return mLocation;
    }
}
