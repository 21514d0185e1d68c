/*
 * Wraps one SQLite database file behind a connection that getDatabase opens on first use and opens
 * again after close; every query, statement and transaction call goes through it. Arguments pass
 * through bindArgs, which turns dates into UTC text and booleans into integers, and the static
 * cursor readers turn NULL cells back into defaults. Other database files can be attached under an
 * alias made from their file name. The set of attached aliases belongs to the current connection
 * and is emptied whenever a new one is opened. getDatabase, close and attach are synchronized on
 * the instance.
 */
package com.pritelor.core.util;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A SQLite database file, opened with an optional encryption key. Values are bound as parameters:
 * dates as UTC text "yyyy-MM-dd HH:mm:ss", booleans as 0/1, null as NULL.
 */
public class SqliteDB {
    private static final String TAG = "eb.SqliteDB";

    /**
     * The text layout of stored dates, always read and written in UTC by utcFormat; its
     * fixed-width, zero-padded fields sort as text in time order.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @NonNull
    private final File mFile;
    @Nullable
    private final String mEncryptionKey;
    /**
     * The open connection: null before first use and after close, and only getDatabase assigns a
     * new one.
     */
    @Nullable
    private SQLiteDatabase mDb;

    /** Aliases of the databases attached to this one, by file path */
    private final HashSet<String> mAttached = new HashSet<>();

    public SqliteDB(@NonNull final File file, @Nullable final String encryptionKey) {
        mFile = file;
        mEncryptionKey = encryptionKey;
    }

    @NonNull
    public File getFile() {
        return mFile;
    }

    /**
     * True when the database file is on disk
     */
    public boolean exists() {
        return mFile.exists();
    }

