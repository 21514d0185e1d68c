/*
 * Keeps push notifications in a private SQLite database, separate from the event databases,
 * through one helper shared by all instances. open must come first, because it is the only place
 * mDb is set. The other methods then insert a message, list messages, update a message's state, or
 * read a message's link, always looking messages up by message id. A message's state is stored as
 * the ordinal of PushMessageState.
 */
package com.selbero.azimov.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The inbox of the push notifications the device got, newest first, each read or unread, with the
 * link it carried. Open it before use.
 */
public class PersistentStorage {

    /**
     * Stored by ordinal, so UNREAD is 0 and READ is 1, matching the column's DEFAULT 0; reordering
     * these constants would change the meaning of rows already stored.
     */
    public enum PushMessageState {
        UNREAD, READ
    }

    /** Columns of {@link #pushMessagesCursor(boolean)} */
    public static final String COL_MESSAGE_ID = "message_id";
    public static final String COL_ALERT = "alert";
    public static final String COL_URL = "url";
    public static final String COL_RECEIVED = "received";
    public static final String COL_STATE = "state";

    private static final String TABLE_PUSH_MESSAGES = "push_messages";

    /**
     * Created once per process under the class lock and shared by every PersistentStorage
     * instance.
     */
    @Nullable
    private static Helper sHelper;
    /**
     * Null until open runs; calling any other method first throws NullPointerException.
     */
    private SQLiteDatabase mDb;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // With schema version 1 as the only version, onUpgrade is never called with work to
            // do.
            super(context, "persistent_storage.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_PUSH_MESSAGES + " (" + COL_MESSAGE_ID + " TEXT PRIMARY KEY NOT NULL, "
                    + COL_ALERT + " TEXT, " + COL_URL + " TEXT, " + COL_RECEIVED + " INTEGER, "
                    + COL_STATE + " INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // version 1 is the only one
        }
    }

    public PersistentStorage open(@NonNull Context context) {
        synchronized (PersistentStorage.class) {
            if (sHelper == null) {
                // The application context keeps the long-lived helper from holding on to an
                // activity.
                sHelper = new Helper(context.getApplicationContext());
            }
            mDb = sHelper.getWritableDatabase();
        }
        return this;
    }

    /**
     * Keeps a notification, unread
     */
    public void addPushMessage(@NonNull String messageId, @Nullable String alert, @Nullable String url, long received) {
        final ContentValues values = new ContentValues();
        values.put(COL_MESSAGE_ID, messageId);
        values.put(COL_ALERT, alert);
        values.put(COL_URL, url);
        values.put(COL_RECEIVED, received);
        values.put(COL_STATE, PushMessageState.UNREAD.ordinal());
        // A message id that is already stored is replaced whole, which resets it to unread with
        // the new received time.
        mDb.insertWithOnConflict(TABLE_PUSH_MESSAGES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The notifications, newest first, with an "_id" column
     *
     * @param includeRead false for the unread ones only
     */
    @NonNull
    public Cursor pushMessagesCursor(boolean includeRead) {
        // The rowid is aliased to _id for Android cursor adapters; with includeRead false, only
        // rows with state 0 are kept.
        return mDb.rawQuery("SELECT rowid AS _id, " + COL_MESSAGE_ID + ", " + COL_ALERT + ", " + COL_URL + ", "
                + COL_RECEIVED + ", " + COL_STATE + " FROM " + TABLE_PUSH_MESSAGES
                + (includeRead ? "" : " WHERE " + COL_STATE + " = " + PushMessageState.UNREAD.ordinal())
                + " ORDER BY " + COL_RECEIVED + " DESC", null);
    }

    public void setPushMessageState(@NonNull String messageId, @NonNull PushMessageState state) {
        final ContentValues values = new ContentValues();
        values.put(COL_STATE, state.ordinal());
        // An unknown message id updates no row and gives no error.
        mDb.update(TABLE_PUSH_MESSAGES, values, COL_MESSAGE_ID + " = ?", new String[]{messageId});
    }

    /**
     * The link the notification carried, null without one
     */
    @Nullable
    public String getMessageExtraUrl(@NonNull String messageId) {
        final Cursor cursor = mDb.query(TABLE_PUSH_MESSAGES, new String[]{COL_URL}, COL_MESSAGE_ID + " = ?",
                new String[]{messageId}, null, null, null);
        try {
            // Returns null both when there is no such message and when its url is null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
