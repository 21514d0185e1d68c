package com.selbero.azimov.store;

import android.content.ContentValues;

import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.Comment;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.userData.UserData;
import com.selbero.azimov.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Class for handling storage and retrieval of comments locally within the
 * social messages
 */
public class SocialCommentStore {

    /**
     * Comments are keyed by uuid, so saving a comment whose uuid already exists replaces the whole
     * row rather than adding a second one.
     */
    public static final String TABLE_NAME = "social_comment";
    /**
     * The trailing numbers give the table's column order, which is not the read order; cursor
     * positions follow the projection array below instead.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            "uuid TEXT PRIMARY KEY  NOT NULL , " + // 0
            "parent_uuid TEXT, " + // 1
            "message TEXT, " + // 2
            "status TEXT, " + // 3
            "attendee_id INTEGER, " + // 4
            "anonymous INTEGER, " + // 5
            "visible INTEGER, " + // 6
            "synced INTEGER, " + // 7
            "date DATETIME" + // 8
            ")";
    /**
     * Query arguments are bound as strings, so the flag values are kept as text that SQLite
     * compares against the stored 1 and 0.
     */
    private static final String VISIBLE = "1";
    /**
     * Matches the 0 written for a comment whose isSynced is false.
     */
    private static final String UNSYNCED = "0";
    /**
     * The database columns
     */
    private static final String COL_UUID = "uuid";
    private static final String COL_PARENT_UUID = "parent_uuid";
    private static final String COL_MESSAGE = "message";
    private static final String COL_STATUS = "status";
    private static final String COL_ATTENDEE_ID = "attendee_id";
    private static final String COL_ANONYMOUS = "anonymous";
    private static final String COL_VISIBLE = "visible";
    private static final String COL_SYNCED = "synced";
    private static final String COL_DATE = "date";
    /**
     * Projection of all columns in the comments table
     */
    private static final String[] projection = {
            COL_UUID,
            COL_PARENT_UUID,
            COL_MESSAGE,
            COL_STATUS,
            COL_ATTENDEE_ID,
            COL_ANONYMOUS,
            COL_DATE,
            COL_SYNCED,
            COL_VISIBLE
    };
    /**
     * The column positions in the projection
     */
    private static final int POS_COL_UUID = 0;
    /**
     * Each position is an index into the projection array, not into the table definition. For
     * example, date is column 8 in the table but index 6 here. Reordering the projection means
     * renumbering these.
     */
    private static final int POS_COL_PARENT_UUID = 1;
    private static final int POS_COL_MESSAGE = 2;
    private static final int POS_COL_STATUS = 3;
    private static final int POS_COL_ATTENDEE_ID = 4;
    private static final int POS_COL_ANONYMOUS = 5;
    /**
     * Date sits before synced and visible in the projection, so these three indices differ from
     * the table order.
     */
    private static final int POS_COL_DATE = 6;
    private static final int POS_COL_SYNCED = 7;
    private static final int POS_COL_VISIBLE = 8;

    /**
     * Save a collection of comments to the database
     *
     * @param socialMessage with a list of comments
     */
    public void saveComments(SocialMessage socialMessage) {
        // Comments are read by index up to getCommentCount, and null entries are skipped rather
        // than stored.
        for (int n = 0; n < socialMessage.getCommentCount(); n++) {
            Comment comment = socialMessage.getComment(n);
            if (comment != null) {
                // The message UUID passed here is written as the parent, but it is then replaced
                // by the comment's own parent UUID in getContentValues.
                saveComment(comment, socialMessage.getUUID());
            }

        }
    }

