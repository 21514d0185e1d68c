package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * A database made on the device. It keeps one instance per object (by type and uid) and the user's
 * own data about other objects: favourites, reminders, calendar entries and feedback answers.
 */
public class Store extends SqliteDB {
    private static final String TAG = "eb.Store";

    public enum Type {
        LOCAL
    }

    /** Tables this store keeps per object type, for queries that join them */
    public enum TableType {
        FAVORITE
    }

    /**
     * Visits to places with beacons whose action tracks footfall, kept until synced
     */
    public static class Footfall {
        static void migrate(@NonNull LocalStore store) {
            // Created only when missing; an existing table keeps its columns.
            if (!store.tableExists("footfall")) {
                store.execute("CREATE TABLE footfall (" +
                        "context VARCHAR NOT NULL," +
                        "timestamp TIME NOT NULL," +
                        "synced INTEGER DEFAULT 0)");
            }
        }
    }

    private final Type mType;

    /** Cached objects by type name, then uid */
    private final HashMap<String, HashMap<String, WeakReference<DataObject>>> mObjects = new HashMap<>();

    protected Store(@NonNull Type type, @NonNull File dir, @Nullable String encryptionKey, @NonNull String dbName) {
        // The file is opened before the tables are made. migrate runs from this constructor, so
        // fields of a subclass are not yet set when it runs.
        super(new File(dir, dbName), encryptionKey);
        mType = type;
        createFeedbackTable();
        migrate();
    }

    @NonNull
    public Type getType() {
        return mType;
    }

    /**
     * Creates or updates the store's tables; called once when the store opens
     */
    protected void migrate() {
    }

    // ------ Object cache ---------------------------------------------------------------------- //

    @Nullable
    public DataObject getCachedObject(@Nullable String uid, @Nullable String typeName) {
        synchronized (mObjects) {
            final HashMap<String, WeakReference<DataObject>> objects = mObjects.get(typeName);
            // Null for a null uid, an unknown type, or an object already collected.
            final WeakReference<DataObject> ref = objects == null || uid == null ? null : objects.get(uid);
            return ref == null ? null : ref.get();
        }
    }

    public void setCachedObject(@NonNull DataObject obj) {
        synchronized (mObjects) {
            HashMap<String, WeakReference<DataObject>> objects = mObjects.get(obj.getDbTypeName());
            if (objects == null) {
                objects = new HashMap<>();
                mObjects.put(obj.getDbTypeName(), objects);
            }
            // This replaces any earlier instance with the same uid. A weak reference lets unused
            // objects be collected; their entries stay in the map until removed or cleared.
            objects.put(obj.getUid(), new WeakReference<>(obj));
        }
    }

    public void removeCachedObject(@NonNull DataObject obj) {
        synchronized (mObjects) {
            final HashMap<String, WeakReference<DataObject>> objects = mObjects.get(obj.getDbTypeName());
            if (objects != null) {
                // Removes by uid, even when the cached instance is another object.
                objects.remove(obj.getUid());
            }
        }
    }

    /**
     * Forgets every cached object of the prototype's type
     */
    public void clearObjectCache(@NonNull DataObject helper) {
        synchronized (mObjects) {
            mObjects.remove(helper.getDbTypeName());
        }
    }

    /**
     * Forgets every cached object
     */
    public void clearObjectCache() {
        synchronized (mObjects) {
            mObjects.clear();
        }
    }

    // ------ Per object user data -------------------------------------------------------------- //

    /**
     * The name of the store's table of that kind for the prototype's type, created when missing,
     * as it is known in the schedule database (with this store attached to it).
     */
    @NonNull
    public String attachedDynamicTable(@NonNull DataObject helper, @NonNull TableType tableType) {
        final String table = dynamicTable(helper, tableType);
        final SqliteDB scheduleDb = Model.sharedInstance().getScheduleDb();
        // The store is attached on every call. This throws when no event is loaded, because the
        // table name is only valid in the schedule database.
        if (scheduleDb == null || !scheduleDb.attach(this)) {
            throw new IllegalStateException("No schedule database to attach " + table + " to");
        }
        // For example the alias, then ".favorite_e".
        return getAlias() + "." + table;
    }

    @NonNull
    private String dynamicTable(@NonNull DataObject helper, @NonNull TableType tableType) {
        // FAVORITE with type name "e" gives "favorite_e", so there is one table per type.
        final String table = tableType.name().toLowerCase() + "_" + helper.getDbTypeName();
        // tableExists skips the statement in the usual case; IF NOT EXISTS covers a table made in
        // between.
        if (!tableExists(table)) {
            execute("CREATE TABLE IF NOT EXISTS " + table + " (" +
                    "uid VARCHAR PRIMARY KEY NOT NULL," +
                    "degree INTEGER DEFAULT 0," +
                    "synced INTEGER DEFAULT 0," +
                    "timestamp TIME DEFAULT NULL," +
                    "reminder_seconds REAL DEFAULT 0," +
                    "calendar_event_id INTEGER DEFAULT 0)");
        }
        return table;
    }

