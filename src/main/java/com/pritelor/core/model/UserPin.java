/*
 * Stores user-placed map pins (name, subtitle, picture url, latitude and longitude) as rows in the
 * local store's user_pin table, which migrate creates when it is absent. Instances come from
 * createWithUid, which reuses the store's cached object for a uid, or from createWithLocation for
 * a new pin. Getters load the row lazily through hydrate the first time any of them is called.
 * update compares new values against the loaded ones and calls save only on a change; save either
 * replaces the row or, for a deleted pin, drops it from the cache and the table. cursorForFilters
 * returns pin uids in name order for listing.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.LocationUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.R;

import java.util.ArrayList;

/**
 * Class that represents a user pin
 */
public class UserPin extends DataObject {
    private static final String TAG = "eb.UserPin";
    
    private static final String TABLE_NAME = "user_pin";
    
    @Nullable
    private String mName;
    
    @Nullable
    private String mSubtitle;
    
    @Nullable
    private String mPinPictureUrl;
    
    /**
     * Persisted as the separate lat and lon text columns; a null location writes null to both.
     */
    @Nullable
    private Location mLocation;
    
    /**
     * The table is created only when missing, so column changes here never alter an existing
     * table. Any exception is logged and swallowed, leaving the table absent for later queries.
     */
    public static void migrate(final Store store) {
        try {
            if (!store.tableExists(TABLE_NAME)) {
                // Create the table
                final String create = "CREATE TABLE " +
                        TABLE_NAME + " (" +
                        "uid               VARCHAR PRIMARY KEY NOT NULL," +
                        "name              VARCHAR DEFAULT NULL," +
                        "subtitle          VARCHAR DEFAULT NULL," +
                        "pin_picture_url   VARCHAR DEFAULT NULL," +
                        "lat               VARCHAR DEFAULT NULL," +
                        "lon               VARCHAR DEFAULT NULL" +
                        ")";
                store.execute(create);
            }
        } catch (Exception ex) {
            Log.e( TAG, Log.currentMethodName(), ex);
        }
    }
    
    /**
     * With a store, returns the cached instance for the uid or builds and caches a new one. A null
     * uid is never cached and is marked hydrated at once, since no row can be loaded for it.
     * Without a store every call builds a fresh, uncached object.
     */
    @NonNull
    @Override
    public DataObject createWithUid(@Nullable final String uid) {
        final Store store = getStore();
        final DataObject obj;
        if (store != null) {
            obj = store.getCachedObject(uid, getDbTypeName());
            if (obj == null) {
                final DataObject newObj = new UserPin(uid);
                if (uid != null) {
                    store.setCachedObject(newObj);
                } else {
                    newObj.mHydrated = true;
                }
                return newObj;
            }
        } else {
            obj = new UserPin(uid);
        }
        return obj;
    }
    
    /**
     * Create a pin at the specified location
     */
    public UserPin createWithLocation(@NonNull final Location location) {
        // Fields are set directly and mHydrated is set to true so the first getter does not run
        // hydrate, find no row for the new uid, and overwrite them. Nothing is written to the
        // store here; the caller has to call save.
        final UserPin twb = (UserPin) createWithUid(StringUtil.uuid());
        twb.mName = Rx.s(R.string.my_pin);
        twb.mSubtitle = Rx.s(R.string.tap_and_hold_pin_to_move);
        twb.mLocation = location;
        twb.mHydrated = true;
        return twb;
    }
    
    @NonNull
    public static DataObject helper() {
        return helper( UserPin.class );
    }
    
    /**
     * Constructor that takes an uid
     *
     * @param uid unique id for the object
     */
    protected UserPin(final String uid) {
        super(uid, Model.sharedInstance().getLocalStore());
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
        return "up";
    }
    
    /**
     * Queries the table rather than the cache, so a pin that is created but not yet saved reports
     * false.
     */
    @Override
    public boolean existsInDb(final String uid) {
        final Store store = getStore();
        return uid != null && store != null && store.getString("SELECT uid FROM user_pin WHERE uid = ?", uid) != null;
    }
    
