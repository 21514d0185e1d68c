package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.auth.Auth;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A person at the event: a row of the attendee table of the event's attendee database, which is
 * downloaded apart from the schedule and may not exist yet. Its data extensions are in the same
 * database and are matched by serial only.
 */
public class Attendee extends ScheduleDBObject {
    private static final String TAG = "eb.Attendee";

    private static final String TABLE_NAME = "attendee";

    /** Data extension key of the attendee's tags */
    private static final String TAGS = "tags";

    private String mNameFirst;
    private String mNameLast;
    private String mSubtitle;

    /**
     * helper() and createWithUid build instances by reflection through this (String) constructor;
     * changing its parameters makes them throw IllegalStateException.
     */
    protected Attendee(@Nullable final String uid) {
        super(uid);
    }

    @NonNull
    public static DataObject helper() {
        return helper(Attendee.class);
    }

    /**
     * The attendee uid of the logged-in user: the id of the user data the server gave at login
     */
    @Nullable
    public static String myAttendeeUid() {
        return JsonUtil.nullString(Auth.sharedInstance().getDefaultAuthority().currentCredentials().getUserDataJso(), "id");
    }

    /**
     * The logged-in user's attendee, null when logged out. It is not valid while the attendee
     * database lacks the user.
     */
    @Nullable
    public static DataObject myAttendee() {
        final String uid = myAttendeeUid();
        // An empty id counts as logged out. The object is made without checking that the attendee
        // database has the row, so callers test isValid().
        return uid == null || uid.length() == 0 ? null : helper().createWithUid(uid);
    }

    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbTypeName() {
        // Must differ from every other type name: helperForType returns the first type whose name
        // matches, and guids begin with it.
        return "a";
    }

    /**
     * The attendee database, or null while it is not downloaded (so no query creates its file)
     */
    @Nullable
    @Override
    protected SqliteDB getDb() {
        final EventbaseDB db = Model.sharedInstance().getAttendeeDb();
        return db == null || !db.exists() ? null : db;
    }

    @Override
    protected void hydrate() {
        // The uid is matched against the serial column. The column order here sets the indexes
        // readRow reads.
        hydrateFromRow(getDb(), "SELECT name_first, name_last, picture_url, subtitle" +
                " FROM attendee WHERE serial = ?");
    }

    @Override
    protected void readRow(@NonNull final Cursor cursor) {
        mNameFirst = SqliteDB.string(cursor, 0, null);
        mNameLast = SqliteDB.string(cursor, 1, null);
        mName = StringUtil.formatName(mNameFirst, mNameLast);
        mPictureUrl = SqliteDB.string(cursor, 2, null);
        mSubtitle = SqliteDB.string(cursor, 3, null);
        mDetailsDisplayType = TABLE_NAME;
    }

    @Nullable
    @Override
    public String getNameFirst() {
        hydrate();
        return mNameFirst;
    }

    @Nullable
    @Override
    public String getNameLast() {
        hydrate();
        return mNameLast;
    }

    @Nullable
    @Override
    public String getSubtitle() {
        hydrate();
        return mSubtitle;
    }

    @Override
    public boolean isMyself() {
        // Compared with the current login on every call, so the answer follows logins and logouts;
        // a prototype, having no uid, is never myself.
        return mUid != null && mUid.equals(myAttendeeUid());
    }

    /**
     * The attendee's category, null when it has none
     */
    @Nullable
    public DataObject getPrimaryCategory() {
        final String uid = getColumn("attendee_category_ref");
        // "0" means no category, as do null and empty.
        return uid == null || uid.length() == 0 || "0".equals(uid) ? null : helper(Category.class).createWithUid(uid);
    }

    // ------ Data extensions ------------------------------------------------------------------- //

    @NonNull
    @Override
    public String[] getDataExtensionsForKey(@Nullable final String key) {
        final SqliteDB db = getDb();
        // A database without a data_extensions table yields no values instead of a query error.
        if (db == null || key == null || mUid == null || !db.tableExists("data_extensions")) {
            return StringUtil.EMPTY_ARRAY;
        }
        return db.getStrings("SELECT value FROM data_extensions WHERE key = ? AND serial_ref = ?", key, mUid);
    }

    @NonNull
    @Override
    public HashMap<String, String> getDataExtensions() {
        final SqliteDB db = getDb();
        if (db == null || mUid == null || !db.tableExists("data_extensions")) {
            return StringUtil.EMPTY_MAP;
        }
        return db.getStringMap("SELECT key, value FROM data_extensions WHERE serial_ref = ?", mUid);
    }

    /**
     * The data extensions as the text of a JSON object of key to value
     */
    @NonNull
    public String getDbDataExtensions() {
        // No extensions give "{}".
        return new JSONObject(getDataExtensions()).toString();
    }

    /**
     * Stores the tags the server accepted for the attendee, as a JSON array in the "tags" data
     * extension
     */
    public void saveTags(@Nullable final String[] tags) {
        final SqliteDB db = getDb();
        // Nothing is stored while the attendee database is not downloaded, or for a prototype.
        if (db == null || mUid == null) {
            return;
        }
        try {
            // Deleting first keeps at most one tags row per attendee; null tags only clear them.
            db.execute("DELETE FROM data_extensions WHERE key = ? AND serial_ref = ?", TAGS, mUid);
            if (tags != null) {
                // table_name is filled although the reads in this class match by serial only.
                db.execute("INSERT INTO data_extensions (key, serial_ref, table_name, value) VALUES (?, ?, ?, ?)",
                        TAGS, mUid, TABLE_NAME, JsonUtil.json(JsonUtil.jsa(tags)));
            }
        } catch (Exception ex) {
            // Failures are logged and not passed on, so the caller can't tell the tags weren't
            // stored.
            Log.e(TAG, Log.currentMethodName() + " " + mUid, ex);
        }
    }

    /**
     * A category of attendees: a row of the attendee_category table of the attendee database
     */
    public static class Category extends ScheduleDBObject {

        /**
         * Needed by helper() and createWithUid, which call this (String) constructor by
         * reflection.
         */
        protected Category(@Nullable final String uid) {
            super(uid);
        }

        @Override
        public String getDbTableName() {
            return "attendee_category";
        }

        @Override
        public String getDbTypeName() {
            // This class is not in DataObject's list of types, so helperForType and objectForType
            // never return it for "ac".
            return "ac";
        }

        @Nullable
        @Override
        protected SqliteDB getDb() {
            final EventbaseDB db = Model.sharedInstance().getAttendeeDb();
            return db == null || !db.exists() ? null : db;
        }

        @Override
        protected void hydrate() {
            hydrateFromRow(getDb(), "SELECT name FROM attendee_category WHERE serial = ?");
        }

        @Override
        protected void readRow(@NonNull final Cursor cursor) {
            mName = SqliteDB.string(cursor, 0, null);
        }
    }
}
