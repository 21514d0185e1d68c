/*
 * Stores poll questions in a local SQLite table and loads each one lazily by uid. migrate creates
 * the table and its two indexes when the table is absent. Getters and the write methods first call
 * hydrate, which reads the uid's row once and caches every column in fields. update, saveIsSynced
 * and saveUserAnswers change those fields and write the whole row back through save.
 * cursorForFilters builds a filtered, ordered query that returns matching uids.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.ArrayUtil;
import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * A FeedbackQuestion whose name, type, choices and start and stop times live in inherited fields,
 * while poll-specific columns such as results, answers and group are held here.
 */
public class PollQuestion extends FeedbackQuestion {

    private static final String TABLE_NAME = "poll_question";
    private static final String TAG = "eb.PollQuestion";

    public static final int LAYOUT_HORIZONTAL = 0;
    public static final int LAYOUT_VERTICAL = 1;

    /**
     * Runs only when the table is missing, so changes to this column list never reach a table that
     * already exists. Failures are logged and not thrown, so if an index statement fails the table
     * can be left without that index.
     */
    public static void migrate(@NonNull Store db) {

        if (!db.tableExists(TABLE_NAME)) {
            try {
                db.execute("CREATE TABLE " + TABLE_NAME + " (" +
                        "uid VARCHAR PRIMARY KEY NOT NULL UNIQUE," +
                        "parent_type VARCHAR DEFAULT NULL," +
                        "parent_uid VARCHAR DEFAULT NULL," +
                        "question VARCHAR DEFAULT NULL," +
                        "choices VARCHAR DEFAULT NULL," +
                        "type VARCHAR DEFAULT NULL," +
                        "results VARCHAR DEFAULT NULL," +
                        "answers VARCHAR DEFAULT NULL," +
                        "users_count VARCHAR DEFAULT NULL," +
                        "timestamp TIME DEFAULT NULL," +
                        "synced VARCHAR DEFAULT '0'," +
                        "version VARCHAR DEFAULT NULL," +
                        "time_start TIME DEFAULT NULL," +
                        "time_stop TIME DEFAULT NULL," +
                        "active VARCHAR DEFAULT '1'," +
                        "group_uid VARCHAR DEFAULT NULL," +
                        "layout VARCHAR DEFAULT NULL," +
                        "pvalue TEXT DEFAULT NULL)");

                // These indexes match the parent_type/parent_uid and group_uid filters in
                // cursorForFilters.
                db.execute("CREATE INDEX " + TABLE_NAME + "_parent ON " + TABLE_NAME + "(parent_type,parent_uid)");
                db.execute("CREATE INDEX " + TABLE_NAME + "_group_uid ON " + TABLE_NAME + "(group_uid)");

            } catch (Exception ex) {
                Log.e(TAG, Log.currentMethodName(), ex);
            }
        }
    }

    /// Properties
    private int mLayout;
    private String mParentType;
    private String mParentUid;
    private int mUsersCount;
    /**
     * Replaced by update without counting as a change, so a new value is written only when some
     * other field also changes or another save runs.
     */
    private JSONObject mResults;
    private JSONObject mUserAnswers;
    private String mVersion;
    private String mGroupUid;
    /**
     * saveUserAnswers sets this to false, and the synced filter in cursorForFilters matches the
     * stored value.
     */
    private boolean mIsSynced;
    private boolean mIsActive;
    private Date mTimestamp;
    private String mPValue;

    /// DataObject protocol

    @NonNull
    @Override
    public DataObject createWithUid(@Nullable String uid) {
        return new PollQuestion(uid);
    }

    protected PollQuestion(@Nullable String uid) {
        super(uid);
    }

    @NonNull
    public PollQuestion createWithUid(@Nullable String uid, @NonNull DataObject parentObj) {
        return new PollQuestion(uid,parentObj);
    }

