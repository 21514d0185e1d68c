package com.selbero.azimov.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.selbero.azimov.Controller;
import com.selbero.azimov.model.userData.UserData;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.store.SocialMessageStore;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * The likes of the private social network's posts, in the user-data database: the likers the
 * server named (social_likes) and the user's own likes and unlikes with whether they are sent
 * yet (social_user_likes).
 */
public class SocialLikesStore {

    public static final String TABLE_LIKES = "social_likes";
    public static final String TABLE_USER_LIKES = "social_user_likes";
    public static final String CREATE_LIKES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LIKES + " (" +
            "message_uuid TEXT NOT NULL, " +
            "attendee_id INTEGER NOT NULL, " +
            "name TEXT, " +
            "PRIMARY KEY (message_uuid, attendee_id))";
    public static final String CREATE_USER_LIKES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_USER_LIKES + " (" +
            "message_uuid TEXT PRIMARY KEY NOT NULL, " +
            "liked INTEGER, " +
            "synced INTEGER DEFAULT (0))";

    private static final String COL_MESSAGE_UUID = "message_uuid";
    private static final String COL_ATTENDEE_ID = "attendee_id";
    private static final String COL_NAME = "name";
    private static final String COL_LIKED = "liked";
    private static final String COL_SYNCED = "synced";

    private static final SocialLikesStore sInstance = new SocialLikesStore();
    /** The user-data database the tables were made in last */
    private static SQLiteDatabase sDbWithTables;

    private SocialLikesStore() {
    }

    @NonNull
    public static SocialLikesStore getInstance() {
        return sInstance;
    }

    /**
     * Synchronized, so two threads never run the CREATE statements at the same time.
     */
    private static synchronized SQLiteDatabase getDb() {
        final SQLiteDatabase db = UserData.getInstance().getdb();
        // The tables are made again whenever the user-data database is a different instance from
        // last time, for example after it was reopened. IF NOT EXISTS keeps existing rows.
        if (db != sDbWithTables) {
            db.execSQL(CREATE_LIKES_TABLE);
            db.execSQL(CREATE_USER_LIKES_TABLE);
            sDbWithTables = db;
        }
        return db;
    }

    /**
     * The logged-in user as a liker, null when logged out
     */
    @Nullable
    public SocialMessage.Like myLike() {
        final AttendeeApi api = AttendeeApi.getInstance();
        // A logged-out user and an id of 0 or below both give no liker.
        final long id = api.isLoggedIn() ? api.getCurrentAttendeeId(Controller.getContext()) : 0;
        if (id <= 0) {
            return null;
        }
        final SocialMessage.Like like = new SocialMessage.Like();
        like.attendeeId = id;
        // The name is read from the attendee row, so it may be null when the attendee is not in
        // the event data.
        like.name = new Attendee(id).name();
        return like;
    }

    /**
     * Replaces the likers of the post with those the server named
     */
    public void saveLikes(@NonNull List<SocialMessage.Like> likes, String uuid) {
        final SQLiteDatabase db = getDb();
        // The old likers are deleted first, so likers the server no longer names go away.
        db.delete(TABLE_LIKES, COL_MESSAGE_UUID + " = ?", new String[]{uuid});
        for (SocialMessage.Like like : likes) {
            insertLiker(db, uuid, like);
        }
    }