    /**
     * Sets an object's favourite degree (0 = not a favourite)
     *
     * @param synced    1 when the server already has this state
     * @param timestamp when the change was made, null for now
     * @param notify    tell the object's listeners
     */
    public void setFavorite(@NonNull DataObject obj, int degree, int synced, @Nullable Date timestamp, boolean notify) {
        final String table = dynamicTable(obj, TableType.FAVORITE);
        // Insert then update, so an existing row keeps its reminder and calendar columns.
        execute("INSERT OR IGNORE INTO " + table + " (uid) VALUES (?)", obj.getUid());
        execute("UPDATE " + table + " SET degree = ?, synced = ?, timestamp = ? WHERE uid = ?",
                degree, synced, timestamp == null ? Model.currentDateTime() : timestamp, obj.getUid());
        if (notify) {
            obj.notifyChanged();
        }
    }

    int getFavoriteDegree(@NonNull DataObject obj) {
        return getInt("SELECT degree FROM " + dynamicTable(obj, TableType.FAVORITE) + " WHERE uid = ?", obj.getUid());
    }

    @NonNull
    String[] getFavoriteUids(@NonNull DataObject helper, boolean onlyUnsynced) {
        return getStrings("SELECT uid FROM " + dynamicTable(helper, TableType.FAVORITE) + " WHERE degree > 0" +
                (onlyUnsynced ? " AND synced = 0" : ""));
    }

    double getReminderSeconds(@NonNull DataObject obj) {
        final String value = getString("SELECT reminder_seconds FROM " + dynamicTable(obj, TableType.FAVORITE) +
                " WHERE uid = ?", obj.getUid());
        // No row, or a NULL value, gives 0.
        return value == null ? 0 : Double.parseDouble(value);
    }

    void setReminderSeconds(@NonNull DataObject obj, double seconds) {
        final String table = dynamicTable(obj, TableType.FAVORITE);
        execute("INSERT OR IGNORE INTO " + table + " (uid) VALUES (?)", obj.getUid());
        execute("UPDATE " + table + " SET reminder_seconds = ? WHERE uid = ?", seconds, obj.getUid());
    }

    int getCalendarEventIdentifier(@NonNull DataObject obj) {
        return getInt("SELECT calendar_event_id FROM " + dynamicTable(obj, TableType.FAVORITE) + " WHERE uid = ?", obj.getUid());
    }

    void setCalendarEventIdentifier(@NonNull DataObject obj, long identifier) {
        final String table = dynamicTable(obj, TableType.FAVORITE);
        execute("INSERT OR IGNORE INTO " + table + " (uid) VALUES (?)", obj.getUid());
        execute("UPDATE " + table + " SET calendar_event_id = ? WHERE uid = ?", identifier, obj.getUid());
    }

    // ------ Feedback -------------------------------------------------------------------------- //

    private void createFeedbackTable() {
        if (!tableExists("feedback_answer")) {
            execute("CREATE TABLE feedback_answer (" +
                    "object_type VARCHAR NOT NULL," +
                    "object_uid VARCHAR NOT NULL," +
                    "question_uid VARCHAR NOT NULL," +
                    "value VARCHAR," +
                    "synced INTEGER DEFAULT 0," +
                    "PRIMARY KEY (object_type, object_uid, question_uid))");
        }
    }

    /**
     * Objects of the prototype's type whose answer to the question is one of the values
     */
    @NonNull
    public DataObject[] getFeedbackObjectsForQuestionAndValue(@NonNull DataObject helper, @NonNull String questionUid,
                                                              @NonNull String[] values) {
        final ArrayList<Object> args = new ArrayList<>();
        args.add(helper.getDbTypeName());
        args.add(questionUid);
        String sql = "SELECT object_uid FROM feedback_answer WHERE object_type = ? AND question_uid = ? AND value IN (";
        // One placeholder per value, e.g. two values give "IN (?, ?)".
        for (int i = 0; i < values.length; i++) {
            sql += i == 0 ? "?" : ", ?";
            args.add(values[i]);
        }
        sql += ")";
        final ArrayList<DataObject> result = new ArrayList<>();
        final Cursor cursor = query(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(helper.createWithUid(SqliteDB.string(cursor, 0, null)));
            }
        } finally {
            cursor.close();
        }
        return result.toArray(new DataObject[result.size()]);
    }

    // ------ Matches --------------------------------------------------------------------------- //

    /**
     * Replaces the stored matches with those the server found for the attendee
     */
    public void setMatches(@NonNull DataObject attendee, @NonNull JSONArray matches) {
        final DataObject helper = Match.helper();
        // Every stored match goes before the new ones are written.
        helper.resetTable();
        for (int i = 0; i < matches.length(); i++) {
            final JSONObject jso = matches.optJSONObject(i);
            String uid = JsonUtil.nullString(jso, "uid");
            if (uid == null) {
                // Without a uid from the server, the fourth match of attendee "a1" gets "a1:3".
                // Such uids follow the order of the array.
                uid = attendee.getUid() + ":" + i;
            }
            ((Match) helper.createWithUid(uid)).updateWithJso(jso);
        }
        Log.d(TAG, "Matches for " + attendee + ": " + matches.length());
    }
}