    /**
     * Hydrate the object via db query
     */
    @Override
    protected void hydrate() {
        // Hydration runs once. mValid stays false when no row matches or the query throws, but
        // mHydrated still becomes true, so a missing row is not queried again on each getter.
        if (!mHydrated) {
            mValid = false;
            
            final Store store = getStore();
            if (store == null) {
                Log.e( TAG, "hydrate no db");
                // Marking the object hydrated here stops every later getter from retrying and
                // logging again.
                mHydrated = true;
                return;
            }
            String sql = "SELECT name, subtitle, pin_picture_url, lat, lon";
            sql += " FROM " + getDbTableName() + " WHERE uid = ?";
            
            Cursor cursor = null;
            try {
                cursor = store.query(sql, mUid);
                // Only the first row is read; uid is the primary key, so at most one matches.
                if (cursor.moveToNext()) {
                    mName = SqliteDB.string(cursor, 0, null);
                    mSubtitle = SqliteDB.string(cursor, 1, null);
                    mPinPictureUrl = SqliteDB.string(cursor, 2, null);
                    // Column indexes follow the order of the select list; changing that list means
                    // changing these indexes too.
                    mLocation = LocationUtil.fromStrings(SqliteDB.string(cursor, 3, null), SqliteDB.string(cursor, 4, null));
                    mValid = true;
                }
            } catch (Exception ex) {
                Log.e( TAG, Log.currentMethodName() + " " + sql, ex);
            } finally {
                if (cursor != null) {
                    try {
                        // A failure while closing is caught and logged separately, so it cannot
                        // escape hydrate.
                        cursor.close();
                    } catch (SQLiteException ex) {
                        Log.e( TAG, Log.currentMethodName() + " close " + sql, ex);
                    }
                }
            }
            mHydrated = true;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public String getName() {
        if (!mHydrated) {
            hydrate();
        }
        return mName;
    }
    
    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public String getSubtitle() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubtitle;
    }
    
    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public String getPinPictureUrl() {
        if (!mHydrated) {
            hydrate();
        }
        return mPinPictureUrl;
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
    
    /**
     * Save the object to the database
     */
    @Override
    public void save() {
        final Store store = getStore();
        try {
            if (store != null) {
                // The cached instance is removed first, so a later createWithUid for this uid
                // builds a new object instead of handing back the deleted one.
                if (mDeleted) {
                    // Remove from the cache
                    store.removeCachedObject(this);
                    store.execute("DELETE FROM user_pin WHERE uid = ?", getUid());
                } else {
                    // REPLACE rewrites every column, so an object that was never hydrated would
                    // otherwise overwrite the stored values with nulls.
                    if (!mHydrated) {
                        hydrate();
                    }
                    // Latitude and longitude are passed as numbers and stored in the text columns;
                    // hydrate reads them back as strings through LocationUtil.fromStrings.
                    store.execute("REPLACE INTO user_pin(uid, name, subtitle, pin_picture_url, lat, lon)" + " VALUES " + "(?, ?, ?, ?, ?, ?)",
                            getUid(),
                            mName,
                            mSubtitle, mPinPictureUrl, mLocation == null ? null : mLocation.getLatitude(), mLocation == null ? null : mLocation.getLongitude());
                }
            }
        } catch (Exception ex) {
            Log.e( this, Log.currentMethodName(), ex);
        }
    }
    
    @Override
    protected void doResetTable() {
        final Store store = getStore();
        if (store != null) {
            try {
                // WHERE 1 matches every row, emptying the table while keeping its structure.
                store.execute("DELETE FROM user_pin WHERE 1");
            } catch (Exception ex) {
                Log.e( this, Log.currentMethodName(), ex);
            }
        }
    }
    
    /**
     * Update the SQLite database object
     *
     * @param name          name of the pin
     * @param subtitle      pin subtitle
     * @param pinPictureUrl picture for pin on map
     * @param location      where is this pin
     * @param pin           image type used when no picture url is given
     */
    public boolean update(final String name,
                          final String subtitle,
                          final String pinPictureUrl,
                          final Location location,
                          final int pin) {
        // Stays false unless at least one field differs, and then save runs once for all the
        // changes; the return value tells whether a save happened.
        boolean updated = false;
        
        // Make sure hydrated
        if (!mHydrated) {
            // Loading first makes the comparisons below run against stored values rather than
            // unloaded nulls.
            hydrate();
        }
        
        // Equals check
        if (!StringUtil.nullOrEmptyEquals(mName, name)) {
            updated = true;
            mName = name;
        }
        if (!StringUtil.nullOrEmptyEquals(mSubtitle, subtitle)) {
            updated = true;
            mSubtitle = subtitle;
        }
        // An explicit url wins. Without one, pin 1 to 15 gives "pin" plus the number (pin 3 gives
        // "pin3"), 100 gives "pin_tent" and 101 gives "pin_car"; any other pin leaves url null,
        // and that null is still compared with the stored url below.
        String url = pinPictureUrl;
        if (url == null) {
            if (pin > 0 && pin < 16) {
                url = "pin" + pin;
            } else if (pin == 100) {
                url = "pin_tent";
            } else if (pin == 101) {
                url = "pin_car";
            }
        }
        if (!StringUtil.nullOrEmptyEquals(mPinPictureUrl, url)) {
            updated = true;
            mPinPictureUrl = url;
        }
        // The location is replaced only when LocationUtil.isApproximatelyEqual returns false for
        // the stored and new values.
        if (!LocationUtil.isApproximatelyEqual(mLocation, location)) {
            updated = true;
            mLocation = location;
        }
        // Test for updated
        if (updated) {
            save();
        }
        return updated;
    }
    
    /**
     * Filters are not applied, so every pin uid is returned. Each listed section is logged as
     * unsupported and does not change the query. Returns null when there is no store or the query
     * throws.
     */
    @Nullable
    @Override
    protected Cursor cursorForFilters(@Nullable final FilterSet filters, final Sort sort, final Section section) {
        // Return variable for the query
        Cursor cursor = null;
        
        // Get database
        final Store store = getStore();
        
        // Build the query with filters
        try {
            if (store != null) {
                // Table name
                final String tableName = getDbTableName();
                
                // Initialize query parts
                String select = "SELECT DISTINCT up.uid", where = "", join = "", from = " FROM " + tableName + " AS up", groupBy = "", order = "", limit = "";
                // Remains empty because no clause adds placeholders; it is passed through to keep
                // the query call uniform.
                final ArrayList<Object> args = new ArrayList<>();
                
                // Sections
                switch (section) {
                    case SECTION_DEFAULT:
                    case SECTION_NAME_INDEX:
                    case SECTION_NAME_INDEX_FIRST_LETTER:
                    case SECTION_ENTITY_NAME:
                    case SECTION_WHATSON:
                        Log.e( this, "Unsupported section " + section);
                        break;
                    default:
                        break;
                }
                
                // Sorting
                switch (sort) {
                    case SORT_DEFAULT:
                    case SORT_NAME:
                        if (order.length() > 0) {
                            order += ",";
                        } else {
                            order += " ORDER BY";
                        }
                        // Names sort case-insensitively, and uid breaks ties so pins with equal
                        // names keep a stable order.
                        order += " up.name COLLATE NOCASE, up.uid";
                        break;
                    case SORT_DATE:
                    case SORT_DISTANCE:
                    case SORT_TIME_FROM_NOW:
                        // These sorts only log, leaving the query without an ORDER BY.
                        Log.e( this, "Unsupported sort " + sort);
                        break;
                    default:
                        break;
                }
                
                // Build the sql statement and execute
                final String sql = select + from + join + where + groupBy + order + limit;
                cursor = store.query(sql, args);
            }
        } catch (Exception ex) {
            Log.e( this, Log.currentMethodName(), ex);
        }
        return cursor;
    }
}