    /**
     * The database, opened (and its file created) on first use
     */
    @NonNull
    protected synchronized SQLiteDatabase getDatabase() {
        // A handle that was closed elsewhere is replaced too, rather than handed back.
        if (mDb == null || !mDb.isOpen()) {
            final File dir = mFile.getParentFile();
            // Failing to create the folder is only logged; opening is still attempted.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                Log.e(TAG, "Could not create " + dir);
            }
            mDb = SQLiteDatabase.openOrCreateDatabase(mFile, mEncryptionKey == null ? "" : mEncryptionKey, null);
            // Attachments belong to a connection, so a fresh one starts with none and attach has
            // to run again.
            mAttached.clear();
        }
        return mDb;
    }

    /**
     * The next call through getDatabase opens a new connection, and mAttached is emptied only at
     * that point.
     */
    public synchronized void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    /**
     * The name under which this database is known when attached to another one
     */
    @NonNull
    public String getAlias() {
        // Only letters, digits and underscores are kept, so the alias can go straight into SQL
        // text; for example, a file named events.db gives db_events_db.
        return "db_" + mFile.getName().replaceAll("[^A-Za-z0-9]", "_");
    }

    /**
     * Attach another database to this one, so its tables can be used as {@code alias.table}.
     *
     * @return false if the other database does not exist or could not be attached
     */
    public synchronized boolean attach(@NonNull final SqliteDB other) {
        if (!other.exists()) {
            return false;
        }
        // The connection is fetched before the alias check, so a reopen has already cleared
        // mAttached and a stale entry can't skip the ATTACH.
        final SQLiteDatabase db = getDatabase();
        if (mAttached.contains(other.getAlias())) {
            return true;
        }
        try {
            // The path is bound as a parameter, but the alias is an identifier and can't be, so it
            // is written into the statement text.
            db.execSQL("ATTACH DATABASE ? AS " + other.getAlias(), new Object[]{other.mFile.getPath()});
        } catch (Exception ex) {
            // A failed ATTACH is logged and reported as false, and mAttached stays unchanged.
            Log.e(TAG, Log.currentMethodName() + " " + other.getAlias(), ex);
            return false;
        }
        mAttached.add(other.getAlias());
        return true;
    }

    // ------ Queries --------------------------------------------------------------------------- //

    @NonNull
    public Cursor query(@NonNull final String sql, @Nullable final Object... args) {
        // bindArgs converts Date and Boolean arguments; a null array means no arguments.
        return getDatabase().rawQuery(sql, bindArgs(args));
    }

    @NonNull
    public Cursor query(@NonNull final String sql, @NonNull final ArrayList<Object> args) {
        // The list's elements become the varargs array, so they bind exactly as in the other
        // overload.
        return query(sql, args.toArray());
    }

    public void execute(@NonNull final String sql, @Nullable final Object... args) {
        // With no arguments, null or empty, the plain form of execSQL runs; otherwise the
        // converted values are bound.
        if (args == null || args.length == 0) {
            getDatabase().execSQL(sql);
        } else {
            getDatabase().execSQL(sql, bindArgs(args));
        }
    }

    /**
     * Calls pair as begin, setTransactionSuccessful, then end; ending without the success mark
     * rolls the work back.
     */
    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    /**
     * The first column of the first row, or null
     */
    @Nullable
    public String getString(@NonNull final String sql, @Nullable final Object... args) {
        final Cursor cursor = query(sql, args);
        try {
            // Null comes back both when there is no row and when the first column is NULL.
            return cursor.moveToNext() ? string(cursor, 0, null) : null;
        } finally {
            // The cursor is closed even when reading throws.
            cursor.close();
        }
    }

    /**
     * The first column of every row
     */
    @NonNull
    public String[] getStrings(@NonNull final String sql, @Nullable final Object... args) {
        final ArrayList<String> result = new ArrayList<>();
        final Cursor cursor = query(sql, args);
        try {
            while (cursor.moveToNext()) {
                // A NULL cell becomes a null entry in the array.
                result.add(string(cursor, 0, null));
            }
        } finally {
            cursor.close();
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * The first two columns of every row as a key to value map
     */
    @NonNull
    public HashMap<String, String> getStringMap(@NonNull final String sql, @Nullable final Object... args) {
        final HashMap<String, String> result = new HashMap<>();
        final Cursor cursor = query(sql, args);
        try {
            while (cursor.moveToNext()) {
                // A later row with the same key replaces the earlier value; NULL keys and values
                // are stored as null.
                result.put(string(cursor, 0, null), string(cursor, 1, null));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The first column of the first row as an int, 0 when there is none
     */
    public int getInt(@NonNull final String sql, @Nullable final Object... args) {
        final Cursor cursor = query(sql, args);
        try {
            // No row and a NULL cell both give 0.
            return cursor.moveToNext() ? integer(cursor, 0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public Date getDate(@NonNull final String sql, @Nullable final Object... args) {
        final Cursor cursor = query(sql, args);
        try {
            // The text goes through date, so a blank or unparsable value gives null just as no row
            // does.
            return cursor.moveToNext() ? date(cursor, 0) : null;
        } finally {
            cursor.close();
        }
    }

    public boolean tableExists(@NonNull final String table) {
        // A matching row's name equals the non-null argument, so any non-null result means the
        // table was found.
        return getString("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", table) != null;
    }

    public boolean columnExists(@NonNull final String table, @NonNull final String column) {
        final Cursor cursor = query("PRAGMA table_info(" + table + ")");
        try {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(1))) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    // ------ Values ---------------------------------------------------------------------------- //

    @Nullable
    private static Object[] bindArgs(@Nullable final Object[] args) {
        if (args == null) {
            // Null stays null, so rawQuery gets no arguments.
            return null;
        }
        // The values go into a new array, so the caller's array is left as it was.
        final Object[] result = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            final Object arg = args[i];
            if (arg instanceof Date) {
                // Dates become UTC text in DATE_FORMAT, matching what date reads back.
                result[i] = dateString((Date) arg);
            } else if (arg instanceof Boolean) {
                // True binds 1 and false binds 0; any other value, null included, passes through
                // unchanged.
                result[i] = ((Boolean) arg) ? 1 : 0;
            } else {
                result[i] = arg;
            }
        }
        return result;
    }

    @NonNull
    private static SimpleDateFormat utcFormat() {
        // A new format on each call means no SimpleDateFormat instance is shared between threads;
        // Locale.US keeps the digits ASCII whatever the device locale.
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @NonNull
    public static String dateString(@NonNull final Date date) {
        return utcFormat().format(date);
    }

    @Nullable
    public static String string(@NonNull final Cursor cursor, final int index, @Nullable final String defaultValue) {
        // isNull is checked first so that a NULL cell yields the caller's default.
        return cursor.isNull(index) ? defaultValue : cursor.getString(index);
    }

    public static int integer(@NonNull final Cursor cursor, final int index) {
        // NULL reads as 0, the same as a stored 0.
        return cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    public static boolean bool(@NonNull final Cursor cursor, final int index, final boolean defaultValue) {
        // NULL gives the default; any other text is turned into a boolean by
        // StringUtil.booleanValue, with the same default.
        return cursor.isNull(index) ? defaultValue : StringUtil.booleanValue(cursor.getString(index), defaultValue);
    }

    @Nullable
    public static byte[] blob(@NonNull final Cursor cursor, final int index) {
        return cursor.isNull(index) ? null : cursor.getBlob(index);
    }

    /**
     * A UTC text column as a date; null when empty or not a date
     */
    @Nullable
    public static Date date(@NonNull final Cursor cursor, final int index) {
        final String value = string(cursor, index, null);
        // Both NULL and empty text mean no date.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            return utcFormat().parse(value);
        } catch (ParseException ex) {
            // Unparsable text is logged and read as null instead of being thrown.
            Log.e(TAG, Log.currentMethodName() + " " + value, ex);
            return null;
        }
    }
}
