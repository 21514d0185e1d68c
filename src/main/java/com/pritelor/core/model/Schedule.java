/*
 * Schedule maps one row of the event table, keyed by serial. Each getter first calls hydrate,
 * which runs a select by serial through hydrateFromRow; readRow then fills the fields by column
 * position. cursorForFilters builds the listing query, joining the local store's favourite table
 * only when a favourite or reminder filter is set.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.SqliteDB;

import java.util.Date;

/**
 * A session of the schedule: a row of the event table
 */
public class Schedule extends ScheduleDBObject {
    private static final String TABLE_NAME = "event";

    private String mSubtitle;
    private String mVenueUid;
    private Date mTimeStart;
    private Date mTimeStop;

    protected Schedule(@Nullable final String uid) {
        super(uid);
    }

    @NonNull
    public static DataObject helper() {
        return helper(Schedule.class);
    }

    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbTypeName() {
        // The type name keys this class in Store's object cache and names its favourite table
        // there, e.g. "favorite_e".
        return "e";
    }

    @Override
    protected void hydrate() {
        // The column order here must match the cursor indices readRow uses.
        hydrateFromRow(getDb(), "SELECT name, picture_url, subtitle, venue_ref, time_start, time_stop" +
                " FROM event WHERE serial = ?");
    }

    @Override
    protected void readRow(@NonNull final Cursor cursor) {
        // The indices 0 to 5 follow hydrate's select list; reordering either one without the other
        // swaps fields.
        mName = SqliteDB.string(cursor, 0, null);
        mPictureUrl = SqliteDB.string(cursor, 1, null);
        mSubtitle = SqliteDB.string(cursor, 2, null);
        mVenueUid = SqliteDB.string(cursor, 3, null);
        mTimeStart = SqliteDB.date(cursor, 4);
        mTimeStop = SqliteDB.date(cursor, 5);
        mDetailsDisplayType = TABLE_NAME;
    }

    @Nullable
    @Override
    public String getSubtitle() {
        hydrate();
        return mSubtitle;
    }

    @Nullable
    @Override
    public Date getTimeStart() {
        hydrate();
        return mTimeStart;
    }

    @Nullable
    @Override
    public Date getTimeStop() {
        hydrate();
        return mTimeStop;
    }

    @Nullable
    @Override
    public DataObject getVenue() {
        hydrate();
        // A null venue_ref gives no venue without a lookup.
        return mVenueUid == null ? null : Venue.helper().findByUid(mVenueUid);
    }

    /**
     * Sessions in time order; the favourite and hasReminder filters use the local store's
     * favourite table
     */
    @Nullable
    @Override
    protected Cursor cursorForFilters(@Nullable final FilterSet filters, @NonNull final Sort sort, @NonNull final Section section) {
        final SqliteDB db = getDb();
        if (db == null) {
            return null;
        }
        String sql = "SELECT e.serial FROM event AS e";
        // The join is added only when a filter needs the user's favourite data, so plain listings
        // do not need the local store attached.
        if (filters != null && (filters.favorite != null || filters.hasReminder != null)) {
            // attachedDynamicTable throws IllegalStateException when no schedule database is
            // loaded or the attach fails.
            sql += " LEFT JOIN " + Model.sharedInstance().getLocalStore().attachedDynamicTable(this, Store.TableType.FAVORITE) +
                    " AS fav ON fav.uid = e.serial WHERE 1";
            if (filters.favorite != null) {
                // Sessions the user never touched have no favourite row, so the left join gives
                // NULL and IFNULL counts them as degree 0, not a favourite.
                sql += filters.favorite ? " AND fav.degree > 0" : " AND IFNULL(fav.degree, 0) = 0";
            }
            if (filters.hasReminder != null) {
                sql += filters.hasReminder ? " AND fav.reminder_seconds > 0" : " AND IFNULL(fav.reminder_seconds, 0) <= 0";
            }
        }
        // Any sort other than SORT_NAME lists sessions by start time, with name breaking ties.
        sql += sort == Sort.SORT_NAME ? " ORDER BY e.name" : " ORDER BY e.time_start, e.name";
        return db.query(sql);
    }
}
