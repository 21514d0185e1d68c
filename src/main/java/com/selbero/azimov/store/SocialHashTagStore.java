/*
 * Stores each social post's hash tags in the user-data database, one row per post and tag. The tag
 * column uses NOCASE, so "Fun" and "fun" are the same key for a post and match each other in
 * lookups. getDb creates the table on demand, and every public method goes through it. Tags lose a
 * leading '#' both when saved and when searched, so "#fun" finds posts saved with "fun".
 */
package com.selbero.azimov.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.Controller;
import com.selbero.azimov.model.userData.UserData;
import com.selbero.azimov.util.SqlCursorLoader;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The hash tags of the private social network's posts, in the user-data database, kept without
 * their '#'.
 */
public class SocialHashTagStore {

    public static final String TABLE_NAME = "social_hash_tags";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "message_uuid TEXT NOT NULL, " +
            "tag TEXT NOT NULL COLLATE NOCASE, " +
            "PRIMARY KEY (message_uuid, tag))";

    private static final String COL_MESSAGE_UUID = "message_uuid";
    private static final String COL_TAG = "tag";

    /** The user-data database the table was made in last */
    private static SQLiteDatabase sDbWithTable;

    /**
     * The CREATE runs again whenever UserData returns a different database object than last time.
     * Because of IF NOT EXISTS, running it on a database that already has the table does no harm.
     */
    private static synchronized SQLiteDatabase getDb() {
        final SQLiteDatabase db = UserData.getInstance().getdb();
        if (db != sDbWithTable) {
            db.execSQL(CREATE_TABLE);
            sDbWithTable = db;
        }
        return db;
    }

    @NonNull
    private static String strip(@NonNull String tag) {
        return tag.startsWith("#") ? tag.substring(1) : tag;
    }

    /**
     * Replaces the post's tags
     */
    public void saveHashTags(@NonNull List<String> tags, String uuid) {
        final SQLiteDatabase db = getDb();
        // The post's old rows are deleted first, so the list passed in replaces them rather than
        // adding to them.
        db.delete(TABLE_NAME, COL_MESSAGE_UUID + " = ?", new String[]{uuid});
        for (String tag : tags) {
            final ContentValues values = new ContentValues();
            values.put(COL_MESSAGE_UUID, uuid);
            values.put(COL_TAG, strip(tag));
            // Tags like "#Fun" and "fun" give the same key, so the second insert is skipped
            // instead of failing the save.
            db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    @NonNull
    public List<String> getHashTags(String uuid) {
        return strings(COL_TAG, COL_MESSAGE_UUID, uuid);
    }

    /**
     * The posts carrying the tag (with or without its '#'), whatever its case
     */
    @NonNull
    public List<String> getMessageUUIDSWith(@NonNull String tag) {
        return strings(COL_MESSAGE_UUID, COL_TAG, strip(tag));
    }

    private List<String> strings(String column, String whereColumn, String value) {
        final List<String> result = new ArrayList<>();
        final Cursor cursor = getDb().query(TABLE_NAME, new String[]{column}, whereColumn + " = ?",
                new String[]{value}, null, null, "rowid");
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }

    /**
     * A loader of the known tags starting with the prefix, one per row in the "_id" column
     */
    @NonNull
    public SqlCursorLoader getHashTagCursor(@Nullable final String prefix) {
        return new SqlCursorLoader(Controller.getContext(), null) {
            @Override
            public Cursor loadInBackground() {
                final Cursor cursor = getDb().rawQuery("SELECT DISTINCT " + COL_TAG + " AS _id FROM " + TABLE_NAME +
                        " WHERE " + COL_TAG + " LIKE ? ORDER BY " + COL_TAG, new String[]{(prefix == null ? "" : prefix) + "%"});
                // Reading the count makes the cursor run its query here, on the loader's
                // background thread, instead of when the UI first reads it.
                cursor.getCount();
                return cursor;
            }
        };
    }
}
