/*
 * Stores agenda entries in the local SQLite table agenda_item and exposes them as DataObject
 * instances for lists, detail views and favorites. Instances come from createWithUid, which reuses
 * the Store's object cache, and their fields load lazily: the first getter call runs hydrate,
 * which reads every column except desc, while getDesc fetches desc with its own query. Changes go
 * through update, which compares new values with the hydrated ones and calls save only when
 * something differs. save rewrites the whole row with REPLACE, or deletes it when the object is
 * marked deleted. cursorForFilters builds the list queries, and the static feedback helpers select
 * items by their feedback state.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.auth.Auth;
import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.R;

import java.util.ArrayList;
import java.util.Date;

public class AgendaItem extends DataObject
{
    private static final String TAG = "eb.AgendaItem";
    
    /**
     * Shared by every query here, so renaming the table needs no change elsewhere in this class.
     */
    private static final String TABLE_NAME = "agenda_item";

    private String mName;
    private String mType;
    private String mAddressName;
    private Date mTimeStart;
    private Date mTimeStop;
    private String mLeftImageUrl;
    /**
     * Not filled by hydrate; getDesc loads it on demand and caches it once it is non-null.
     */
    private String mDesc;
    private String mOriginalSerial;

    /**
     * Creates the table only when it does not exist yet, so columns added to this DDL never reach
     * an existing table. Failures are logged and swallowed, leaving the table absent.
     */
    static void migrate(Store store)
    {
        try {
            if (!store.tableExists(TABLE_NAME)) {
                String ddl = "CREATE TABLE " + TABLE_NAME + " (";
                ddl += "uid               VARCHAR PRIMARY KEY NOT NULL,";
                ddl += "name              VARCHAR DEFAULT NULL,";
                ddl += "type              VARCHAR DEFAULT NULL,";
                ddl += "original_serial   VARCHAR DEFAULT NULL,";
                ddl += "address_name      VARCHAR DEFAULT NULL,";
                ddl += "time_start        TIME DEFAULT NULL,";
                ddl += "time_stop         TIME DEFAULT NULL,";
                ddl += "desc              VARCHAR DEFAULT NULL,";
                ddl += "left_image_url    VARCHAR DEFAULT NULL";
                ddl += ")";
                store.execute(ddl);
            }
        }
        catch (Exception e) {
            Log.e(TAG, Log.currentMethodName(), e);
        }
    }

    protected AgendaItem(@Nullable String uid)
    {
        super(uid, Model.sharedInstance().getLocalStore());
    }

    /**
     * Looks up the Store cache by uid and type name before building a new instance, so one uid
     * maps to one shared object. A null uid gives an uncached object that is marked hydrated,
     * because there is no row to load. Without a Store the object is built uncached.
     */
    @Override
    @NonNull
    public DataObject createWithUid(@Nullable String uid)
    {
        DataObject obj = null;
        Store store = getStore();
        if (store != null) {
            obj = store.getCachedObject(uid, getDbTypeName());
            if (obj == null) {
                obj = new AgendaItem(uid);
                if (uid != null) {
                    store.setCachedObject(obj);
                }
                else {
                    obj.mHydrated = true;
                }
            }
        }
        else {
            obj = new AgendaItem(uid);
        }
        return obj;
    }

    @NonNull
    public static DataObject helper()
    {
        return helper(AgendaItem.class);
    }

    @Override
    @Nullable
    public String getDbTableName()
    {
        return TABLE_NAME;
    }
    
    @Override
    @Nullable
    public String getDbTypeName()
    {
        return "l";
    }

    @Override
    @Nullable
    public String getDetailsDisplayType()
    {
        return KV.CONFIG_agenda_detail_display();
    }

    /**
     * A row exists when selecting its uid returns a non-null value; a null uid or missing Store
     * always gives false.
     */
    @Override
    public boolean existsInDb(@Nullable String uid)
    {
        boolean exists = false;
        Store store = getStore();
        if (uid != null && store != null) {
            String serial = store.getString("SELECT uid FROM " + TABLE_NAME + " WHERE uid = ?", uid);
            if (serial != null) {
                exists = true;
            }
        }    
        return exists;
    }

    @Override
    protected void hydrate()
    {
        // mValid starts false and becomes true only when a row is read, so a missing row or a
        // failed query leaves the object invalid. mHydrated is still set at the end, so getters do
        // not retry the query after a failure.
        if (!mHydrated) {

            mValid = false;
        
            SqliteDB db = getStore();
            // Marks the object hydrated even without a database, so later getters return the null
            // fields instead of calling hydrate again.
            if (db == null) {
                Log.e(TAG, "hydrate no db");
                mHydrated = true;
                return;
            }

            // Column order here must match the cursor indexes 0 to 6 read below; desc is left out
            // and loaded by getDesc.
            String sql = "SELECT name, type, original_serial, address_name, time_start, time_stop, left_image_url";
            sql += " FROM " + getDbTableName() + " WHERE uid = ?";
            Cursor cursor = null;
            try {
                cursor = db.query(sql, mUid);
                if (cursor.moveToNext()) {
                    mName = SqliteDB.string(cursor, 0, null);
                    mType = SqliteDB.string(cursor, 1, null);
                    mOriginalSerial = SqliteDB.string(cursor, 2, null);
                    mAddressName = SqliteDB.string(cursor, 3, null);
                    mTimeStart = SqliteDB.date(cursor, 4);
                    mTimeStop = SqliteDB.date(cursor, 5);
                    mLeftImageUrl = SqliteDB.string(cursor, 6, null);
                    mValid = true;
                }
            }
            catch (Exception e) {
                Log.e(TAG, Log.currentMethodName() + " " + sql, e);
            }
            finally {
                // Closing sits in finally so the cursor is released even when reading a column
                // throws; a close error is only logged.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                catch (SQLiteException e) {
                    Log.e(TAG, Log.currentMethodName() + " close " + sql, e);
                }
            }

            mHydrated = true;
        }
    }

    @Override
    @Nullable
    public String getName()
    {
        if (!mHydrated) {
            hydrate();
        }
        return mName;
    }

    @Nullable
    public String getType()
    {
        if (!mHydrated) {
            hydrate();
        }
        return mType;
    }

    @Override
    @Nullable
    public String getOriginalSerial()
    {
        if (!mHydrated) {
            hydrate();
        }
        return mOriginalSerial;
    }

    @Override
    @Nullable
    public DataObject getVenue()
    {
        // Returns null when there is no address name; otherwise a Venue built from that name.
        DataObject dobj = null;
        String name = getAddressName();
        if (name != null) {
            dobj = Venue.createWithName(name);
        }
        return dobj;
    }

    @Override
    @Nullable
    public String getAddressName()
    {
        if (!mHydrated) {
            hydrate();
        }
        return mAddressName;
    }

    @Override
    @Nullable
    public Date getTimeStart()
    {
        if (!mHydrated) {
            hydrate();
        }
        return mTimeStart;
    }

    @Override
    @Nullable
    public Date getTimeStop()
    {
        if (!mHydrated) {
            hydrate();
        }
        return mTimeStop;
    }

    @Override
    @Nullable
    public String getLeftImageUrl()
    {
        if (!mHydrated) {
            hydrate();
        }
        return mLeftImageUrl;
    }

    @Override
    @Nullable
    public String getDesc()
    {
        // Only a null value triggers the query, so an item whose desc column is NULL queries again
        // on every call.
        if (mDesc == null) {
            Store store = getStore();
            if (store != null) {
                mDesc = store.getString("SELECT desc FROM " + TABLE_NAME + " WHERE uid = ?", getUid());
            }
        }
        return mDesc;
    }

    @Override
    @Nullable
    public String getSubtitle()
    {
        // Falls back from address name to type to a fixed string. With an empty address and type
        // "Workshop" the result is Rx.fmt(R.string.x_meeting, "Workshop"); with both empty it is
        // R.string.meeting.
        String s = getAddressName();
        if (s == null || s.length() == 0) {
            s = getType();
            if (s == null || s.length() == 0) {
                s = Rx.s(R.string.meeting);
            }
            else {
                s = Rx.fmt(R.string.x_meeting, s);
            }
        }
        return s;
    }

    @Override
    public boolean getCellShowLeftImage()
    {
        return false;
    }

    @Override
    public boolean getCellShowFavorite()
    {
        return canBeFavorited();
    }

    @Override
    public void save()
    {
        SqliteDB db = getStore();
        if (db != null) {
            try {
                // A deleted object removes its row instead of being written back.
                if (mDeleted) {
                    db.execute("DELETE FROM " + TABLE_NAME + " WHERE uid = ?", getUid());
                }
                else {
                    // Hydrating first matters because REPLACE rewrites every column: an object
                    // that was never loaded would otherwise overwrite the stored values with
                    // nulls. desc is passed through getDesc for the same reason, since hydrate
                    // does not load it.
                    if (!mHydrated) {
                        hydrate();
                    }
                    db.execute("REPLACE INTO " + TABLE_NAME 
                                    + "( uid, name, type, original_serial, address_name, time_start, time_stop, left_image_url, desc )"
                                    + " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )", 
                               getUid(),
                               mName, mType, mOriginalSerial, mAddressName, mTimeStart, mTimeStop, mLeftImageUrl, getDesc());
                }
            }
            catch (Exception e) {
                Log.e(this, Log.currentMethodName(), e);
            }
        }
    }

    /**
     * Returns true and saves only when at least one field differs. Strings are compared with
     * StringUtil.nullOrEmptyEquals and dates with DateUtil.nullEquals, so a call whose values all
     * match the stored ones writes nothing.
     */
    public boolean update(
            @Nullable String  name,
			@Nullable String  type,
			@Nullable String  originalSerial,
			@Nullable String  addressName,
			@Nullable Date    timeStart,
			@Nullable Date    timeStop,
			@Nullable String  leftImageUrl,
			@Nullable String  desc)
    {
        boolean updated = false;

        // Hydrating first makes the comparisons below run against the stored values rather than
        // unloaded nulls.
        if (!mHydrated) {
            hydrate();
        }

        if (!StringUtil.nullOrEmptyEquals(mName, name)) {
            updated = true;
            mName = name;
        }
        if (!StringUtil.nullOrEmptyEquals(mType, type)) {
            updated = true;
            mType = type;
        }
        if (!StringUtil.nullOrEmptyEquals(mOriginalSerial, originalSerial)) {
            updated = true;
            mOriginalSerial = originalSerial;
        }
        if (!StringUtil.nullOrEmptyEquals(mAddressName, addressName)) {
            updated = true;
            mAddressName = addressName;
        }
        if (!DateUtil.nullEquals(mTimeStart, timeStart)) {
            updated = true;
            mTimeStart = timeStart;
        }
        if (!DateUtil.nullEquals(mTimeStop, timeStop)) {
            updated = true;
            mTimeStop = timeStop;
        }
        if (!StringUtil.nullOrEmptyEquals(mLeftImageUrl, leftImageUrl)) {
            updated = true;
            mLeftImageUrl = leftImageUrl;
        }
        // Goes through getDesc so the stored desc is loaded before the comparison.
        if (!StringUtil.nullOrEmptyEquals(getDesc(), desc)) {
            updated = true;
            mDesc = desc;
        }

        if (updated) {
            save();
        }

        return updated;
    }

    @Override
    @Nullable
    public DataObject getFirstByTimeStart() 
    {
        DataObject first = null;

        Store store = getStore();
        if (store != null) {
            // In ascending order SQLite sorts NULL time_start values first, so an item without a
            // start time is returned before any dated one.
            String uid = store.getString("SELECT uid FROM " + TABLE_NAME + " ORDER BY time_start LIMIT 1");
            if (uid != null) {
                first = createWithUid(uid);
            }
        }
        return first;
    }

    @Override
    @Nullable
    public DataObject getLastByTimeStart() 
    {
        DataObject last = null;

        Store store = getStore();
        if (store != null) {
            // With DESC order, rows with a NULL time_start sort last, so a dated item is returned
            // whenever one exists.
            String uid = store.getString("SELECT uid FROM " + TABLE_NAME + " ORDER BY time_start DESC LIMIT 1");
            if (uid != null) {
                last = createWithUid(uid);
            }
        }
        return last;
    }

    @Override
    public boolean isTBA()
    {
        // An item counts as to be announced when its start and stop times compare equal under
        // DateUtil.nullEquals.
        return DateUtil.nullEquals(getTimeStart(), getTimeStop());
    }

	@Override
	public boolean canBeFavorited()
	{
		return true;
	}

    @Override
    public boolean isFavorite()
    {
        // Every agenda item that is not marked deleted counts as a favorite.
        return !mDeleted;
    }

    @Override
    public int getFavoriteDegree()
    {
        return 1;
    }

    @Override
    public boolean canEditFavorite()
    {
        return Auth.sharedInstance().canEditFavorite(this);
    }

    @Override
    @Nullable
    protected Cursor cursorForFilters(
            @Nullable FilterSet filters,
            Sort sort,
            Section section)
    {
        // callers are responsible for closing the cursor
        SqliteDB db = getStore();
        try {
            if (db != null) {
                // The table name is read through the instance method rather than the constant so
                // that a subclass's table is used.
                String table = getDbTableName(); // get from instance to get subclass
    
                // SELECT
                String sql = "SELECT DISTINCT ai.uid";
    
                // FROM
                String joinsSql = "";
                String fromSql = " FROM " + table + " AS ai";
    
                // WHERE
                String whereSql = "";
    
                String orderBySql = "";
                ArrayList<Object> values = new ArrayList<Object>();
    
                // section
                switch (section) {
                    // These sections are only logged; the query is still built without any section
                    // handling.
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
    
                // FILTERS
                if (filters != null) {
                    // Each filter appends its clause with WHERE the first time and AND after that,
                    // and adds its value in the same order as its placeholder. With a type and a
                    // stop time set, the SQL becomes " WHERE type = ? AND time_stop <= ?" and
                    // values becomes [type, timeStop].
                    if (filters.agendaItemType != null) {
                        whereSql += whereSql.length() == 0 ? " WHERE" : " AND";
                        whereSql += " type = ?";
                        values.add(filters.agendaItemType);
                    }
                    if (filters.timeStop != null) {
                        whereSql += whereSql.length() == 0 ? " WHERE" : " AND";
                        whereSql += " time_stop <= ?";
                        values.add(filters.timeStop);
                    }
                }
    
                // SORT
                switch (sort) {
                    case SORT_NAME:
                        if (orderBySql.length() > 0) {
                            orderBySql += ",";
                        }
                        else {
                            orderBySql += " ORDER BY";
                        }
                        orderBySql += " ai.name COLLATE NOCASE, ai.uid";
                        break;
    
                    // Default and date sorts give " ORDER BY ai.time_start, ai.name COLLATE
                    // NOCASE, ai.uid"; name and uid break ties so the order is stable.
                    case SORT_DEFAULT:
                    case SORT_DATE:
                        if (orderBySql.length() > 0) {
                            orderBySql += ",";
                        }
                        else {
                            orderBySql += " ORDER BY";
                        }
                        orderBySql += " ai.time_start, ai.name COLLATE NOCASE, ai.uid";
                        break;
    
                    case SORT_TIME_FROM_NOW:
                        if (orderBySql.length() > 0) {
                            orderBySql += ",";
                        }
                        else {
                            orderBySql += " ORDER BY";
                        }
                        // Sorts by distance in seconds from a bound time, in either direction.
                        // The bound time is the current time, added to values after any filter values.
                        orderBySql += " ABS(strftime('%s',?) - strftime('%s',ai.time_start)), ai.name COLLATE NOCASE, ai.uid";
                        // Added after the filter values because the ORDER BY placeholder comes
                        // after the WHERE placeholders in the final SQL.
                        values.add(Model.currentDateTime());
                        break;
    
                    case SORT_DISTANCE:
                        // Distance sorting is not available here, so the query runs without an
                        // ORDER BY clause.
                        Log.e(this, "Unsupported sort: " + sort);
                        break;
                }
    
                // Pieces are joined in SQL clause order; joinsSql stays empty in this class.
                sql += fromSql;
                sql += joinsSql;
                sql += whereSql;
                sql += orderBySql;
    
                return db.query(sql, values); // the caller must close the cursor
            }
        }
        catch (Exception e) {
            Log.e(this, Log.currentMethodName(), e);
        }

        return null;
    }

    /**
     * Lists "Analyst" items whose stop time is at or before now, in default order, and keeps those
     * whose feedback set reports required-complete equal to the argument. Items without a feedback
     * set are dropped. An empty query result is returned unchanged.
     */
    @NonNull
    public static DataObject[] getAnalystAgendaItemsBySerialWithRequiredComplete(boolean complete)
    {
        final FilterSet filters = new FilterSet();
        filters.agendaItemType = "Analyst";
        filters.timeStop = Model.currentDateTime();
        DataObject[] objects = AgendaItem.helper().listForFilters(filters, Sort.SORT_DEFAULT);
        if (objects.length > 0) {
            ArrayList<DataObject> mine = new ArrayList<DataObject>();
            for (DataObject dobj : objects) {
                String feelingDisplayName = DetailDisplay.getStringForType(DetailDisplay.SECTION_FEEDBACK);
                FeedbackSet feedbackSet = dobj.getFeedbackSetFromDataExtensions(feelingDisplayName);
                if (feedbackSet != null && feedbackSet.isRequiredComplete(dobj) == complete) {
                    mine.add(dobj);
                }
            }
            objects = new DataObject[mine.size()];
            mine.toArray(objects);
        }
        return objects;
    }

    /**
     * The branch depends on the Product check: one path uses the analyst listing with complete set
     * to false, the other asks the Store for items whose feedback answer to question "-1" is "0".
     * The result is EMPTY_ARRAY when there is no Store.
     */
    @NonNull
    public static DataObject[] getAgendaItemsRequiringFeedback()
    {
        DataObject[] agendaItems = EMPTY_ARRAY;
        Product product = Product.getInstance();
        if (product.isGartner()) {
            agendaItems = getAnalystAgendaItemsBySerialWithRequiredComplete(false);
        }
        else {
            DataObject helper = helper();
            Store store = helper.getStore();
            if (store != null) {
                agendaItems = store.getFeedbackObjectsForQuestionAndValue(helper, "-1", new String[] { "0" });
            }
        }
        return agendaItems;
    }

    /**
     * Mirrors getAgendaItemsRequiringFeedback, with complete set to true and the answer value "1".
     */
    @NonNull
    public static DataObject[] getAgendaItemsHavingCompletedFeedback()
    {
        DataObject[] agendaItems = EMPTY_ARRAY;
        Product product = Product.getInstance();
        if (product.isGartner()) {
            agendaItems = getAnalystAgendaItemsBySerialWithRequiredComplete(true);
        }
        else {
            DataObject helper = helper();
            Store store = helper.getStore();
            if (store != null) {
                agendaItems = store.getFeedbackObjectsForQuestionAndValue(helper, "-1", new String[] { "1" });
            }
        }
        return agendaItems;
    }

    @Override
    protected void doResetTable()
    {
        Store store = getStore();
        if (store != null) {
            try {
                // WHERE 1 matches every row, so the table is emptied but kept.
                store.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
            }
            catch (Exception e) {
                Log.e(this, Log.currentMethodName(), e);
            }
        }
    }

}
