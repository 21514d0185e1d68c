package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

/**
 * Class that represents an object that is retrieved from a schedule db
 */
public abstract class ScheduleDBObject extends DataObject {

    /** Allows resolution from an original serial to an uid */
    private static final String ORIGINAL_SERIAL = "original_serial";

    // Hydrated properties
    protected String mName, mPictureUrl, mDetailsDisplayType;

    /**
     * Create an object with the specified uid
     *
     * @param uid unique id
     */
    protected ScheduleDBObject(final String uid) {
        // The object's store is the local store, while its data comes from the schedule database
        // returned by getDb.
        super(uid, Model.sharedInstance().getLocalStore());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean existsInDb(@Nullable final String uid) {
        // Verify inputs
        if (uid != null) {
            // Check to see if this object has been cached. No database query will be executed
            Store s = mStore == null ? null : mStore.get();
            // A cached instance counts as existing without touching the database.
            if (s != null && s.getCachedObject(uid, getDbTypeName()) != null) {
                return true;
            }

            // Get the database
            final SqliteDB db = getDb();
            if (db != null) {
                // Schedule tables use serial as the key column, which is treated as this object's
                // uid.
                final String sql = "SELECT serial FROM " + getDbTableName() + " WHERE serial = ?";
                final String id = db.getString(sql, uid);
                return id != null;
            }
        }
        return false;
    }

    /**
     * Get the uid of the object given it's original serial. If the column that contains the original serial doesn't exist, this will return null.
     */
    @Override
    @Nullable
    protected String getUidForOriginalSerial(@Nullable final String original_serial) {
        // Get the database
        final SqliteDB db = getDb();
        String uid = null;
        // Null or empty serials return null without a query.
        if (db != null && original_serial != null && original_serial.length() > 0) {
            // Check to see if the original serial column exists
            if (db.columnExists(getDbTableName(), ORIGINAL_SERIAL)) {
                // Perform query on for original serial uid
                final String sql = "SELECT serial FROM " + getDbTableName() + " WHERE " + ORIGINAL_SERIAL + " = ?";
                uid = db.getString(sql, original_serial);
            }
        }
        return uid;
    }

    @Nullable
    @Override
    public String getOriginalSerial() {
        // Returns null when the table has no original_serial column.
        return getColumn(ORIGINAL_SERIAL);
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
    public String getPictureUrl() {
        if (!mHydrated) {
            hydrate();
        }
        return mPictureUrl;
    }

    @Nullable
    @Override
    public String getPictureBigUrl() {
        // Read straight from the database on every call, unlike the hydrated name, picture and
        // display type fields.
        return getColumn("picture_big_url");
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public String getDetailsDisplayType() {
        if (!mHydrated) {
            hydrate();
        }
        return mDetailsDisplayType;
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public String getDesc() {
        return getColumn("description");
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public String getAccessRestriction() {
        return getColumn("access_restriction");
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public String getAccessEffect() {
        return getColumn("access_effect");
    }

    /**
     * Get the detail sections to display for this object
     */
    @NonNull
    public DetailDisplay[] getDetailSections(final boolean minimalUi, final boolean editing) {
        return DetailDisplay.getDetailSections(this, minimalUi, editing);
    }

    /**
     * Helper method to get a particular column from this db object
     *
     * @param column name of the column to get
     * @return the value of the column, null if the column doesn't exist
     */
    @Nullable
    protected String getColumn(@Nullable final String column) {
        // Get the database
        final SqliteDB db = getDb();
        String value = null;
        // No query runs without a database, uid or a non-empty column name; the result is then
        // null.
        if (db != null && mUid != null && column != null && column.length() > 0) {
            // See if the column exists
            if (db.columnExists(getDbTableName(), column)) {
                // Query the column value for this object
                final String sql = "SELECT " + column + " FROM " + getDbTableName() + " WHERE serial = ?";
                value = db.getString(sql, mUid);
            }
        }
        return value;
    }

    /**
     * Get a boolean column
     *
     * @param column       name of the column to get
     * @param defaultValue value to return if there is no other value found
     * @return boolean representation of the value
     */
    protected boolean getColumn(@Nullable final String column, final boolean defaultValue) {
        final String value = getColumn(column);
        // A missing column or null value gives defaultValue.
        return StringUtil.booleanValue(value, defaultValue);
    }

    /**
     * Get an integer column
     *
     * @param column       name of the column to get
     * @param defaultValue value to return if there is no other value found
     * @return the integer value found in the column
     */
    protected int getColumn(@Nullable final String column, final int defaultValue) {
        final String value = getColumn(column);
        // A missing column or unparseable value gives defaultValue.
        return StringUtil.intValue(value, defaultValue);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public SqliteDB getDataExtensionsDb() {
        // Data extensions for schedule objects live in the same schedule database as their rows.
        return getDb();
    }

    /**
     * Access the schedule db from the model
     */
    @Nullable
    protected SqliteDB getDb() {
        return Model.sharedInstance().getScheduleDb();
    }

}
