package com.selbero.azimov.util;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.model.Database;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;

/**
 * The app's handle on a SQLite database file (see {@link Database}): opened on first use with an
 * optional encryption key, never creating the file's tables. Values are bound as parameters.
 */
public class SqliteDB {
    private static final String TAG = "SqliteDB";

    /**
     * Instances are shared across threads; the database handle is only touched under this object's
     * lock.
     */
    @NonNull
    private final File mFile;
    @Nullable
    private final String mEncryptionKey;
    @Nullable
    private SQLiteDatabase mDb;
    /** Known answers of fieldExists, by "table.column" */
    private final HashMap<String, Boolean> mFields = new HashMap<>();

    public SqliteDB(@NonNull File file, @Nullable String encryptionKey) {
        mFile = file;
        mEncryptionKey = encryptionKey;
    }

    @NonNull
    public File getFile() {
        return mFile;
    }

    /**
     * The database, opened on first use
     */
    @NonNull
    public synchronized SQLiteDatabase getSQLiteDatabase() {
        // Also reopens a handle that was closed elsewhere, not only on first use.
        if (mDb == null || !mDb.isOpen()) {
            mDb = SQLiteDatabase.openOrCreateDatabase(mFile, mEncryptionKey == null ? "" : mEncryptionKey, null);
            // Cached column answers may not hold for a reopened file, so they are dropped.
            mFields.clear();
        }
        return mDb;
    }

    public synchronized boolean isOpen() {
        return mDb != null && mDb.isOpen();
    }

    public synchronized void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    /**
     * @param args values of the sql's "?" parameters; a String[] is taken as the values
     */
    @NonNull
    public Cursor query(@NonNull String sql, @Nullable Object... args) {
        // rawQuery needs an array, so no args becomes an empty one.
        return getSQLiteDatabase().rawQuery(sql, args == null ? new Object[0] : args);
    }

    /**
     * False for a null database
     */
    public static boolean tableExists(@Nullable SqliteDB db, @NonNull String table) {
        if (db == null) {
            return false;
        }
        // The table name is bound as a parameter; the cursor is closed on every path.
        final Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", table);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * @param column the column's name, alone or as "table.column"
     * @return false for a null database or a missing table
     */
    public static boolean fieldExists(@Nullable SqliteDB db, @NonNull String table, @NonNull String column) {
        if (db == null) {
            return false;
        }
        // Both "session.title" and "title" with table "session" give name "title" and key
        // "session.title".
        final String name = column.startsWith(table + ".") ? column.substring(table.length() + 1) : column;
        final String key = table + "." + name;
        // The lock is not held during the query, so two threads may check the same column at once;
        // both store the same answer.
        synchronized (db.mFields) {
            final Boolean known = db.mFields.get(key);
            if (known != null) {
                return known;
            }
        }
        boolean exists = false;
        try {
            final Cursor cursor = db.query("PRAGMA table_info(" + table + ")");
            try {
                while (!exists && cursor.moveToNext()) {
                    exists = name.equals(cursor.getString(cursor.getColumnIndex("name")));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // A failed query is still cached as false below, until the database reopens.
            Log.e(TAG, "fieldExists " + key, e);
        }
        synchronized (db.mFields) {
            db.mFields.put(key, exists);
        }
        return exists;
    }

    /**
     * Whether the column exists in the current schedule database
     *
     * @param column the column's name, alone or as "table.column"
     */
    public static boolean fieldExists(@NonNull String table, @NonNull String column) {
        // A null database from Database.getDB() gives false.
        return fieldExists(Database.getDB(), table, column);
    }
}
