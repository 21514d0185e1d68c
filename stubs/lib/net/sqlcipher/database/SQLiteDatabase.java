// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: SQLCipher's native library can't load
// on a JVM, so this hands every call to Android's own SQLite. It does NOT encrypt: the password is
// accepted and ignored.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;

import java.io.File;

public class SQLiteDatabase {

    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;
    public static final int CONFLICT_IGNORE = android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE;

    private final android.database.sqlite.SQLiteDatabase mDb;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    /** SQLCipher loads its native libraries here; Android's SQLite needs nothing. */
    public static void loadLibs(Context context) {
    }

    /**
     * The cursor factory argument is ignored here, so cursors always come from Android's SQLite
     * wrapped in net.sqlcipher.Cursor, unlike SQLCipher, which uses a given factory to create its
     * cursors.
     */
    public static SQLiteDatabase openOrCreateDatabase(File file, String password, Object cursorFactory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    public String getPath() {
        return mDb.getPath();
    }

    public boolean isOpen() {
        return mDb.isOpen();
    }

    public void close() {
        mDb.close();
    }

    public net.sqlcipher.Cursor rawQuery(String sql, Object[] args) {
        String[] strings = null;
        if (args != null) {
            strings = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                strings[i] = args[i] == null ? null : args[i].toString();
            }
        }
        return new net.sqlcipher.Cursor(mDb.rawQuery(sql, strings));
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        mDb.execSQL(sql, args);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return mDb.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDb.insert(table, nullColumnHack, values);
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy) {
        return new net.sqlcipher.Cursor(mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDb.delete(table, whereClause, whereArgs);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDb.update(table, values, whereClause, whereArgs);
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }
}
