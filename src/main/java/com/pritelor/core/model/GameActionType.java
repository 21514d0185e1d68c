/*
 * Mirrors a tree of game action types from server JSON into the game_action_type table, where each
 * row records a section, an optional parent, a use count and a use limit. updateWithJso stores one
 * node and then recurses into its "children" array, linking each child through parent_uid and
 * giving it its index as sort order. getChildren and cursorForFilters read the tree back by parent
 * and section. Instances are cached per uid through createWithUid and loaded lazily by hydrate,
 * and GameAction looks them up by its type to decide whether an action may be recorded.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameActionType extends DataObject {

    // private static
    private static final String TAG = "eb.GameActionType";

    private static final String TABLE_NAME = "game_action_type";

    /**
     * A cached instance is returned when one exists. A null uid gives an uncached instance marked
     * hydrated, and a missing store gives a plain instance that loads lazily.
     */
    @Override @NonNull public DataObject createWithUid(@Nullable String uid) {
        DataObject instance;
        Store store = getStore();
        if ( store != null ) {
            instance = store.getCachedObject(uid, getDbTypeName());
            if ( instance == null ) {
                instance = new GameActionType(uid);
                if ( uid != null ) {
                    store.setCachedObject(instance);
                } else {
                    instance.mHydrated = true;
                }
            }
        } else {
            instance = new GameActionType(uid);
        }
        return instance;
    }

    // protected
    protected GameActionType(String uid) {
        // Every instance is bound to the model's local store, which getStore() returns below.
        super(uid, Model.sharedInstance().getLocalStore());
    }

    // public static
    @NonNull
    public static DataObject helper() {
        return DataObject.helper(GameActionType.class);
    }

    /**
     * The JSON key for the parent uid. updateWithJso writes it into each child before recursing,
     * so the child records its parent.
     */
    private static final String PARENT_UID = "action_type_uid";

    // public
    @Nullable
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Nullable
    public String getDbTypeName() {
        // Distinct from GameAction so the two classes never share cache keys for equal uids.
        return "actt";
    }

    @Override
    public boolean existsInDb(String uid) {
        Store db = getStore();
        return
            db != null &&
                (  db.getCachedObject(uid, getDbTypeName()) != null ||
                   db.getString("SELECT uid FROM " + getDbTableName() + " WHERE uid = ?", uid) != null
                );
    }
    // members
    private String mSectionUid;
    private String mParentUid;
    private int mCount;
    private String mDesc;
    private String mLabel;
    private int mMaxUses;
    private String mPictureUrl;
    private int mSortOrder;
    private int mValue;
    private boolean mIsVisible;

    @Override
    protected void hydrate() {
        if ( ! mHydrated ) {
            // mValid becomes true only if a row is found. mHydrated is set at the end in every
            // case, so a failed read is not repeated.
            mValid = false;
            SqliteDB db = getStore();
            if ( db == null ) {
                Log.e(TAG, "hydrate no db");
            } else {
                String tableName = getDbTableName();
                String sql;
                Cursor rows = null;

                sql = "SELECT";
                // The column order here must match the indexes 0 to 9 read below.
                sql += " section_uid, parent_uid, count, desc, label, max_uses, picture_url, sort_order, value, visible";
                sql += " FROM " + tableName + " WHERE uid = ?";
                try {
                    rows = db.query(sql, mUid);
                    if ( rows.moveToNext() ) {
                        mSectionUid = SqliteDB.string(rows, 0, null);
                        mParentUid  = SqliteDB.string(rows, 1, null);
                        mCount      = SqliteDB.integer(rows, 2);
                        mDesc       = SqliteDB.string(rows, 3, null);
                        mLabel      = SqliteDB.string(rows, 4, null);
                        mMaxUses    = SqliteDB.integer(rows, 5);
                        mPictureUrl = SqliteDB.string(rows, 6, null);
                        mSortOrder  = SqliteDB.integer(rows, 7);
                        mValue      = SqliteDB.integer(rows, 8);
                        mIsVisible  = SqliteDB.bool(rows, 9, false);
                        mValid = true;
                    }
                } catch ( Exception exception ) {
                    Log.e(TAG, Log.currentMethodName() + " " + sql, exception);
                } finally {
                    if ( rows != null ) {
                        try {
                            rows.close();
                        } catch ( SQLiteException exception ) {
                            Log.e(TAG, Log.currentMethodName() + " close " + sql, exception);
                        }
                    }
                }
            }
            mHydrated = true;
        }
    }

    // public
    @Nullable
    public String getSectionUid() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mSectionUid;
    }

    @Nullable
    public String getParentUid() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mParentUid;
    }

    public int getCount() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mCount;
    }

    public String getCountLabel() {
        // Example: count 2 with max_uses 5 gives "2/5". With max_uses 0, which means unlimited, it
        // gives "2".
        return getMaxUses() > 0 ? getCount() + "/" + getMaxUses() : Integer.toString(getCount());
    }

    @Nullable
    @Override
    public String getDesc() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mDesc;
    }

    @Nullable
    public String getLabel() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mLabel;
    }

    public boolean isLocked() {
        // A count of zero or less means the type is locked.
        return getCount() < 1;
    }

    public int getMaxUses() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mMaxUses;
    }

    @Nullable
    @Override
    public String getPictureUrl() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mPictureUrl;
    }

    public boolean shouldHideCount() {
        // The count is hidden for locked types and for single-use types, where "1/1" would add
        // nothing.
        return isLocked() || getMaxUses() == 1;
    }

    public int getValue() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mValue;
    }

    public boolean isVisible() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mIsVisible;
    }

    @NonNull
    @Override
    public DataObject[] getChildren() {
        // Setting parentObj makes cursorForFilters select the rows whose parent_uid is this uid.
        // No sorting applies, since cursorForFilters builds no ORDER BY.
        FilterSet parentFilters = new FilterSet();
        parentFilters.parentObj = this;
        return listForFilters(parentFilters, Sort.SORT_DEFAULT);
    }

    @Override
    protected void doResetTable() {
        Store store = getStore();
        if ( store != null ) {
            try {
                // "WHERE 1" removes every row. The type's cache is cleared too, so no cached
                // instance outlives its row.
                store.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
                store.clearObjectCache(this);
            } catch ( Exception exception ) {
                Log.e(this, Log.currentMethodName(), exception);
            }
        }
    }

    @Override
    public void save() {
        Store store = getStore();
        if ( store != null ) {
            try {
                // A deleted object is removed from the cache first, and then its row is deleted.
                if ( mDeleted ) {
                    store.removeCachedObject(this);
                    store.execute("DELETE FROM "+ TABLE_NAME + " WHERE uid = ?", getUid());
                } else {
                    // Loading first keeps REPLACE from writing defaults over fields that were
                    // never read.
                    if ( ! mHydrated ) {
                        hydrate();
                    }
                    // REPLACE overwrites any row with the same uid. section_uid and label are NOT
                    // NULL, so a null value makes the statement throw, and the error is only
                    // logged.
                    store.execute("REPLACE INTO "+ TABLE_NAME + "(" +
                                                      "uid"          +", "+
                                                      "section_uid"  +", "+
                                                      "parent_uid"   +", "+
                                                      "count"        +", "+
                                                      "desc"         +", "+
                                                      "label"        +", "+
                                                      "max_uses"     +", "+
                                                      "picture_url"  +", "+
                                                      "sort_order"   +", "+
                                                      "value"        +", "+
                                                      "visible"      +
                                                  ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                  getUid(), mSectionUid, mParentUid, mCount, mDesc, mLabel,
                                  mMaxUses, mPictureUrl, mSortOrder, mValue, mIsVisible
                    );
                }
            } catch ( Exception exception ) {
                Log.e(this, Log.currentMethodName(), exception);
            }
        }
    }

   public void updateWithJso(@Nullable JSONObject json, @NonNull String sectionUid, int sortOrder) {
        // The hydrate call must come before the assignments. Otherwise save() below would call
        // hydrate and replace the new values with the stored row.
        if ( ! mHydrated ) {
            hydrate();
        }
        mSectionUid = sectionUid;
        mParentUid  = JsonUtil.nullString(json, PARENT_UID );
        mCount      = JsonUtil.nullInt(json, "count"      );
        mDesc       = JsonUtil.nullString(json, "desc"       );
        mLabel      = JsonUtil.nullString(json, "label"      );
        mMaxUses    = JsonUtil.nullInt(json, "max_uses"   );
        mPictureUrl = JsonUtil.nullString(json, "picture_url");
        // The sort order comes from the caller, not the JSON: it is the node's index in its
        // parent's children array.
        mSortOrder  = sortOrder;
        mValue      = JsonUtil.nullInt(json, "value"      );
        mIsVisible  = JsonUtil.nullBoolean(json, "visible" );
        // The parent row is saved before the children are processed, so it exists when getChildren
        // runs.
        save();
        // children
        JSONArray children = JsonUtil.nullJsa(json, "children");
        if ( children != null ) {
            // The index counts skipped entries too. Example: if entry 1 has no key, the remaining
            // children get sort orders 0 and 2.
            for (int ii = 0, max = children.length(); ii < max; ++ii) {
                JSONObject child = children.optJSONObject(ii);
                if ( child != null ) {
                    String key = JsonUtil.nullString(child, "key");
                    if ( key != null && key.length() > 0 ) {
                        // The child's "key" is its uid. createWithUid returns the cached instance
                        // if there is one, so existing children are updated in place.
                        GameActionType actionType = (GameActionType) createWithUid(key);
                        try {
                            // This writes into the server JSON so that the recursive call reads
                            // this uid as the child's parent. A failure is logged, and the loop
                            // moves on to the next child.
                            child.put(PARENT_UID, getUid());
                            actionType.updateWithJso(child, sectionUid, ii);
                        } catch ( Exception exception ) {
                            Log.e(this, Log.currentMethodName(), exception);
                        }
                    }
                }
            }
        }
    }

    // protected
    @Override @Nullable
    protected Cursor cursorForFilters(@Nullable FilterSet filters,
        @NonNull Sort sort, @NonNull Section section) {
        SqliteDB db = getStore();
        try {
            if ( db != null ) {
                String tableName = getDbTableName();
                String colPrefix = "actt";
                String select = "SELECT DISTINCT " + colPrefix + ".uid";
                String join = "";
                String where = "";
                String from = " FROM " + tableName + " AS " + colPrefix;
                String orderBy = "";
                String limit = "";
                String groupBy = "";
                ArrayList<Object> whereArgs = new ArrayList<>();

                // where
                switch ( section ) {
                    // These sections are only logged, and any other section passes silently.
                    // Neither case changes the query.
                    case SECTION_DEFAULT:
                    case SECTION_NAME_INDEX:
                    case SECTION_NAME_INDEX_FIRST_LETTER:
                    case SECTION_ENTITY_NAME:
                    case SECTION_WHATSON:
                        Log.e(this, "Unsupported section " + section);
                        break;
                }
                if ( filters != null ) {
                    DataObject parentObj = filters.parentObj;
                    if ( parentObj != null ) {
                        // When isReal() is false, rows without a parent are selected, meaning
                        // parent_uid 0 or NULL. This gives the top level of the tree.
                        if ( parentObj.isReal() ) {
                            where += (where.length() == 0 ? " WHERE" : " AND");
                            where += " " + colPrefix + ".parent_uid = ?";
                            whereArgs.add(parentObj.getUid());
                        } else {
                            where += (where.length() == 0 ? " WHERE" : " AND");
                            where += " (" + colPrefix + ".parent_uid = 0 OR " + colPrefix + ".parent_uid IS NULL)";
                        }
                    }
                    DataObject category = filters.category;
                    // The category filter combines with the parent filter through AND. Example: a
                    // real parent with a non-real category gives " WHERE actt.parent_uid = ? AND
                    // (actt.section_uid = 0 OR actt.section_uid IS NULL)".
                    if ( category != null ) {
                        if ( category.isReal() ) {
                            where += (where.length() == 0 ? " WHERE" : " AND");
                            where += " " + colPrefix + ".section_uid = ?";
                            whereArgs.add(category.getUid());
                        } else {
                            where += (where.length() == 0 ? " WHERE" : " AND");
                            where += " (" + colPrefix + ".section_uid = 0 OR " + colPrefix + ".section_uid IS NULL)";
                        }
                    }
                }
                // orderBy
                switch ( sort ) {
                    // No ORDER BY is built for any sort, so the sort_order column is not used
                    // here.
                    case SORT_NAME:
                    case SORT_DATE:
                    case SORT_DISTANCE:
                    case SORT_TIME_FROM_NOW:
                        Log.e(this, "Unsupported sort " + sort);
                        break;
                }

                // query
                String sql = select;
                sql += from;
                sql += join;
                sql += where;
                sql += groupBy;
                sql += orderBy;
                sql += limit;
                // The arguments list lines up with the "?" placeholders in the order they were
                // appended. The method returns null if there is no store or the query throws.
                return db.query(sql, whereArgs);
            }
        } catch ( Exception exception ) {
            Log.e(this, Log.currentMethodName(), exception);
        }
        return null;
    }

    // migrate
    static void migrate(Store store) {
        try {
            // The table and its indexes are created only when the table does not exist yet.
            if ( ! store.tableExists(TABLE_NAME) ) {
                store.execute(
                    "CREATE TABLE " + TABLE_NAME + " ("              +
                        "uid              TEXT PRIMARY KEY NOT NULL,"+
                        "section_uid      TEXT NOT NULL,"            +
                        "parent_uid       TEXT DEFAULT NULL,"        +
                        "count            INTEGER DEFAULT 0,"        +
                        "desc             TEXT DEFAULT NULL,"        +
                        "label            TEXT NOT NULL,"            +
                        "max_uses         INTEGER DEFAULT 0,"        +
                        "picture_url      TEXT DEFAULT NULL,"        +
                        "sort_order       INTEGER DEFAULT 0,"        +
                        "value            INTEGER DEFAULT 0,"        +
                        "visible          INTEGER DEFAULT 0"         +
                        ")"
                );
                // The section_uid and parent_uid indexes serve the filters in cursorForFilters.
                store.execute("CREATE INDEX " + TABLE_NAME + "_section_uid ON " + TABLE_NAME + "(section_uid)");
                store.execute("CREATE INDEX " + TABLE_NAME + "_parent_uid ON "  + TABLE_NAME + "(parent_uid)");
                store.execute("CREATE INDEX " + TABLE_NAME + "_visible ON "     + TABLE_NAME + "(visible)");
            }
        } catch ( Exception exception ) {
            Log.e(TAG, Log.currentMethodName(), exception);
        }
    }

}