    /**
     * Save a comment to the db.
     *
     * @param comment The comment to save.
     * @param messageUUID the parent message uuid
     */
    public void saveComment(Comment comment, String messageUUID) {
        // Get the content values for the user data fill
        ContentValues values = getContentValues(comment, messageUUID);
        // With CONFLICT_REPLACE, a comment that comes back from the server overwrites the local
        // row, including its synced and visible flags.
        getDB().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Get the writable database for userdata
     *
     * @return The db.
     */
    private SQLiteDatabase getDB() {
        // Comments share the user data database with the message store, so both stores see the
        // same connection.
        return UserData.getInstance().getdb();
    }

    /**
     * Get the comments content values
     *
     * @param comment The comment to save
     * @param messageUUID the uuid of the parent message
     * @return ContentValues.
     */
    private ContentValues getContentValues(Comment comment, String messageUUID) {
        // Content values to fill
        ContentValues values = new ContentValues();
        // All values from the comments
        values.put(COL_UUID, comment.getUUID());
        // This value is overwritten further down by comment.getParentUUID(), which is the parent
        // that is actually stored.
        values.put(COL_PARENT_UUID, messageUUID);
        values.put(COL_MESSAGE, comment.getMessage());
        values.put(COL_STATUS, comment.getStatus());
        values.put(COL_ATTENDEE_ID, comment.getAuthorId());
        // Booleans are stored as 1 or 0 so the reads can compare them with getInt(...) == 1.
        values.put(COL_ANONYMOUS, comment.isAnonymous() ? 1 : 0);
        // Dates are stored as UTC ISO strings. Ordering by this column therefore sorts
        // chronologically, and the reader must parse them back with the matching UTC helper.
        values.put(COL_DATE, DateUtil.getDatetimeAsUtcIsoString(comment.getDate()));
        values.put(COL_SYNCED, comment.isSynced() ? 1 : 0);
        // Because this later put uses the same key, it replaces the messageUUID value set above.
        values.put(COL_PARENT_UUID, comment.getParentUUID());
        values.put(COL_VISIBLE, comment.isVisible() ? 1 : 0);
        // Return the values
        return values;
    }

    /**
     * Get a list of comments for the specified message uuid
     *
     * @param messageUUID The serial uuid of the message.
     * @return List of all the comments for the specified message.
     */
    public List<Comment> getComments(String messageUUID) {
        // The built comments to fill
        List<Comment> comments = new ArrayList<Comment>();
        // Do a simple query with all the projection columns
        Cursor cursor = getDB().query(
                TABLE_NAME,
                projection,
                COL_PARENT_UUID + " = ? AND " + COL_VISIBLE + " = ?",
                new String[]{messageUUID, VISIBLE},
                null, null, COL_DATE);
        // Move all over the cursor
        while (cursor.moveToNext()) {
            // The list passed in is not used to build the comment. Each row is turned into one new
            // Comment.
            comments.add(createCommentFromCursor(comments, cursor));
        }
        // Close the cursor
        cursor.close();
        // Return the comments list.
        return comments;
    }

    /**
     * Get all comments that haven't been synced
     *
     * @return All unsynced
     */
    public List<Comment> getUnsyncedComments() {
        // Unsynced commment list, messages with unsynced comments
        // will use this to fill comments
        List<Comment> comments = new ArrayList<Comment>();
        // Get from the cursor
        Cursor cursor = getDB().query(
                TABLE_NAME,
                projection,
                COL_SYNCED + " = ?",
                new String[]{UNSYNCED},
                null,
                null,
                null);
        // From cursor
        while (cursor.moveToNext()) {
            // The rows come back in no defined order, because this query passes no ORDER BY.
            comments.add(createCommentFromCursor(comments, cursor));
        }
        // Close the cursor
        cursor.close();
        // Return the unsynced comments
        return comments;
    }

    /**
     * From the specified cursor and comments list, create a comment.
     *
     * @param comments Current list of comments.
     * @param cursor   The cursor.
     * @return comment.
     */
    private Comment createCommentFromCursor(List<Comment> comments, Cursor cursor) {
        // From the cursor
        String uuid = cursor.getString(POS_COL_UUID);
                // Fields are read by projection position, so any change to the projection array
                // must be matched in the POS_COL constants.
                String message = cursor.getString(POS_COL_MESSAGE);
                String status = cursor.getString(POS_COL_STATUS);
                long attendeeId = cursor.getLong(POS_COL_ATTENDEE_ID);
                // Any stored value other than 1, including NULL, reads as false.
                boolean anonymous = cursor.getInt(POS_COL_ANONYMOUS) == 1;
                // The column is parsed as a UTC datetime, which mirrors the format written in
                // getContentValues.
                Date date = DateUtil.datetime_from_utc(cursor.getString(POS_COL_DATE));
                boolean synced = cursor.getInt(POS_COL_SYNCED) == 1;
                String parentUUID = cursor.getString(POS_COL_PARENT_UUID);
                boolean visible = cursor.getInt(POS_COL_VISIBLE) == 1;
        // Create the new comment
        return new Comment(uuid,
                        message,
                        status,
                        new Attendee(attendeeId),
                        anonymous,
                        date,
                        synced, // Set comment synced
                        parentUUID,
                        visible);
    }

    /**
     * Mark an individual comment as synced.
     * @param UUID the uuid of the comment.
     */
    public void markSynced(String UUID) {
        // Only the synced column is changed. If no row has this uuid, the update affects nothing
        // and raises no error.
        ContentValues values = new ContentValues();
        values.put(COL_SYNCED, 1);
        getDB().update(TABLE_NAME, values, COL_UUID + " = ?", new String[] {UUID});
    }
}