    private static long insertLiker(SQLiteDatabase db, String uuid, SocialMessage.Like like) {
        final ContentValues values = new ContentValues();
        values.put(COL_MESSAGE_UUID, uuid);
        values.put(COL_ATTENDEE_ID, like.attendeeId);
        values.put(COL_NAME, like.name);
        // With CONFLICT_IGNORE, a liker already stored for the post is left as it is; a repeated
        // liker in a list is stored once.
        return db.insertWithOnConflict(TABLE_LIKES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The likers of the post, in the order the server gave
     */
    @NonNull
    public List<SocialMessage.Like> getLikes(String uuid) {
        final List<SocialMessage.Like> likes = new ArrayList<>();
        final Cursor cursor = getDb().query(TABLE_LIKES, new String[]{COL_ATTENDEE_ID, COL_NAME},
                COL_MESSAGE_UUID + " = ?", new String[]{uuid}, null, null, "rowid");
        while (cursor.moveToNext()) {
            final SocialMessage.Like like = new SocialMessage.Like();
            like.attendeeId = cursor.getLong(0);
            like.name = cursor.getString(1);
            likes.add(like);
        }
        cursor.close();
        return likes;
    }

    /**
     * Takes the user out of the post's likers
     */
    public void removeUserFromLikes(String uuid) {
        final SocialMessage.Like me = myLike();
        if (me != null) {
            getDb().delete(TABLE_LIKES, COL_MESSAGE_UUID + " = ? AND " + COL_ATTENDEE_ID + " = ?",
                    new String[]{uuid, String.valueOf(me.attendeeId)});
        }
    }

    /**
     * True when the user liked the post here (sent or not)
     */
    public boolean isFavorited(String uuid) {
        final Cursor cursor = getDb().query(TABLE_USER_LIKES, new String[]{COL_LIKED},
                COL_MESSAGE_UUID + " = ?", new String[]{uuid}, null, null, null);
        // A post the user never touched has no row and reads as not liked.
        final boolean liked = cursor.moveToFirst() && cursor.getInt(0) == 1;
        cursor.close();
        return liked;
    }

    /**
     * Records the user's like or unlike of the post, to be sent; the post's likers and like count
     * follow at once
     */
    public void updateUserFavorites(String uuid, boolean liked) {
        final SQLiteDatabase db = getDb();
        final ContentValues values = new ContentValues();
        values.put(COL_MESSAGE_UUID, uuid);
        values.put(COL_LIKED, liked ? 1 : 0);
        values.put(COL_SYNCED, 0);
        // REPLACE also sets synced back to 0, so a change made after an earlier send is sent
        // again.
        db.insertWithOnConflict(TABLE_USER_LIKES, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        final SocialMessage.Like me = myLike();
        // Logged out, only the pending like is recorded; the likers and the count are left alone.
        if (me == null) {
            return;
        }
        boolean changed;
        if (liked) {
            // Only a liker row that was actually added, or actually deleted, changes the count, so
            // repeating the same call does not count twice.
            changed = insertLiker(db, uuid, me) != -1;
        } else {
            changed = db.delete(TABLE_LIKES, COL_MESSAGE_UUID + " = ? AND " + COL_ATTENDEE_ID + " = ?",
                    new String[]{uuid, String.valueOf(me.attendeeId)}) > 0;
        }
        if (changed) {
            // MAX(0, …) keeps like_count from going below zero on an unlike.
            db.execSQL("UPDATE " + SocialMessageStore.TABLE_MESSAGES + " SET like_count = MAX(0, like_count + ?)" +
                    " WHERE uuid = ?", new Object[]{liked ? 1 : -1, uuid});
        }
    }

    /**
     * The posts whose like or unlike is not sent yet, with whether it is a like
     */
    @NonNull
    public List<Pair<String, Boolean>> getLikesToSyncUUIDs() {
        final List<Pair<String, Boolean>> result = new ArrayList<>();
        final Cursor cursor = getDb().query(TABLE_USER_LIKES, new String[]{COL_MESSAGE_UUID, COL_LIKED},
                COL_SYNCED + " = ?", new String[]{"0"}, null, null, null);
        while (cursor.moveToNext()) {
            result.add(new Pair<>(cursor.getString(0), cursor.getInt(1) == 1));
        }
        cursor.close();
        return result;
    }

    /**
     * Marks the post's like state as sent, unless the user changed it since it was handed out
     */
    public void markSynced(String uuid, boolean liked) {
        final ContentValues values = new ContentValues();
        values.put(COL_SYNCED, 1);
        // The liked value must match the one handed out by getLikesToSyncUUIDs(); a row the user
        // flipped since keeps synced 0 and is sent again.
        getDb().update(TABLE_USER_LIKES, values, COL_MESSAGE_UUID + " = ? AND " + COL_LIKED + " = ?",
                new String[]{uuid, liked ? "1" : "0"});
    }
}
