package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.LocationUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * A remote annotation is a location on the map that is associated with any object
 */
public class RemoteAnnotation extends DataObject {
    /** Tag for logging */
    private static final String TAG = "eb.RemoteAnnotation";

    /** Table name for the store */
    private static final String TABLE_NAME = "remote_annotation";

    @Nullable
    private Location mLocation;

    @Nullable
    private String mObjectType;

    @Nullable
    private String mObjectUid;

    @Nullable
    private Date mTimestamp;

    /**
     * Configure the table
     */
    static void migrate(Store store) {
        // Errors during migration are logged and swallowed, so a failed create leaves the table
        // missing and later queries fail inside their own try blocks.
        try {
            // Runs only when the table is absent, so column changes here never reach a table that
            // already exists.
            if (!store.tableExists(TABLE_NAME)) {
                // Create the table
                store.execute("CREATE TABLE " + TABLE_NAME + " (" +
                        "uid VARCHAR PRIMARY KEY NOT NULL," +
                        "latitude VARCHAR," +
                        "longitude VARCHAR," +
                        "object_type VARCHAR NOT NULL," +
                        "object_uid VARCHAR NOT NULL," +
                        "timestamp TIME DEFAULT NULL)");

                // This index serves the object_type/object_uid lookup used when filtering by a
                // master object in cursorForFilters.
                store.execute("CREATE INDEX " + TABLE_NAME + "_object ON " + TABLE_NAME + "(object_type,object_uid)");
            }
        } catch (Exception ex) {
            Log.e(TAG, Log.currentMethodName(), ex);
        }
    }

    /**
     * Create a {@link DataObject} with an uid. By default the uid will be null.
     *
     * @param uid unique id for object
     */
    @Override
    @NonNull
    public DataObject createWithUid(@Nullable final String uid) {
        // With a store, at most one instance per uid is kept in the cache, so callers share state
        // and edits on one reference are seen by all.
        final Store store = getStore();
        final DataObject obj;
        if (store != null) {
            obj = store.getCachedObject(uid, getDbTypeName());
            if (obj == null) {
                final DataObject newObj = new RemoteAnnotation(uid);
                // A null uid cannot be cached or looked up, so the object is marked hydrated to
                // keep hydrate from querying with a null uid.
                if (uid != null) {
                    store.setCachedObject(newObj);
                } else {
                    newObj.mHydrated = true;
                }
                return newObj;
            }
        } else {
            // Without a store nothing is cached, so each call returns a new instance.
            obj = new RemoteAnnotation(uid);
        }
        return obj;
    }

    /**
     * Constructor that takes an uid
     *
     * @param uid unique id for the object
     */
    protected RemoteAnnotation(@Nullable final String uid) {
        super(uid, Model.sharedInstance().getLocalStore());
    }

    @NonNull
    public static DataObject helper() {
        return helper(RemoteAnnotation.class);
    }

    /**
     * Get the table name for this {@link DataObject}
     *
     * @return table name
     */
    @Nullable
    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    /**
     * Get the unique name for this {@link DataObject}. Used to configure the data extension table.
     *
     * @return unique name
     */
    @Nullable
    @Override
    public String getDbTypeName() {
        // This type name is stored in object_type of other annotations and used as the cache key,
        // so changing it orphans saved rows.
        return "ra";
    }

    /**
     * Determine if a object exists in the db by a uid
     *
     * @param uid unique id of object
     * @return true if the object exists in the db
     */
    @Override
    public boolean existsInDb(@Nullable final String uid) {
        final Store store = getStore();
        // Short-circuits on a null uid or missing store without running a query.
        return uid != null && store != null && store.getString("SELECT uid FROM remote_annotation WHERE uid = ?", uid) != null;
    }

