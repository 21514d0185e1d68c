/*
 * Keeps the user's data for the current event in one SQLCipher database file per pid. getInstance
 * works out the file from the current pid and reopens the database whenever that file changes,
 * closing the previous one. Opening the file creates any table in CREATE_TABLES that it does not
 * have yet.
 */
package com.selbero.azimov.model.userData;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.model.Model;
import com.selbero.azimov.store.SocialCommentStore;
import com.selbero.azimov.store.SocialMessageStore;
import com.selbero.azimov.util.Log;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/**
 * The user's own data about the current event, made on the device: notes, meetings and the
 * private social network's messages and comments. One database file per event (pid).
 */
public class UserData {
    private static final String TAG = "UserData";

    /** Notes on objects, by their table and serial */
    public static final String TABLE_NOTES = "notes";
    /** The user's meetings, as the server lists them */
    public static final String TABLE_MEETINGS = "meeting";

    /**
     * Each entry must begin "CREATE TABLE <name> ", because the constructor takes the third
     * space-separated word as the table's name.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE " + TABLE_NOTES + " (table_name TEXT NOT NULL, serial INTEGER NOT NULL, note TEXT,"
                    + " timestamp TEXT, synced INTEGER DEFAULT 0, PRIMARY KEY (table_name, serial))",
            "CREATE TABLE " + TABLE_MEETINGS + " (serial INTEGER PRIMARY KEY, name TEXT, subtitle TEXT,"
                    + " time_start TEXT, time_stop TEXT, venue_ref INTEGER, attendee_ref INTEGER)",
            SocialMessageStore.CREATE_MESSAGE_TABLE,
            SocialMessageStore.CREATE_DELETED_TABLE,
            SocialMessageStore.CREATE_MESSAGE_SYNC_TABLE,
            SocialCommentStore.CREATE_TABLE
    };

    @Nullable
    private static UserData sInstance;

    @NonNull
    private final File mFile;
    @NonNull
    private final SQLiteDatabase mDb;

    private UserData(@NonNull File file) {
        mFile = file;
        mDb = SQLiteDatabase.openOrCreateDatabase(file, "", null);
        for (String create : CREATE_TABLES) {
            // For example, "CREATE TABLE notes (table_name ..." splits into "CREATE", "TABLE",
            // "notes" and so on, so element 2 is "notes".
            final String table = create.split(" ")[2];
            // Only missing tables are created, so data survives a reopen, but a changed column
            // list for an existing table is never applied.
            if (!tableExists(table)) {
                mDb.execSQL(create);
            }
        }
    }

    /**
     * The user data of the current event, opened on first use
     */
    @NonNull
    public static synchronized UserData getInstance() {
        final String pid = Model.getPid();
        // A pid "abc" gives userdata_abc.sqlite, and a null pid gives userdata.sqlite.
        final File file = new File(com.pritelor.core.model.Model.sharedInstance().getContext().getFilesDir(),
                "userdata" + (pid == null ? "" : "_" + pid) + ".sqlite");
        if (sInstance == null || !sInstance.mFile.equals(file)) {
            if (sInstance != null) {
                // Any database an earlier getdb call returned is closed here, so callers must not
                // keep it across an event switch.
                sInstance.mDb.close();
            }
            sInstance = new UserData(file);
            Log.d(TAG, "Opened user data of " + pid);
        }
        return sInstance;
    }

    @NonNull
    public SQLiteDatabase getdb() {
        return mDb;
    }

    private boolean tableExists(@NonNull String table) {
        final Cursor cursor = mDb.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new Object[]{table});
        try {
            // This is true only when sqlite_master returned a row for that name.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
