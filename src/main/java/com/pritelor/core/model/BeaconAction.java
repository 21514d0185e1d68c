/*
 * Loads a beacon-triggered action from the beacon_action table, records when each trigger context
 * expires in a beacon_trigger table, and builds queries that pick action serials for the current
 * beacon situation. Instances come from createWithUid, which reuses the store's cached object for
 * a uid. Each getter calls hydrate on first use, and hydrate reads one row by serial, setting
 * mValid only when that row exists. migrate creates beacon_trigger if it is missing, and
 * isTriggered and setTriggered read and write that table keyed by context. cursorForFilters turns
 * a FilterSet into SQL, joining through beacon devices when a major number is given.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.pojo.Nav;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;

public class BeaconAction extends ScheduleDBObject {
    private static final String TAG = "eb.BeaconAction";

    private static final String TABLE_NAME = "beacon_action";

    /**
     * With a store, this returns the store's cached instance for this uid and the type "ba", or
     * creates one and caches it. A null uid is never cached and is marked hydrated, so no database
     * lookup happens for it. Without a store, every call returns a fresh, uncached instance.
     */
    @Override
    @NonNull
    public DataObject createWithUid(@Nullable String uid) {
        Store store = getStore();
        DataObject ret;
        if (store != null) {
            ret = store.getCachedObject(uid, getDbTypeName());
            if (ret == null) {
                ret = new BeaconAction(uid);
                if (uid != null) {
                    store.setCachedObject(ret);
                } else {
                    ret.mHydrated = true;
                }
            }
        } else {
            ret = new BeaconAction(uid);
        }
        return ret;
    }

    /**
     * In the code shown, only createWithUid constructs instances directly.
     */
    protected BeaconAction( String uid ) {
        super( uid );
    }

    @NonNull
    public static DataObject helper() {
        return DataObject.helper( BeaconAction.class );
    }

    @Override
    @Nullable
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    @Nullable
    public String getDbTypeName() {
        // Type key that createWithUid passes to the store cache together with the uid.
        return "ba";
    }

    /**
     * These fields stay null or false until hydrate reads a row, and they stay that way if no row
     * is found.
     */
    private String mMessage;
    private String mLinkUrl;
    private String mSoundUrl;

    private String mFallbackMessage;
    private String mFallbackDeepLinkUrl;
    
    private boolean mIsBackgroundMode;

    private boolean mTrackFootfall;

    @Override
    protected void hydrate() {
        // Runs at most once per instance: mHydrated ends up true even when there is no database,
        // no matching row, or a failed query. A failed load is therefore not retried, and the
        // getters then return null or false.
        if (!mHydrated) {
            // Cleared first so that mValid turns true only after a row has been read successfully.
            mValid = false;
            SqliteDB db = getDb();
            if (db == null) {
                Log.e(TAG, "hydrate no db");
                mHydrated = true;
            } else {
                String tableName = getDbTableName();
                // The column order here fixes the cursor indexes 0 to 8 used below, so any added
                // or moved column must keep those indexes in step.
                String sqlStr = "SELECT description, " +
                        "message, " +
                        "deep_link_url, " +
                        "img_icon, " +
                        "sound, " +
                        "background_mode, " +
                        "track_footfall, " +
                        "fallback_deep_link_url, " +
                        "fallback_message";
                sqlStr += " FROM " + tableName + " WHERE serial = ?";
                Cursor cursor = null;
                try {
                    cursor = db.query(sqlStr, mUid);
                    // Only the first matching row is read. With no row, the fields keep their
                    // previous values and mValid stays false.
                    if (cursor.moveToNext()) {
                        // The description column fills the inherited name field.
                        mName = SqliteDB.string(cursor, 0, null);
                        mMessage = SqliteDB.string(cursor, 1, null);
                        // The deep link passes through StringUtil.validDeepLinkUrl, while the
                        // fallback deep link read at index 7 is stored as read.
                        mLinkUrl = StringUtil.validDeepLinkUrl(SqliteDB.string(cursor, 2, null));
                        mPictureUrl = StringUtil.validHttpUrlOrKey(SqliteDB.string(cursor, 3, null));
                        mSoundUrl = SqliteDB.string(cursor, 4, null);
                        mIsBackgroundMode = SqliteDB.bool(cursor, 5, false);
                        mTrackFootfall = SqliteDB.bool(cursor, 6, false);
    
                        mFallbackDeepLinkUrl = SqliteDB.string(cursor, 7, null);
                        mFallbackMessage = SqliteDB.string(cursor, 8, null);
    
                        mValid = true;
                    }
                } catch (Exception e) {
                    // Query errors are logged with the SQL and swallowed, and control still
                    // reaches the line that marks the object hydrated.
                    Log.e(TAG, Log.currentMethodName() + " " + sqlStr, e);
                } finally {
                    // Closing in finally releases the cursor even when reading fails. Close errors
                    // are caught separately so they cannot escape hydrate.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            Log.e(TAG, Log.currentMethodName() + " close " + sqlStr, e);
                        }
                    }
                }
                mHydrated = true;
            }
        }
    }

    /**
     * Each getter below calls hydrate first, so the first call on an instance may run a database
     * query.
     */
    @Nullable
    public String getMessage() {
        if (!mHydrated) {
            hydrate();
        }
        return mMessage;
    }

    @Override
    @Nullable
    public String getLinkUrl() {
        if (!mHydrated) {
            hydrate();
        }
        return mLinkUrl;
    }

    @Nullable
    public String getSoundUrl() {
        if (!mHydrated) {
            hydrate();
        }
        return mSoundUrl;
    }

    @Nullable
    public String getFallbackDeepLinkUrl() {
        if (!mHydrated) {
            hydrate();
        }
        return mFallbackDeepLinkUrl;
    }

    @Nullable
    public String getFallbackMessage() {
        if (!mHydrated) {
            hydrate();
        }
        return mFallbackMessage;
    }

    public boolean isBackgroundMode() {
        if (!mHydrated) {
            hydrate();
        }
        return mIsBackgroundMode;
    }

    public boolean trackFootfall() {
        if (!mHydrated) {
            hydrate();
        }
        return mTrackFootfall;
    }

    /**
     * Creates beacon_trigger only when it is absent, so repeated calls do nothing. The primary key
     * on context keeps one row per context, which lets setTriggered's REPLACE overwrite the
     * previous row. Creation errors are logged, not thrown.
     */
    public static void migrate(Store store) {
        if (!store.tableExists("beacon_trigger")) {
            try {
                store.execute("CREATE TABLE beacon_trigger (" +
                        "context VARCHAR PRIMARY KEY," +
                        "until TIME DEFAULT NULL)");
            } catch (Exception e) {
                Log.e(TAG, Log.currentMethodName(), e);
            }
        }
    }

    /**
     * @return a string id which defines the unique group for any given trigger.
     */
    public String getTriggerGroupId() {
        // Parses the deep link as a Nav. For a current event, the id joins this uid, the nav
        // serial and the nav object's uid, for example "12_34_56", or "12_34_" when there is no
        // object. A null link makes new URI throw, and that error, like any other parse error,
        // falls through to returning just the uid.
        if (!mHydrated) {
            hydrate();
        }
        try {
            Nav nav = new Nav(new URI(mLinkUrl));
            if (nav.isCurrentEvent()) {
                DataObject obj = nav.getObj();
                return getUid() + "_" + nav.getSerial() + "_" + (obj == null ? "" : obj.getUid());
            }
        } catch (Exception e) {
            Log.e(this, Log.currentMethodName(), e);
        }
        return getUid();
    }

    /**
     * @return true if this beacon action was triggered for this context and the trigger has not expired yet
     */
    public boolean isTriggered(@NonNull String context) {
        // The trigger row is looked up by context alone, not by this action's uid. Without a
        // store, until stays null, so the result is false.
        boolean ret = true;
        Date until;
        Store store = getStore();
        if (store == null) {
            until = null;
        } else {
            until = store.getDate("SELECT until FROM beacon_trigger WHERE context = ?", context);
        }
        // A stored time equal to the current time counts as expired, because compareTo returns 0
        // and the method returns false. Only a time strictly after now keeps the trigger active.
        if (until == null || until.compareTo(Model.currentDateTime()) <= 0) {
            ret = false;
        }
        return ret;
    }

    /**
     * Sets this beacon action as having been triggered for this context until the given date,
     * or clears the trigger if no date is given.
     */
    public void setTriggered(@NonNull String context, @Nullable Date until) {
        // A null until deletes the context's row. Any other date inserts the row or replaces the
        // existing one through the context primary key. Without a store nothing happens, and SQL
        // errors are logged and swallowed.
        Store store = getStore();
        try {
            if (store != null) {
                if (until == null) {
                    store.execute("DELETE FROM beacon_trigger WHERE context = ?", context);
                } else {
                    store.execute("REPLACE INTO beacon_trigger( context, until ) VALUES ( ?, ? )", context, until);
                }
            }
        } catch (Exception e) {
            Log.e(this, Log.currentMethodName(), e);
        }
    }

    @Override
    @Nullable
    protected Cursor cursorForFilters(@Nullable FilterSet filters, Sort sort, Section section) {
        // Returns null when there is no database or when building or running the query throws.
        SqliteDB db = getDb();
        Cursor cursor = null;
        try {
            if (db != null) {
                String tableName = getDbTableName();

                String select = "SELECT DISTINCT ba.serial";
                String extraJoins = "";
                String from = " FROM " + tableName + " AS ba";

                String orderBy = "";

                String where = "";
                ArrayList<Object> args = new ArrayList<>();

                // These sections are only logged, since section does not change the SQL, and the
                // query is still built and run.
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
                    String beaconMajor = filters.beaconMajor;
                    // A major switches the FROM to beacon_device and reaches beacon_action through
                    // the link table under the same alias ba, so later ba conditions still apply.
                    // DISTINCT keeps an action once when several devices with that major link to
                    // it. For example, two devices with major "100" both linked to action 5 yield
                    // serial 5 once.
                    if (beaconMajor != null) {
                        from = " FROM beacon_device AS bd";
                        extraJoins += " JOIN beacon_device_beacon_action_links AS bdbal ON bd.serial = bdbal.beacon_device";
                        extraJoins += " JOIN beacon_action AS ba ON bdbal.beacon_action = ba.serial";
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " bd.major == ?";
                        args.add(beaconMajor);
                    }
                }


                if (filters != null) {
                    if (filters.beaconOnArrival) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " ba.on_arrival = 1";
                    }
                    if (filters.beaconOnDeparture) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " ba.on_departure = 1";
                    }
                    // Selects only actions that are neither arrival nor departure actions and
                    // whose linger time is non-zero and at most the given seconds. With 30, an
                    // action with linger 20 matches, while one with linger 45 or 0 does not.
                    if (filters.beaconLingerSeconds > 0) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " ba.on_arrival != 1 AND ba.on_departure != 1"
                                + " AND ba.linger_seconds != 0 AND ba.linger_seconds <= ?";
                        args.add(filters.beaconLingerSeconds);
                    }
                    if (filters.beaconInRange) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " ba.in_range = 1";
                    }

                    // Filter out triggers if set minimum rssi requirement is not met
                    if (filters.rssi != 0) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " (ba.trigger_min_rssi <= ?"
                                + " OR ba.trigger_min_rssi IS NULL)";
                        // A filter rssi of 0 disables this check, and actions with no minimum
                        // always pass. With rssi -70, a minimum of -80 passes and a minimum of -60
                        // is filtered out.
                        args.add(filters.rssi);
                    }

                }

                // Only SORT_DEFAULT adds an ORDER BY. The other sorts are logged and leave the row
                // order to SQLite.
                switch (sort) {
                    case SORT_DEFAULT:
                        orderBy += " ORDER BY ba.serial";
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

                // The joins must follow the FROM clause and come before WHERE, which is why the
                // parts are concatenated in this order. args holds values in the same order as
                // their placeholders were appended.
                String sql = select + from + extraJoins + where + orderBy;
                cursor = db.query(sql, args);
            }
        } catch (Exception e) {
            Log.e(this, Log.currentMethodName(), e);
        }
        return cursor;
    }

}
