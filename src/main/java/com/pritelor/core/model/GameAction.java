/*
 * Records game actions as rows of the game_action table and loads each row lazily into an
 * instance. triggerActionWithJso builds a new action from JSON and checks its type against
 * GameActionType rows: the type must be known and under its use limit, and a nav_item must not
 * repeat an earlier one. If the checks pass, it saves the action and enqueues an AuthAction, and
 * completeSyncingForActions later sets synced on the rows that were sent. Instances from
 * createWithUid are shared through the store's object cache, and each getter first calls hydrate,
 * which reads the row once.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class GameAction extends DataObject {

    // private static
    private static final String TAG = "eb.GameAction";

    private static final String TABLE_NAME = "game_action";

    /**
     * Looks up the store's cache by uid plus getDbTypeName(), so a second call with the same uid
     * returns the same object. A null uid gives a new, uncached instance marked hydrated, so its
     * getters never query the database. Without a store, the instance is neither cached nor
     * pre-hydrated.
     */
    @Override @NonNull public DataObject createWithUid(@Nullable String uid) {
        DataObject instance;
        Store store = getStore();
        if ( store != null ) {
            instance = store.getCachedObject(uid, getDbTypeName());
            if ( instance == null ) {
                instance = new GameAction(uid);
                if ( uid != null ) {
                    store.setCachedObject(instance);
                } else {
                    instance.mHydrated = true;
                }
            }
        } else {
            instance = new GameAction(uid);
        }
        return instance;
    }

    // private static
    private static final String CODE = "code";
    private static final String SYNCED = "synced";
    private static final String TIMESTAMP = "timestamp";
    private static final String TYPE = "type";

    // protected
    protected GameAction(String uid) {
        // Every instance is bound to the model's local store, which is what getStore() returns in
        // the other methods.
        super(uid, Model.sharedInstance().getLocalStore());
    }

    // public  static
    @NonNull
    public static DataObject helper() {
        // Returns the shared prototype that callers use for createWithUid, findByUid and the list
        // methods.
        return DataObject.helper(GameAction.class);
    }

    // public
    @Nullable
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Nullable
    public String getDbTypeName() {
        return "act";
    }
    // members
    private boolean mIsSynced;
    /**
     * This is the payload kept as JSON text in the data column. After update() it is the same
     * object the caller passed in, not a copy.
     */
    private JSONObject mData;
    private Date mTimestamp;
    private String mType;

    @Override
    protected void hydrate() {
        // mValid is cleared before the read and set only when a row is found. A missing row, a
        // missing store or a failed query all leave the fields at their defaults.
        if ( ! mHydrated ) {
            mValid = false;
            SqliteDB db = getStore();
            if ( db == null ) {
                Log.e(TAG, "hydrate no db");
            } else {
                String tableName = getDbTableName();
                String sql;
                Cursor rows = null;

                sql = "SELECT";
                sql += " type, timestamp, synced, data";
                sql += " FROM " + tableName + " WHERE uid = ?";
                try {
                    // The uid is bound as a parameter, and the column order in the SELECT must
                    // match the indexes 0 to 3 read below.
                    rows = db.query(sql, mUid);
                    if ( rows.moveToNext() ) {
                        mType = SqliteDB.string(rows, 0, null);
                        mTimestamp = SqliteDB.date(rows, 1);
                        mIsSynced = SqliteDB.bool(rows, 2, false);
                        mData = JsonUtil.jso(SqliteDB.string(rows, 3, null));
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
            // This is set even when the read failed, so a failed load is not retried on the next
            // getter call.
            mHydrated = true;
        }
    }

    // public
    @Nullable
    public String getType() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mType;
    }

    @Nullable
    public Date getTimestamp() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mTimestamp;
    }

    public boolean isSynced() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mIsSynced;
    }

    @Nullable
    public JSONObject getData() {
        if ( ! mHydrated ) {
            hydrate();
        }
        return mData;
    }

    @Override
    protected void doResetTable() {
        Store store = getStore();
        if ( store != null ) {
            try {
                // "WHERE 1" matches every row. The cache for this type is then cleared so that no
                // cached instance still describes a deleted row.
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
        try {
            if ( store != null ) {
                // A deleted object is dropped from the cache before its row is removed, so later
                // createWithUid calls build a fresh instance.
                if ( mDeleted ) {
                    store.removeCachedObject(this);
                    store.execute("DELETE FROM "+ TABLE_NAME + " WHERE uid = ?", getUid());
                } else {
                    // Loading the stored row first keeps REPLACE from overwriting unloaded fields
                    // with their defaults.
                    if ( ! mHydrated ) {
                        hydrate();
                    }
                    // REPLACE inserts the row or overwrites the existing one with the same uid.
                    // The row gets the time of this call and synced = false, not mTimestamp and
                    // mIsSynced. The type column is NOT NULL, so a null mType makes the statement
                    // throw, and the error is logged below.
                    store.execute("REPLACE INTO "+ TABLE_NAME + "(" +
                                                        "uid"          +", "+
                                                        "type"         +", "+
                                                        "timestamp"    +", "+
                                                        "synced"       +", "+
                                                        "data"         +
                                                    ") VALUES (?,?,?,?,?)",
                                  getUid(),
                                  mType,
                                  Model.currentDateTime(),
                                  false,
                                  mData == null ? null : mData.toString()
                    );
                }
            }
        } catch ( Exception exception ) {
            Log.e(this, Log.currentMethodName(), exception);
        }
    }

    /**
     * The hydrate call must come before the assignments. Otherwise a later getter or save() would
     * load the stored row over the new values.
     */
    public void update(@Nullable JSONObject data, boolean synced,
            @Nullable Date timestamp, @Nullable String type) {
        if ( ! mHydrated ) {
            hydrate();
        }
        mData = data;
        if ( mData != null ) {
            // these are kept in their own columns
            mData.remove("synced"   );
            mData.remove("timestamp");
            mData.remove("type"     );
        }
        mIsSynced = synced;
        mTimestamp = timestamp;
        mType = type;
    }

    // protected
    @Override
    @Nullable
    protected Cursor cursorForFilters(@Nullable FilterSet filters,
                                      @NonNull Sort sort, @NonNull Section section) {
        // Builds a query that returns only the uid column, DISTINCT, for the list machinery to
        // hydrate one by one. It returns null when there is no store or the query throws.
        SqliteDB db = getStore();
        try {
            if ( db != null ) {
                String tableName = getDbTableName();
                String colPrefix = "act";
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
                    // The listed sections are only logged and add no clause. Any other section
                    // passes silently.
                    case SECTION_DEFAULT:
                    case SECTION_NAME_INDEX:
                    case SECTION_NAME_INDEX_FIRST_LETTER:
                    case SECTION_ENTITY_NAME:
                    case SECTION_WHATSON:
                        Log.e(this, "Unsupported section " + section);
                        break;
                }
                if ( filters != null ) {
                    // Synced is the only filter applied. Any other filter fields have no effect on
                    // this table.
                    if ( filters.synced != null ) {
                        where += (where.length() == 0 ? " WHERE" : " AND");
                        where += " " + colPrefix + ".synced = ?";
                        whereArgs.add(filters.synced);
                    }
                }
                // orderBy
                switch ( sort ) {
                    // No ORDER BY is ever built, so rows come back in whatever order SQLite
                    // chooses.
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
                return db.query(sql, whereArgs);
            }
        } catch ( Exception exception ) {
            Log.e(this, Log.currentMethodName(), exception);
        }
        return null;
    }

    // public
    public void completeSyncingForActions(@Nullable DataObject[] actions) {
        Store store = getStore();
        if ( store != null && actions != null ) {
            try {
                for ( DataObject object: actions ) {
                    store.execute("UPDATE " + TABLE_NAME + " SET synced = 1 WHERE uid = ?", object.getUid());
                }
            } catch ( Exception exception ) {
                Log.e(this, Log.currentMethodName(), exception);
            }
        }
    }

    public void triggerActionWithJso(@NonNull JSONObject json) {
        // Nothing is recorded unless a pid is loaded and the AuthAction is supported, allowed and
        // logged in.
        String loadedPid = Model.sharedInstance().getLoadedPid();
        if ( loadedPid != null ) {
            AuthAction authAction = new AuthAction(AuthAction.Type.ACTION_GAME_ADD_ACTIONS, null);
            if ( authAction.supported() && authAction.allowed() && authAction.loggedIn() ) {
                String type = JsonUtil.nullString(json, TYPE);
                if ( type == null ) {
                    Log.e(this, "Actions should always be triggered with a type");
                } else {
                    // A fresh uuid gives a new object built directly rather than through
                    // createWithUid, so it is not in the cache. Its hydrate finds no row, and
                    // update then fills in every field.
                    GameAction gameAction = new GameAction(StringUtil.uuid());
                    gameAction.update(
                            json,
                            false,
                            Model.currentDateTime(),
                            type
                    );
                    // The checks run after update because they read getType() and getData().
                    // isNavigable is reached only for the "nav_item" type, and it must run before
                    // save(), or it would find this action's own row.
                    if ( gameAction.isEnabled() && gameAction.isCountable() && (
                            ! "nav_item".equals(gameAction.getType() ) || gameAction.isNavigable() )
                    ) {
                        gameAction.save();
                        // The enqueue runs only after a successful path to save(), so the pending
                        // request always follows a stored action.
                        authAction.enqueue();
                    }
                }
            }
        }
    }

    public void triggerMultimediaActionWithKey(@NonNull String key, @NonNull DataObject object) {
        try {
            JSONObject json = new JSONObject();

            // With org.json, putting a null value removes the key. A null display type therefore
            // leads triggerActionWithJso to log the missing type and record nothing.
            json.put(TYPE, object.getDetailsDisplayType());
            String link = null;
            // Only "detail_audio" and "detail_video" produce a link. For any other key, no hash is
            // added.
            if ( "detail_audio".equals(key) ) {
                link = object.getMusicLink();
            } else if ( "detail_video".equals(key) ) {
                link = object.getVideoLink();
            }
            if ( link != null && link.length() > 0 ) {
                String md5 = StringUtil.md5(link);
                if ( md5 != null ) {
                    // short prefix of the link's md5 identifies the media
                    json.put("hash", md5.substring(0, 7));
                }
            }
            // The uid of the media object is sent as the serial, together with the key that
            // triggered the action.
            json.put("serial", object.getUid());
            json.put("key", key);
            triggerActionWithJso(json);
        } catch ( Exception exception ) {
            Log.e(this, Log.currentMethodName(), exception);
        }
    }

    // private
    private boolean isCountable() {
        // Type "code" is always countable. For any other type, the GameActionType row with that
        // uid must exist, and a max_uses of 0 means no limit. Example: max_uses 3 with count 3
        // gives false, while count 2 gives true.
        boolean bYes = true;
        if ( ! CODE.equals(getType()) ) {
            GameActionType actionType = (GameActionType) GameActionType.helper().findByUid(getType());
            if ( actionType == null ) {
                bYes = false;
            } else if ( actionType.getMaxUses() != 0 && actionType.getCount() >= actionType.getMaxUses() ) {
                bYes = false;
            }
        }
        return bYes;
    }

    /**
     * This gives the same result as the existence part of isCountable, with no use-limit check.
     */
    private boolean isEnabled() {
        boolean bYes = true;
        if ( ! CODE.equals(getType()) ) {
            GameActionType actionType = (GameActionType) GameActionType.helper().findByUid(getType());
            if ( actionType == null ) {
                bYes = false;
            }
        }
        return bYes;
    }

    /**
     * True when no row has a type column equal to the type and a data column equal to the JSON
     * text. The result depends on JsonUtil.json producing the same text that save() stored.
     */
    private boolean isNavigable() {
        // Without a store, this returns false, so a nav_item action is then never saved.
        Store db = getStore();
        return db != null && db.getString(
            "SELECT uid FROM " + TABLE_NAME + " WHERE type = ? AND data = ? LIMIT 1",
            getType(),
            JsonUtil.json(getData())
        ) == null;
    }

    // migrate
    static void migrate(Store store) {
        try {
            // The table is created only when it is missing, and an existing table is left as it
            // is.
            if ( ! store.tableExists(TABLE_NAME) ) {
                store.execute(
                    "CREATE TABLE " + TABLE_NAME + " ("         +
                                "uid          VARCHAR PRIMARY KEY NOT NULL," +
                                "type          VARCHAR NOT NULL,"                     +
                                "timestamp     TIME NOT NULL,"                   +
                                "synced        INTEGER DEFAULT 0,"                  +
                                "data          TEXT DEFAULT NULL"                       +
                                ")"
                );
                // The synced index serves the filter in cursorForFilters and the UPDATE in
                // completeSyncingForActions.
                store.execute("CREATE INDEX " + TABLE_NAME + "_synced ON " + TABLE_NAME + "(synced)");
                store.execute("CREATE INDEX " + TABLE_NAME + "_timestamp ON " + TABLE_NAME + "(timestamp)");
                store.execute("CREATE INDEX geam_action_type ON " + TABLE_NAME + "(type)");
            }
        } catch ( Exception exception ) {
            Log.e(TAG, Log.currentMethodName(), exception);
        }
    }
}
