package com.pritelor.core.model;

import android.database.Cursor;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Base of every record. A prototype made by {@link #helper(Class)} (with a null uid) acts as the
 * access object of its type: createWithUid, findByUid, listForFilters... Instances load their
 * values lazily in {@link #hydrate()}.
 */
public abstract class DataObject {
    private static final String TAG = "eb.DataObject";

    public static final DataObject[] EMPTY_ARRAY = new DataObject[0];

    /** Default length of an object that has a start time but no stop time */
    private static final long DEFAULT_DURATION_MILLIS = 60 * 60 * 1000;

    public enum Sort {
        SORT_DEFAULT, SORT_NAME, SORT_DATE, SORT_DISTANCE, SORT_TIME_FROM_NOW, SORT_NONE
    }

    public enum Section {
        SECTION_DEFAULT, SECTION_NAME_INDEX, SECTION_NAME_INDEX_FIRST_LETTER, SECTION_ENTITY_NAME, SECTION_WHATSON
    }

    /** The types that {@link #helperForType(String)} and {@link #objectForType(String, String)} know */
    private static final Class<?>[] TYPES = {
            Schedule.class, Index.class, Venue.class, Attendee.class, AgendaItem.class, BeaconAction.class,
            DataSet.class, Friend.class, GameAction.class, GameActionType.class, GamePlayer.class, GameRank.class,
            GameSection.class, Intro.class, Lead.class, Match.class, Message.class, PollQuestion.class, Quiz.class,
            QuizQuestion.class, RemoteAnnotation.class, UserPin.class
    };

    /**
     * One prototype per class, built on first use; reads and writes hold this map's lock.
     */
    private static final HashMap<Class<?>, DataObject> sHelpers = new HashMap<>();

    protected String mUid;
    protected boolean mHydrated;
    protected boolean mValid;
    protected boolean mDeleted;
    @Nullable
    protected WeakReference<Store> mStore;

    protected DataObject(@Nullable final String uid, @Nullable final Store store) {
        mUid = uid;
        mStore = store == null ? null : new WeakReference<>(store);
    }

    // ------ Prototypes ------------------------------------------------------------------------ //

    /**
     * The prototype of a type, made once with a null uid through its (String uid) constructor
     */
    @NonNull
    public static DataObject helper(@NonNull final Class<? extends DataObject> cls) {
        // The lock makes two threads asking at once get the same prototype.
        synchronized (sHelpers) {
            DataObject helper = sHelpers.get(cls);
            if (helper == null) {
                try {
                    final Constructor<? extends DataObject> constructor = cls.getDeclaredConstructor(String.class);
                    // Subclass constructors, such as Attendee's, are protected, so reflection
                    // needs access turned on.
                    constructor.setAccessible(true);
                    helper = constructor.newInstance((String) null);
                } catch (Exception ex) {
                    throw new IllegalStateException("No prototype for " + cls.getName(), ex);
                }
                // A prototype is never loaded: isValid() returns false without querying.
                helper.mHydrated = true;
                sHelpers.put(cls, helper);
            }
            return helper;
        }
    }

    /**
     * Afterwards helper() builds fresh prototypes; ones handed out before stay in use by whoever
     * holds them.
     */
    static void forgetHelpers() {
        synchronized (sHelpers) {
            sHelpers.clear();
        }
    }

    /**
     * The prototype whose {@link #getDbTypeName()} is the given type name, or null
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static DataObject helperForType(@Nullable final String typeName) {
        if (typeName != null) {
            // Types are built in this order until one matches, and the first match wins, so type
            // names must be unique. Each type needs a (String) constructor or helper throws.
            for (Class<?> cls : TYPES) {
                final DataObject helper = helper((Class<? extends DataObject>) cls);
                if (typeName.equals(helper.getDbTypeName())) {
                    return helper;
                }
            }
        }
        return null;
    }

    /**
     * The object of a type name with a uid, or null for an unknown type
     */
    @Nullable
    public static DataObject objectForType(@Nullable final String typeName, @Nullable final String uid) {
        final DataObject helper = helperForType(typeName);
        // Unlike createWithUid, a null uid gives null here rather than an unloaded object.
        return helper == null || uid == null ? null : helper.createWithUid(uid);
    }

    /**
     * The object of this type with that uid: the store's cached instance when there is one
     */
    @NonNull
    public DataObject createWithUid(@Nullable final String uid) {
        final Store store = getStore();
        // The cache is keyed by uid and type name. Without a store, every call builds a new
        // instance.
        DataObject obj = store == null || uid == null ? null : store.getCachedObject(uid, getDbTypeName());
        if (obj == null) {
            try {
                final Constructor<? extends DataObject> constructor = getClass().getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
                obj = constructor.newInstance(uid);
            } catch (Exception ex) {
                throw new IllegalStateException("Can't make a " + getClass().getName(), ex);
            }
            if (uid == null) {
                // A null uid can't be looked up, so there is nothing to load
                obj.mHydrated = true;
            } else if (store != null) {
                // Only real objects with a store are cached, so later calls with that uid share
                // this instance.
                store.setCachedObject(obj);
            }
        }
        return obj;
    }

    /**
     * The object with this uid, or null when it is not in the database
     */
    @Nullable
    public DataObject findByUid(@Nullable final String uid) {
        // Costs a query per call; createWithUid alone never checks the database.
        return existsInDb(uid) ? createWithUid(uid) : null;
    }

    @NonNull
    public DataObject[] findObjectsForUids(@Nullable final String[] uids) {
        final ArrayList<DataObject> result = new ArrayList<>();
        if (uids != null) {
            for (String uid : uids) {
                // Uids not found are skipped, so the result keeps the input order but may be
                // shorter; repeated uids repeat.
                final DataObject obj = findByUid(uid);
                if (obj != null) {
                    result.add(obj);
                }
            }
        }
        return result.toArray(new DataObject[result.size()]);
    }

    /**
     * A cursor whose first column is the uid of each object that passes the filters
     */
    @Nullable
    protected Cursor cursorForFilters(@Nullable final FilterSet filters, @NonNull final Sort sort, @NonNull final Section section) {
        // Types that don't override this list nothing: listForFilters returns an empty array.
        return null;
    }

    @NonNull
    public DataObject[] listForFilters(@Nullable final FilterSet filters, @NonNull final Sort sort) {
        final ArrayList<DataObject> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = cursorForFilters(filters, sort, Section.SECTION_DEFAULT);
            while (cursor != null && cursor.moveToNext()) {
                result.add(createWithUid(SqliteDB.string(cursor, 0, null)));
            }
        } catch (Exception ex) {
            // Errors are logged; objects read before the error are still returned.
            Log.e(TAG, Log.currentMethodName() + " " + getDbTableName(), ex);
        } finally {
            // Closed on every path, including when createWithUid throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result.toArray(new DataObject[result.size()]);
    }

    @NonNull
    public HashMap<String, DataObject> mapForFilters(@Nullable final FilterSet filters) {
        final HashMap<String, DataObject> result = new HashMap<>();
        // SORT_NONE, since a map keeps no order.
        for (DataObject obj : listForFilters(filters, Sort.SORT_NONE)) {
            // Repeated uids collapse to one entry.
            result.put(obj.getUid(), obj);
        }
        return result;
    }

    /**
     * Every object of this type marked as a favourite
     *
     * @param onlyUnsynced only those whose favourite state is not synced to the server yet
     */
    @NonNull
    public DataObject[] getAllFavorites(final boolean onlyUnsynced) {
        final Store store = getStore();
        final ArrayList<DataObject> result = new ArrayList<>();
        if (store != null) {
            for (String uid : store.getFavoriteUids(this, onlyUnsynced)) {
                result.add(createWithUid(uid));
            }
        }
        return result.toArray(new DataObject[result.size()]);
    }

    public void resetTable() {
        doResetTable();
    }

    /**
     * Empties this type's table. Downloaded types have nothing to reset.
     */
    protected void doResetTable() {
    }

    // ------ Identity and storage -------------------------------------------------------------- //

    @Nullable
    public String getUid() {
        return mUid;
    }

    /**
     * A real object has a uid; a prototype has none
     */
    public boolean isReal() {
        return mUid != null;
    }

    public boolean isValid() {
        if (!mHydrated) {
            hydrate();
        }
        return mValid;
    }

    @Nullable
    public Store getStore() {
        return mStore == null ? null : mStore.get();
    }

    /**
     * The table of this type's rows, null for a type without one
     */
    @Nullable
    public String getDbTableName() {
        return null;
    }

    /**
     * The short unique name of this type, null for a type that is not stored
     */
    @Nullable
    public String getDbTypeName() {
        return null;
    }

    /**
     * True when the store's table of this type has a row with that uid
     */
    public boolean existsInDb(@Nullable final String uid) {
        final Store store = getStore();
        final String table = getDbTableName();
        return uid != null && store != null && table != null &&
                store.getString("SELECT uid FROM " + table + " WHERE uid = ?", uid) != null;
    }

    /**
     * Loads the object's values. Objects without a table of their own have nothing to load.
     */
    protected void hydrate() {
        mHydrated = true;
    }

    /**
     * Loads the object's values, once, from the row the query finds with the uid as its argument,
     * by {@link #readRow(Cursor)}. The object is valid when there is a row; errors are logged.
     */
    protected void hydrateFromRow(@Nullable final SqliteDB db, @NonNull final String sql) {
        if (mHydrated) {
            return;
        }
        // Reset first, so a missing row or a failed query leaves the object invalid.
        mValid = false;
        if (db != null && mUid != null) {
            try {
                final Cursor cursor = db.query(sql, mUid);
                try {
                    // Only the first row is read.
                    if (cursor.moveToNext()) {
                        readRow(cursor);
                        mValid = true;
                    }
                } finally {
                    // Closed even when readRow throws.
                    cursor.close();
                }
            } catch (Exception ex) {
                Log.e(this, Log.currentMethodName() + " " + mUid, ex);
            }
        }
        // Set even after a failure or without a database, so the object is never loaded again: one
        // made before the database exists stays invalid.
        mHydrated = true;
    }

    /**
     * Takes the values of the row {@link #hydrateFromRow} found. Types that load otherwise read
     * nothing here.
     */
    protected void readRow(@NonNull final Cursor cursor) {
    }

    /**
     * Writes the object. Downloaded objects are read-only and have nothing to write.
     */
    public void save() {
    }

    public void delete() {
        // Only flags the object; save() writes the deletion, and the base save() does nothing.
        mDeleted = true;
        save();
    }

    /**
     * Tells the listeners of {@link DataObjectStatus} that this object changed
     */
    public void notifyChanged() {
        DataObjectStatus.notifyChanged(this, null, 0);
    }

    @Nullable
    protected String getUidForOriginalSerial(@Nullable final String originalSerial) {
        return null;
    }

    @Nullable
    public String getOriginalSerial() {
        return null;
    }

    /**
     * A globally unique id: the type name and the uid
     */
    @Nullable
    public String getGuid() {
        return mUid == null ? null : getDbTypeName() + StringUtil.COLON + mUid;
    }

    // ------ Data extensions ------------------------------------------------------------------- //

    @Nullable
    public String getDataExtensionsTableName() {
        return getDbTableName();
    }

    @Nullable
    public SqliteDB getDataExtensionsDb() {
        return getStore();
    }

    @Nullable
    public String getDataExtensionForKey(@Nullable final String key) {
        final String[] values = getDataExtensionsForKey(key);
        // With several rows for the key, the first one the query returns wins.
        return values.length == 0 ? null : values[0];
    }

    @NonNull
    public String[] getDataExtensionsForKey(@Nullable final String key) {
        final SqliteDB db = getDataExtensionsDb();
        final String table = getDataExtensionsTableName();
        // A missing table or any null part gives no values rather than a query error.
        if (db == null || key == null || table == null || mUid == null || !db.tableExists("data_extensions")) {
            return StringUtil.EMPTY_ARRAY;
        }
        return db.getStrings("SELECT value FROM data_extensions WHERE key = ? AND serial_ref = ? AND table_name = ?",
                key, mUid, table);
    }

    @NonNull
    public HashMap<String, String> getDataExtensions() {
        final SqliteDB db = getDataExtensionsDb();
        final String table = getDataExtensionsTableName();
        if (db == null || table == null || mUid == null || !db.tableExists("data_extensions")) {
            return StringUtil.EMPTY_MAP;
        }
        return db.getStringMap("SELECT key, value FROM data_extensions WHERE serial_ref = ? AND table_name = ?", mUid, table);
    }

    public void setDataExtensionValue(@Nullable final String key, @Nullable final String value) {
        final SqliteDB db = getDataExtensionsDb();
        if (db != null && key != null && mUid != null) {
            // Deleting first keeps one row per key and object.
            db.execute("DELETE FROM data_extensions WHERE key = ? AND serial_ref = ? AND table_name = ?",
                    key, mUid, getDataExtensionsTableName());
            db.execute("INSERT INTO data_extensions (key, serial_ref, table_name, value) VALUES (?, ?, ?, ?)",
                    key, mUid, getDataExtensionsTableName(), value);
        }
    }

    /**
     * @return true when the value changed
     */
    public boolean updateDataExtensionValue(@Nullable final String key, @Nullable final String value) {
        // No write when the stored and new values already match.
        if (StringUtil.nullOrEmptyEquals(getDataExtensionForKey(key), value)) {
            return false;
        }
        setDataExtensionValue(key, value);
        return true;
    }

    /**
     * Data extensions that come as JSON with the object rather than from a table
     */
    public boolean hasJsonDataExtensions() {
        return false;
    }

    @Nullable
    public JSONObject getJsonDataExtensions() {
        return null;
    }

    /**
     * The feedback set named by the data extension of that key
     */
    @Nullable
    public FeedbackSet getFeedbackSetFromDataExtensions(@Nullable final String key) {
        final String uid = getDataExtensionForKey(key);
        // Null when the key is missing or names a feedback set not in the database.
        return uid == null ? null : (FeedbackSet) FeedbackSet.helper().findByUid(uid);
    }

    // ------ Properties ------------------------------------------------------------------------ //

    /**
     * A property by name, for templates
     */
    @Nullable
    public String stringPropertyForKey(@Nullable final String key) {
        final Object value = objectPropertyForKey(key);
        return value == null ? null : value.toString();
    }

    @Nullable
    public Object objectPropertyForKey(@Nullable final String key) {
        if (key == null) {
            return null;
        }
        switch (key) {
            case "uid":
                return getUid();
            case "name":
                return getName();
            case "subtitle":
                return getSubtitle();
            case "desc":
                return getDesc();
            case "picture_url":
                return getPictureUrl();
            case "link":
                return getLinkUrl();
            case "venue":
                return getVenue();
            case "attendee":
                return getAttendee();
            default:
                // Any other key is read as a data extension, so an extension named like a case
                // above, such as "name", is never reached this way.
                return getDataExtensionForKey(key);
        }
    }

    /**
     * The object of the given type name this object relates to: itself, its venue or its attendee
     */
    @Nullable
    public DataObject getRelatedType(@Nullable final String typeName) {
        if (typeName == null) {
            return null;
        }
        // Checked in this order: itself, then its venue, then its attendee; the first match wins.
        if (typeName.equals(getDbTypeName())) {
            return this;
        }
        final DataObject venue = getVenue();
        if (venue != null && typeName.equals(venue.getDbTypeName())) {
            return venue;
        }
        final DataObject attendee = getAttendee();
        if (attendee != null && typeName.equals(attendee.getDbTypeName())) {
            return attendee;
        }
        return null;
    }

    /**
     * The prototype of this object's type
     */
    @NonNull
    public DataObject getMasterType() {
        return helper(getClass());
    }

    @Nullable
    public String getName() {
        return null;
    }

    @Nullable
    public String getNameFirst() {
        return null;
    }

    @Nullable
    public String getNameLast() {
        return null;
    }

    @Nullable
    public String getSubtitle() {
        return null;
    }

    @Nullable
    public String getCellSubtitle() {
        return getSubtitle();
    }

    @Nullable
    public String getHeaderSubtitle() {
        return getSubtitle();
    }

    @Nullable
    public String getDesc() {
        return null;
    }

    @Nullable
    public String getAddressName() {
        return null;
    }

    @Nullable
    public String getPictureUrl() {
        return null;
    }

    @Nullable
    public String getPictureBigUrl() {
        return getPictureUrl();
    }

    @Nullable
    public String getPictureOverlayUrl() {
        return null;
    }

    @Nullable
    public String getPinPictureUrl() {
        return null;
    }

    @Nullable
    public String getLeftImageUrl() {
        return null;
    }

    @Nullable
    public String getTopRightImageUrl() {
        return null;
    }

    @Nullable
    public String getTopRightImageBigUrl() {
        return getTopRightImageUrl();
    }

    @Nullable
    public String getTilesBgUrl() {
        return null;
    }

    @Nullable
    public String getLinkUrl() {
        return null;
    }

    @Nullable
    public String getMusicLink() {
        return null;
    }

    @Nullable
    public String getVideoLink() {
        return null;
    }

    @Nullable
    public String getDisplayStyle() {
        return null;
    }

    /**
     * The type of the details_display rows that describe this object's details
     */
    @Nullable
    public String getDetailsDisplayType() {
        return getDbTypeName();
    }

    public int getAccess() {
        return 0;
    }

    @Nullable
    public String getAccessRestriction() {
        return null;
    }

    @Nullable
    public String getAccessEffect() {
        return null;
    }

    @NonNull
    public String[] getAccessScope() {
        return StringUtil.EMPTY_ARRAY;
    }

    @Nullable
    public Location getLocation() {
        return null;
    }

    @Nullable
    public DataObject getVenue() {
        return null;
    }

    @Nullable
    public DataObject getAttendee() {
        return null;
    }

    @Nullable
    public DataObject getLead() {
        return null;
    }

    @Nullable
    public DataObject getTopFilter() {
        return null;
    }

    @Nullable
    public DataObject getHeaderParentObj() {
        return null;
    }

    public boolean getHeaderShowParentObj() {
        return getHeaderParentObj() != null;
    }

    @NonNull
    public DataObject[] getChildren() {
        return EMPTY_ARRAY;
    }

    @Nullable
    public DataObject getFirstByTimeStart() {
        return null;
    }

    @Nullable
    public DataObject getLastByTimeStart() {
        return null;
    }

    public boolean getCellShowFavorite() {
        return canBeFavorited();
    }

    public boolean getCellShowLeftImage() {
        return getLeftImageUrl() != null;
    }

    public boolean getCellShowTopRightImage() {
        return getTopRightImageUrl() != null;
    }

    public boolean isMyself() {
        return false;
    }

    /**
     * To be announced: no time set yet
     */
    public boolean isTBA() {
        return getTimeStart() == null;
    }

    public boolean getRegistrationRequired() {
        return false;
    }

    @Nullable
    public Date getTimeStart() {
        return null;
    }

    @Nullable
    public Date getTimeStop() {
        return null;
    }

    /**
     * The stop time, or an hour after the start when there is none
     */
    @Nullable
    public Date getTimeStopDefaulted() {
        final Date stop = getTimeStop();
        if (stop != null) {
            return stop;
        }
        final Date start = getTimeStart();
        // Example: a start at 10:00 with no stop gives 11:00.
        return start == null ? null : new Date(start.getTime() + DEFAULT_DURATION_MILLIS);
    }

    // ------ Favourites, reminders and calendar ------------------------------------------------ //

    public boolean canBeFavorited() {
        return getDbTypeName() != null;
    }

    public boolean canEditFavorite() {
        return canBeFavorited();
    }

    public int getFavoriteDegree() {
        final Store store = getStore();
        // Prototypes and objects without a store report 0.
        return store == null || mUid == null ? 0 : store.getFavoriteDegree(this);
    }

    public boolean isFavorite() {
        return getFavoriteDegree() > 0;
    }

    /**
     * Seconds before the start at which the reminder goes off; 0 or less when none is set
     */
    public double getReminderSeconds() {
        final Store store = getStore();
        return store == null || mUid == null ? 0 : store.getReminderSeconds(this);
    }

    /**
     * Sets the reminder that many seconds before the start; 0 removes it
     */
    public void setReminderSeconds(final double seconds) {
        final Store store = getStore();
        if (store != null && mUid != null) {
            store.setReminderSeconds(this, seconds);
        }
    }

    /**
     * The time of a reminder that many seconds before the start, or null without a start
     */
    @Nullable
    public Date getReminderDate(final double seconds) {
        final Date start = getTimeStart();
        // Example: 900 seconds before a 10:00 start gives 9:45. Fractions of a millisecond are cut
        // off; negative seconds give a time after the start.
        return start == null ? null : new Date(start.getTime() - (long) (seconds * 1000));
    }

    @Nullable
    public String getReminderTitle() {
        return getName();
    }

    @Nullable
    public String getReminderSubtitle() {
        return getSubtitle();
    }

    /**
     * The id of this object's entry in the device calendar; 0 when there is none
     */
    public int getCalendarEventIdentifier() {
        final Store store = getStore();
        return store == null || mUid == null ? 0 : store.getCalendarEventIdentifier(this);
    }

    public void setCalendarEventIdentifier(final long identifier) {
        final Store store = getStore();
        if (store != null && mUid != null) {
            store.setCalendarEventIdentifier(this, identifier);
        }
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Classes must match exactly, so an Attendee and a Category with the same uid differ.
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        final String uid = ((DataObject) other).mUid;
        // Two prototypes of one class are equal, both having a null uid.
        return mUid == null ? uid == null : mUid.equals(uid);
    }

    @Override
    public int hashCode() {
        // Uses only the uid, matching equals.
        return mUid == null ? 0 : mUid.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + mUid;
    }
}