    /**
     * Hydrate the object via db query
     */
    @Override
    protected void hydrate() {
        if (!mHydrated) {
            // Stays false unless a row is found, so an unknown uid yields a hydrated but invalid
            // object.
            mValid = false;

            // Get the database
            final SqliteDB db = getStore();
            if (db == null) {
                Log.e(TAG, "hydrate no db");
                // Marked hydrated even on failure so each getter does not retry and log again.
                mHydrated = true;
                return;
            }

            // Build the sql
            String sql = "SELECT latitude, longitude, object_type, object_uid, timestamp";
            sql += " FROM " + getDbTableName() + " WHERE uid = ?";

            Cursor cursor = null;
            try {
                cursor = db.query(sql, mUid);
                // Only the first row is read; uid is the primary key so at most one matches.
                if (cursor.moveToNext()) {
                    // Latitude and longitude are stored as separate strings and combined here; a
                    // missing value is passed on as null.
                    mLocation = LocationUtil.fromStrings(SqliteDB.string(cursor, 0, null), SqliteDB.string(cursor, 1, null));
                    mObjectType = SqliteDB.string(cursor, 2, null);
                    mObjectUid = SqliteDB.string(cursor, 3, null);
                    mTimestamp = SqliteDB.date(cursor, 4);
                    mValid = true;
                }
            } catch (Exception ex) {
                Log.e(TAG, Log.currentMethodName() + " " + sql, ex);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (SQLiteException ex) {
                        Log.e(TAG, Log.currentMethodName() + " close " + sql, ex);
                    }
                }
            }
            // Set after the query whether it succeeded or threw, so hydration is attempted only
            // once per instance.
            mHydrated = true;
        }
    }

    /**
     * Handle to the object that is referenced by this remote annotation. This may be null if object could not be resolved.
     */
    @Nullable
    public DataObject getObj() {
        if (!mHydrated) {
            hydrate();
        }
        // Resolves the referenced object from the stored type name and uid; the result can be null
        // when either is null or no object matches.
        return objectForType(mObjectType, mObjectUid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public String getName() {
        String name;
        DataObject object = getObj();
        if (object != null) {
            // A per-object data extension overrides the title, and an empty value falls back to
            // the shared title.
            name = object.getDataExtensionForKey("remote_annotations_title");
            if (name == null || name.length() == 0) {
                name = KV.SEMANTICS_remote_annotations_title();
            }
        } else {
            // Without a resolvable target the annotation has no name.
            name = null;
        }
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Location getLocation() {
        if (!mHydrated) {
            hydrate();
        }
        return mLocation;
    }

    @Nullable
    public Date getTimestamp() {
        if (!mHydrated) {
            hydrate();
        }
        return mTimestamp;
    }

    /**
     * Save the object to the database
     */
    @Override
    public void save() {
        final SqliteDB db = getStore();
        try {
            if (db != null) {
                if (mDeleted) {
                    // Only the database row is removed here; the cached instance is left in the
                    // store.
                    db.execute("DELETE FROM remote_annotation WHERE uid = ?", getUid());
                } else {
                    // Hydrating first keeps unloaded columns from being written back as nulls by
                    // the REPLACE.
                    if (!mHydrated) {
                        hydrate();
                    }
                    // REPLACE inserts or overwrites the row keyed by uid, so save works for new
                    // and existing annotations alike.
                    db.execute("REPLACE INTO remote_annotation" +
                                    "( uid" +
                                    ", latitude" +
                                    ", longitude" +
                                    ", object_type" +
                                    ", object_uid" +
                                    ", timestamp" +
                                    " ) VALUES ( ?, ?, ?, ?, ?, ? )",
                            getUid(),
                            mLocation == null ? null : mLocation.getLatitude(),
                            mLocation == null ? null : mLocation.getLongitude(),
                            mObjectType,
                            mObjectUid,
                            mTimestamp);
                }
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
    }

    /**
     * Update any values that represent a remote annotation. This method will save if there are any changes.
     *
     * @param location      the location of the remote annotation. Required.
     * @param associateWith the associated object. required.
     * @param timestamp     the timestamp
     * @return true if the object has been updated
     */
    public boolean update(@NonNull final Location location,
                          @NonNull final DataObject associateWith,
                          @Nullable final Date timestamp) {
        if (!mHydrated) {
            hydrate();
        }
        boolean updated = false;
        // Locations are compared approximately, so small movements do not trigger a save.
        if (!LocationUtil.isApproximatelyEqual(mLocation, location)) {
            updated = true;
            mLocation = location;
        }
        final String ot = associateWith.getDbTypeName();
        // Null and empty strings count as equal here, so switching between them is not a change.
        if (!StringUtil.nullOrEmptyEquals(mObjectType, ot)) {
            updated = true;
            mObjectType = ot;
        }
        final String oid = associateWith.getUid();
        if (!StringUtil.nullOrEmptyEquals(mObjectUid, oid)) {
            updated = true;
            mObjectUid = oid;
        }
        // A null timestamp always counts as a change and stores the current model time; otherwise
        // the argument is stored.
        if (timestamp == null || !DateUtil.nullEquals(mTimestamp, timestamp)) {
            updated = true;
            mTimestamp = timestamp == null ? Model.currentDateTime() : timestamp;
        }
        if (updated) {
            // Saves once, after all fields are compared, so several changes cost a single write.
            save();
        }
        return updated;
    }

    /**
     * Delete all the entries in the table
     */
    @Override
    protected void doResetTable() {
        final Store store = getStore();
        if (store != null) {
            try {
                // WHERE 1 matches every row, emptying the table while keeping its schema and
                // index.
                store.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
            } catch (Exception ex) {
                Log.e(this, Log.currentMethodName(), ex);
            }
        }
    }

    /**
     * Query the uids of remote annotations, optionally limited to a master object or type
     */
    @Nullable
    @Override
    protected Cursor cursorForFilters(@Nullable final FilterSet filters,
                                      final Sort sort,
                                      final Section section) {
        Cursor cursor = null;

        // Get the database
        final SqliteDB db = getStore();
        try {
            if (db != null) {
                // Initialize query parts
                final String tableName = getDbTableName();
                // The select, from, join, where and order parts are concatenated in that order at
                // the end, so each piece carries its own leading space.
                String select = "SELECT DISTINCT ra.uid", where = "", join = "", from = " FROM " + tableName + " AS ra", order = "";
                final ArrayList<Object> args = new ArrayList<>();

                // Sections
                switch (section) {
                    // None of these sections apply to annotations; they are logged and the query
                    // still runs unsectioned.
                    case SECTION_DEFAULT:
                    case SECTION_NAME_INDEX:
                    case SECTION_NAME_INDEX_FIRST_LETTER:
                    case SECTION_ENTITY_NAME:
                    case SECTION_WHATSON:
                        Log.e(this, "Unsupported section " + section);
                        break;
                    default:
                        break;
                }

                // Filters
                final DataObject master = filters == null ? null : filters.masterType;

                // Add field specific limitations
                if (master != null) {
                    // A real master limits results to annotations of that exact object; otherwise
                    // only its type is matched, returning annotations for every object of that
                    // type.
                    if (master.isReal()) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " ra.object_type = ? AND ra.object_uid = ?";
                        args.add(master.getDbTypeName());
                        args.add(master.getUid());
                    } else {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " ra.object_type = ?";
                        args.add(master.getDbTypeName());
                    }
                }

                // Sorting
                switch (sort) {
                    // Ordering by uid gives a stable order; other sorts are logged and leave the
                    // result unordered.
                    case SORT_DEFAULT:
                        if (order.length() > 0) {
                            order += ",";
                        } else {
                            order += " ORDER BY";
                        }
                        order += " ra.uid";
                        break;
                    case SORT_NAME:
                    case SORT_DATE:
                    case SORT_DISTANCE:
                    case SORT_TIME_FROM_NOW:
                        Log.e(this, "Unsupported sort " + sort);
                        break;
                    default:
                        break;
                }
                final String sql = select + from + join + where + order;
                // Returns null when there is no store or the query throws, so callers must handle
                // a null cursor.
                cursor = db.query(sql, args);
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
        return cursor;
    }

}
