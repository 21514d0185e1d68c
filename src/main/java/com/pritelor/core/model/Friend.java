/*
 * Keeps a social-network friend's share-my-schedule state in the friend table of the local store.
 * migrate creates the table; hydrate reads one row through hydrateFromRow and readRow on first
 * use. The setters change fields in memory only, after hydrating, and save then replaces or
 * deletes the row. Favourite sessions are kept as a JSON array of uids in the favorite_events
 * column and turned back into Schedule objects by getFavoriteEvents.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A friend of the user on a social network (uid = the friend's id there), for share my schedule:
 * whether the friend shares a schedule, its favourite sessions and its attendee.
 */
public class Friend extends DataObject {
    private static final String TAG = "eb.Friend";

    private static final String TABLE_NAME = "friend";

    @Nullable
    private String mAttendeeUid;
    private boolean mIsSharing;
    /** Uids of the friend's favourite sessions */
    @Nullable
    private String[] mFavoriteEventUids;

    /**
     * Creates the table when it is missing; errors are logged
     */
    static void migrate(@NonNull final Store store) {
        try {
            if (!store.tableExists(TABLE_NAME)) {
                // The uid is the primary key, so there is one row per friend and the REPLACE in
                // save overwrites it.
                store.execute("CREATE TABLE " + TABLE_NAME + " (" +
                        "uid VARCHAR PRIMARY KEY NOT NULL," +
                        "attendee_uid VARCHAR DEFAULT NULL," +
                        "is_sharing INTEGER DEFAULT 0," +
                        "favorite_events TEXT DEFAULT NULL)");
            }
        } catch (Exception ex) {
            Log.e(TAG, Log.currentMethodName(), ex);
        }
    }

    protected Friend(@Nullable final String uid) {
        super(uid, Model.sharedInstance().getLocalStore());
    }

    @NonNull
    public static DataObject helper() {
        return helper(Friend.class);
    }

    @Nullable
    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Nullable
    @Override
    public String getDbTypeName() {
        return "fr";
    }

    @Override
    protected void hydrate() {
        // The column order must match the indexes 0 to 2 that readRow reads.
        hydrateFromRow(getStore(), "SELECT attendee_uid, is_sharing, favorite_events FROM friend WHERE uid = ?");
    }

    @Override
    protected void readRow(@NonNull final Cursor cursor) {
        mAttendeeUid = SqliteDB.string(cursor, 0, null);
        mIsSharing = SqliteDB.bool(cursor, 1, false);
        // A null column gives a null list, which getFavoriteEvents treats as no favourites.
        final JSONArray jsa = JsonUtil.jsa(SqliteDB.string(cursor, 2, null));
        mFavoriteEventUids = jsa == null ? null : JsonUtil.stringArray(jsa);
    }

    @Override
    public void save() {
        final SqliteDB db = getStore();
        try {
            if (db != null) {
                // A friend marked deleted has its row removed instead of written.
                if (mDeleted) {
                    db.execute("DELETE FROM friend WHERE uid = ?", getUid());
                } else {
                    // Hydrating before the write keeps stored values for fields that were never
                    // loaded, instead of writing the fields' defaults over them.
                    if (!mHydrated) {
                        hydrate();
                    }
                    // The favourites go in as JSON text of the uids, or NULL when there is no
                    // list.
                    db.execute("REPLACE INTO friend (uid, attendee_uid, is_sharing, favorite_events) VALUES (?, ?, ?, ?)",
                            getUid(), mAttendeeUid, mIsSharing,
                            mFavoriteEventUids == null ? null : JsonUtil.json(JsonUtil.jsa(mFavoriteEventUids)));
                }
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
    }

    @Override
    protected void doResetTable() {
        final Store store = getStore();
        if (store != null) {
            try {
                // WHERE 1 matches every row, so the table is emptied but kept.
                store.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
            } catch (Exception ex) {
                Log.e(this, Log.currentMethodName(), ex);
            }
        }
    }

    /**
     * Every friend, in uid order
     */
    @Nullable
    @Override
    protected Cursor cursorForFilters(@Nullable final FilterSet filters, @NonNull final Sort sort, @NonNull final Section section) {
        final SqliteDB db = getStore();
        try {
            if (db != null) {
                // Only the default section is handled; any other is logged and still gets the full
                // list.
                if (section != Section.SECTION_DEFAULT) {
                    Log.e(this, "Unsupported section " + section);
                }
                // SORT_NONE leaves the order to the database; every other sort orders by uid.
                return db.query("SELECT fr.uid FROM friend AS fr" + (sort == Sort.SORT_NONE ? "" : " ORDER BY fr.uid"));
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
        return null;
    }

    // ------ Properties ------------------------------------------------------------------------ //

    @Nullable
    public String getAttendeeUid() {
        if (!mHydrated) {
            hydrate();
        }
        return mAttendeeUid;
    }

    /**
     * Sets the uid of the friend's attendee; {@link #save()} writes it
     */
    public void setAttendeeUid(@Nullable final String attendeeUid) {
        // The row is loaded before the assignment, so the new value is what stays in the field
        // until save.
        if (!mHydrated) {
            hydrate();
        }
        mAttendeeUid = attendeeUid;
    }

    /**
     * The friend's attendee, when the attendee database has it
     */
    @Nullable
    @Override
    public DataObject getAttendee() {
        final String uid = getAttendeeUid();
        // A friend without an attendee uid gives null without a lookup.
        return uid == null ? null : Attendee.helper().findByUid(uid);
    }

    public boolean isSharing() {
        if (!mHydrated) {
            hydrate();
        }
        return mIsSharing;
    }

    public void setIsSharing(final boolean isSharing) {
        if (!mHydrated) {
            hydrate();
        }
        mIsSharing = isSharing;
    }

    /**
     * The sessions the friend shares as favourites
     */
    @NonNull
    public DataObject[] getFavoriteEvents() {
        if (!mHydrated) {
            hydrate();
        }
        final ArrayList<DataObject> events = new ArrayList<>();
        if (mFavoriteEventUids != null) {
            for (String uid : mFavoriteEventUids) {
                // Each session is made from its uid alone; nothing checks that the schedule has
                // it.
                events.add(Schedule.helper().createWithUid(uid));
            }
        }
        return events.toArray(new DataObject[events.size()]);
    }

    /**
     * Sets the shared favourite sessions, null for none; {@link #save()} writes them
     */
    public void setFavoriteEvents(@Nullable final DataObject[] events) {
        if (!mHydrated) {
            hydrate();
        }
        if (events == null) {
            mFavoriteEventUids = null;
        } else {
            // The uids keep the order of events; an event with a null uid leaves a null entry.
            mFavoriteEventUids = new String[events.length];
            for (int i = 0; i < events.length; i++) {
                mFavoriteEventUids[i] = events[i].getUid();
            }
        }
    }
}