    /**
     * Marking the object hydrated skips the database lookup, so the parent fields set here are not
     * overwritten. Every other field keeps its Java default (0, null, false) until update sets it.
     * save writes all columns explicitly, so mIsActive false is stored rather than the column
     * default of '1'.
     */
    protected PollQuestion(@Nullable String uid, @NonNull DataObject parentObj) {
        this(uid); // need to call this to associate uid to model
        mParentType = parentObj.getDbTypeName();
        mParentUid = parentObj.getUid();
        mHydrated = true; // new instance will need to be saved
    }

    @NonNull
    public static DataObject helper() {
        return helper(PollQuestion.class);
    }

    @Nullable
    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Nullable
    @Override
    public String getDbTypeName() {
        // Stored as parent_type in the rows of objects that use a poll question as their parent.
        return "pq";
    }

    /**
     * Loads the row at most once per instance. If no row matches the uid, the fields keep their
     * current values and mValid stays false.
     */
    @Override
    protected void hydrate() {
        if (mHydrated) {
            return;
        }
        mValid = false;
        Store db = getStore();
        // With no store the object is still marked hydrated, so later getters return defaults
        // instead of retrying on every call.
        if (db == null) {
            Log.e(TAG, "hydrate no db");
            mHydrated = true; // this just to prevent re-try
            return;
        }
        Cursor cursor = null;
        String table = getDbTableName();
        // The reads below use col++ in this exact column order, so adding or moving a column here
        // means moving its read to the same position.
        String sql = "SELECT parent_type, parent_uid, question, choices, type, results, answers, users_count, version, time_start, time_stop, group_uid, layout, pvalue, timestamp, synced, active";
        sql += " FROM " + table + " WHERE uid = ?";
        try {
            cursor = db.query(sql, mUid);
            if (cursor.moveToNext()) {
                int col = 0;
                mParentType = SqliteDB.string(cursor, col++, null);
                mParentUid = SqliteDB.string(cursor, col++, null);
                mName = SqliteDB.string(cursor, col++, null);
                // Choices are kept as JSON array text and converted to Choice objects through
                // parseChoices.
                mChoices = parseChoices(JsonUtil.jsa(SqliteDB.string(cursor, col++, null)));
                mType = SqliteDB.integer(cursor, col++);
                mResults = JsonUtil.jso(SqliteDB.string(cursor, col++, null));
                mUserAnswers = JsonUtil.jso(SqliteDB.string(cursor, col++, null));
                mUsersCount = SqliteDB.integer(cursor, col++);
                mVersion = SqliteDB.string(cursor, col++, null);
                mTimeStart = SqliteDB.date(cursor, col++);
                mTimeStop = SqliteDB.date(cursor, col++);
                mGroupUid = SqliteDB.string(cursor, col++, null);
                mLayout = SqliteDB.integer(cursor, col++);
                mPValue = SqliteDB.string(cursor, col++, null);
                mTimestamp = SqliteDB.date(cursor, col++);
                // A NULL synced or active column reads as false here.
                mIsSynced = SqliteDB.bool(cursor, col++, false);
                mIsActive = SqliteDB.bool(cursor, col++, false);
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
        // Set even after an exception, so a failed query is not retried by later getter calls.
        mHydrated = true;
    }

    @Nullable
    public JSONObject getResults() {
        if (!mHydrated) {
            hydrate();
        }
        return mResults;
    }

    @Nullable
    public JSONObject getUserAnswers() {
        if (!mHydrated) {
            hydrate();
        }
        return mUserAnswers;
    }

    public int getLayout() {
        if (!mHydrated) {
            hydrate();
        }
        return mLayout;
    }

    @Nullable
    public String getPValue() {
        if (!mHydrated) {
            hydrate();
        }
        return mPValue;
    }

    /**
     * True when there is no group or the group uid is this question's own uid. For example, group
     * "A" on question "A" gives true, and group "A" on question "B" gives false.
     */
    public boolean isFirstRound() {
        if (!mHydrated) {
            hydrate();
        }
        return mGroupUid == null || mGroupUid.length() == 0 || mGroupUid.equals(getUid());
    }

    /**
     * If the store is null, nothing happens. Errors are only logged, so callers cannot tell
     * whether the write succeeded.
     */
    @Override
    public void save() {

        Store db = getStore();
        try {
            if (db != null) {
                if (mDeleted) {
                    String sql = "DELETE FROM " + TABLE_NAME + " WHERE uid = ?";
                    db.execute(sql, getUid());
                } else {
                    // Hydrating before REPLACE matters: REPLACE rewrites every column, so unloaded
                    // fields would overwrite stored values with defaults.
                    if (!mHydrated) {
                        hydrate();
                    }
                    if (mTimestamp == null) {
                        mTimestamp = Model.currentDateTime();
                    }
                    // This column order differs from the SELECT in hydrate (type comes before
                    // choices, users_count before answers), and the argument list below follows
                    // this order.
                    String sql = "REPLACE INTO " + TABLE_NAME +
                            "(uid, parent_type, parent_uid, question, type, choices, results, users_count, answers, version, timestamp, synced, time_start, time_stop, active, group_uid, layout, pvalue )" +
                            " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
                    db.execute(sql,
                            getUid(), mParentType, mParentUid, mName, mType, choicesJson(mChoices), mResults == null ? null : mResults.toString(), mUsersCount,
                            mUserAnswers == null ? null : mUserAnswers.toString(), mVersion, mTimestamp, mIsSynced, mTimeStart, mTimeStop, mIsActive, mGroupUid, mLayout,
                            mPValue);
                }
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
    }

    @Override
    protected void doResetTable() {
        Store db = getStore();
        if (db != null) {
            try {
                // WHERE 1 is true for every row, so the whole table is emptied.
                String sql = "DELETE FROM " + TABLE_NAME + " WHERE 1";
                db.execute(sql);
            } catch (Exception ex) {
                Log.e(this, Log.currentMethodName(), ex);
            }
        }
    }

    /**
     * Returns true, and saves, only when at least one compared field differs. For example, if
     * every argument matches the stored values and only results differ, mResults changes in
     * memory, false is returned and nothing is written.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean update(
            @Nullable String name, int type, @Nullable Choice[] choices, @Nullable JSONObject results, int usersCount,
            @Nullable String version, @Nullable Date timeStart, @Nullable Date timeStop, @Nullable String groupUid,
            int layout, @Nullable String pvalue, @Nullable Date timestamp, boolean synced, boolean active) {

        boolean res = false;

        if (!mHydrated) {
            hydrate();
        }
        if (!StringUtil.nullOrEmptyEquals(mName, name)) {
            res = true;
            mName = name;
        }
        if (mType != type) {
            res = true;
            mType = type;
        }
        if (!ArrayUtil.nullOrEmptyDeepEquals(mChoices, choices)) {
            res = true;
            mChoices = choices;
        }
        // results are replaced without marking the question as changed
        if (mResults == null && results == null) {

        } else {
            // When the stored results are non-null and null is passed, the results are cleared.
            // Only the case where both are null leaves them untouched.
            mResults = results;
        }
        if (mUsersCount != usersCount) {
            res = true;
            mUsersCount = usersCount;
        }
        if (!StringUtil.nullOrEmptyEquals(mVersion, version)) {
            res = true;
            mVersion = version;
        }
        if (!DateUtil.nullEquals(mTimeStart, timeStart)) {
            res = true;
            mTimeStart = timeStart;
        }
        if (!DateUtil.nullEquals(mTimeStop, timeStop)) {
            res = true;
            mTimeStop = timeStop;
        }
        if (!StringUtil.nullOrEmptyEquals(mGroupUid, groupUid)) {
            res = true;
            mGroupUid = groupUid;
        }
        if (mLayout != layout) {
            res = true;
            mLayout = layout;
        }
        // A null timestamp leaves the stored one unchanged instead of clearing it, unlike the
        // other nullable arguments.
        if (timestamp != null && !DateUtil.nullEquals(mTimestamp, timestamp)) {
            res = true;
            mTimestamp = timestamp;
        }
        if (!StringUtil.nullOrEmptyEquals(mPValue, pvalue)) {
            res = true;
            mPValue = pvalue;
        }
        if (mIsSynced != synced) {
            res = true;
            mIsSynced = synced;
        }
        if (mIsActive != active) {
            res = true;
            mIsActive = active;
        }
        // Writing only on change avoids a REPLACE when incoming data matches what is stored.
        if (res) {
            save();
        }
        return res;
    }

    /**
     * Saves even when the value is unchanged, unlike update.
     */
    public void saveIsSynced(boolean value) {
        if (!mHydrated) {
            hydrate();
        }
        mIsSynced = value;
        save();
    }

    /**
     * Changing the answers always marks the row unsynced before saving, so the synced filter will
     * match it.
     */
    public void saveUserAnswers(@Nullable JSONObject value) {
        if (!mHydrated) {
            hydrate();
        }
        mUserAnswers = value;
        mIsSynced = false;
        save();
    }

    /**
     * Returns a cursor of distinct uids. The WHERE parts are joined with AND, and each ? gets its
     * value appended to args in the same order. The cursor is not closed here. Null is returned
     * when there is no store or the query throws.
     */
    @Nullable
    @Override
    protected Cursor cursorForFilters(@Nullable FilterSet filters, Sort sort, Section section) {

        Store db = getStore();
        try {
            if (db != null) {
                String sql = "SELECT DISTINCT pq.uid";
                String from = " FROM poll_question AS pq";
                String joins = "";
                String where = "";
                String orderBy = "";
                ArrayList<Object> args = new ArrayList<>();
                // These section modes are only logged; the query still runs with no sectioning.
                switch (section) {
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
                if (filters != null) {
                    // The parent type is always filtered. The parent uid is added only for a real
                    // parent, so a non-real parent matches every question under that parent type.
                    if (filters.parentObj != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " pq.parent_type = ?";
                        args.add(filters.parentObj.getDbTypeName());
                        if (filters.parentObj.isReal()) {
                            where += " AND pq.parent_uid = ?";
                            args.add(filters.parentObj.getUid());
                        }
                    }
                    if (filters.active != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " pq.active = ?";
                        // active is bound as the string "1" or "0", while synced below is bound as
                        // the Boolean itself.
                        args.add(filters.active ? "1" : "0");
                    }
                    if (filters.synced != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " pq.synced = ?";
                        args.add(filters.synced);
                    }
                    if (filters.groupUid != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " pq.group_uid = ?";
                        args.add(filters.groupUid);
                    }
                    // Excludes a single question, and only when the excluded object is real.
                    if (filters.except != null && filters.except.isReal()) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " pq.uid != ?";
                        args.add(filters.except.getUid());
                    }
                }
                // Default and name sorts order by question text ignoring case, with uid as a
                // tie-breaker so equal texts keep a fixed order.
                switch (sort) {
                    case SORT_DEFAULT:
                    case SORT_NAME:
                        if (orderBy.length() > 0) {
                            orderBy += ",";
                        } else {
                            orderBy += " ORDER BY";
                        }
                        orderBy += " pq.question COLLATE NOCASE, pq.uid";
                        break;
                    // These sorts are only logged, and the query runs without an ORDER BY.
                    case SORT_DATE:
                    case SORT_DISTANCE:
                    case SORT_TIME_FROM_NOW:
                        Log.e(this, "Unsupported sort " + sort);
                        break;
                }
                sql += from + joins + where + orderBy;
                return  db.query(sql, args);
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
        return null;
    }
}
