package com.selbero.azimov.store;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.Comment;
import com.selbero.azimov.model.SocialLikesStore;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.model.userData.UserData;
import com.selbero.azimov.otto.SocialMessagesUpdated;
import com.selbero.azimov.pojo.Picture;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database store for the Social Messages
 */
public class SocialMessageStore {

    /**
     * Table names
     */
    public static final String TABLE_MESSAGES = "social_messages";
    /**
     * Deleted messages are recorded here by uuid instead of being removed. Reads hide them through
     * a LEFT JOIN that keeps only rows with no match.
     */
    public static final String TABLE_DELETED = "deleted";
    // Message sync table
    public static final String TABLE_MESSAGES_SYNC = "messages_sync";
    /**
     * The trailing numbers give the table's column order. Cursor positions follow getColumns(),
     * not this order.
     */
    public static final String CREATE_MESSAGE_TABLE = "CREATE TABLE " + TABLE_MESSAGES + " (" +
            "uuid TEXT PRIMARY KEY  NOT NULL , " + // 0
            "author_id TEXT, " + // 1
            "date DATETIME, " + // 2
            "like_count INTEGER, " + // 3
            "comment_count INTEGER, " + // 4
            "large_image_url TEXT, " + // 5
            "small_image_url TEXT, " + // 6
            "image_path TEXT, " + // 7
            "anonymous INTEGER, " + // 8
            "visible INTEGER, " + // 9
            "message TEXT" + // 10

            ")";
    /**
     * A row here marks a message as deleted by the user. The synced flag tracks whether that
     * deletion has been sent yet, and it starts at 0.
     */
    public static final String CREATE_DELETED_TABLE = "CREATE TABLE " + TABLE_DELETED + " (" +
            "deleted_serial TEXT PRIMARY KEY NOT NULL, " +
            "" +
            "" +
            "synced INTEGER DEFAULT (0) " +
            ")";
    /**
     * This table holds one sync flag per message uuid, separate from the message row. Replacing a
     * message therefore does not reset its sync state.
     */
    public static final String CREATE_MESSAGE_SYNC_TABLE = "CREATE TABLE " + TABLE_MESSAGES_SYNC + " " +
            "(message_uuid TEXT PRIMARY KEY  NOT NULL," +
            "" +
            "" +
            "synced INTEGER " +
            "DEFAULT (0) " +
            ")";
    private static final String TAG = SocialMessageStore.class.getName();
    // The current version
    private static int sVersion;
    /**
     * The projection column names, used for cursor lookups
     */
    private String[] getColumns() {
        // The index of each name here must match its POS_COL constant. For example,
        // small_image_url is at 5 and large_image_url is at 8.
        return new String[]{
                COL_UUID,
                COL_AUTHOR_ID,
                COL_DATE,
                COL_LIKE_COUNT,
                COL_COMMENT_COUNT,
                COL_SMALL_IMAGE_URL,
                COL_MESSAGE,
                COL_ANONYMOUS,
                COL_LARGE_IMAGE_URL,
                COL_VISIBLE,
                COL_IMAGE_PATH
        };
    }

    /**
     * COLUMN NAMES
     */
    private static final String COL_UUID = "uuid";
    private static final String COL_AUTHOR_ID = "author_id";
    private static final String COL_DATE = "date";
    private static final String COL_LIKE_COUNT = "like_count";
    private static final String COL_COMMENT_COUNT = "comment_count";
    private static final String COL_SMALL_IMAGE_URL = "small_image_url";
    private static final String COL_LARGE_IMAGE_URL = "large_image_url";
    private static final String COL_IMAGE_PATH = "image_path";
    private static final String COL_ANONYMOUS = "anonymous";
    private static final String COL_MESSAGE = "message";
    private static final String COL_VISIBLE = "visible";
    private static final String COL_MESSAGE_UUID = "message_uuid";
    private static final String COL_DELETED_SERIAL = "deleted_serial";
    private static final String COL_SYNCED = "synced";
    private static final String UNSYNCED = "0";
    private static final String SYNCED = "1";

    /**
     * These positions index getColumns(), so their values are not in name order. Message is 6,
     * anonymous is 7 and large image is 8.
     */
    private static final int POS_COL_UUID = 0;
    private static final int POS_COL_AUTHOR_ID = 1;
    private static final int POS_COL_DATE = 2;
    private static final int POS_COL_LIKE_COUNT = 3;
    private static final int POS_COL_COMMENT_COUNT = 4;
    private static final int POS_COL_SMALL_IMAGE_URL = 5;
    private static final int POS_COL_LARGE_IMAGE_URL = 8;
    private static final int POS_COL_MESSAGE = 6;
    private static final int POS_COL_ANONYMOUS = 7;
    private static final int POS_COL_VISIBLE = 9;
    private static final int POS_COL_IMAGE_PATH = 10;
    private static final String VISIBLE = "1";
    /**
     * The lock object belongs to each instance while sVersion is static. Since getInstance()
     * returns a new store every call, separate instances do not share the lock.
     */
    private final Object mLock = new Object();
    private final SocialCommentStore mCommentStore = new SocialCommentStore();
    private final SocialHashTagStore mHashTagStore = new SocialHashTagStore();
    /**
     * A null or empty filter means getMessages applies no hash tag restriction.
     */
    private String mTagFilter = null;

    /**
     * Save this single message
     *
     * @param message the message to save
     */
    public void saveMessage(SocialMessage message, boolean updateVersion, boolean synced) {
        // A single message is wrapped in a list so it takes the same path as a batch, including
        // the version bump and the bus post.
        ArrayList<SocialMessage> messages = new ArrayList<SocialMessage>();
        messages.add(message);
        saveMessages(messages, updateVersion, synced);
    }

    /**
     * Save a list of messages, this overwrites any current user settings for
     * likes and comments
     *
     * @param messages The updated messages (from server)
     */
    public void saveMessages(final List<SocialMessage> messages, boolean updateVersion, boolean synced) {
        // Iterate and save the messages
        for (int n = 0; n < messages.size(); n++) {
            // The current message
            SocialMessage msg = messages.get(n);
            // Save the message
            saveMessage(msg);
            // The sync flag is written for every message, so a server save with synced true clears
            // the pending state of a local message with the same uuid.
            setMessageSynced(msg.getUUID(), synced);
        }
        // If we have increased the version with messages (changed)
        if (updateVersion && messages.size() > 0) {
            // Increment version
            synchronized (mLock) {
                // The version only grows when the batch is non-empty and updateVersion is set,
                // which lets callers detect that cached lists are stale.
                sVersion++;
            }
            // post updated on the UI thread
            Util.runOnUiThread(new Runnable() {
                // The bus event is posted on the UI thread so that subscribers can touch views
                // directly.
                public void run() {
                    BusProvider.post(new SocialMessagesUpdated());
                }
            });
        }
    }

    /**
     * Replacing on conflict keeps exactly one flag row per message uuid.
     */
    private void setMessageSynced(String uuid, boolean synced) {
        ContentValues values = new ContentValues();
        values.put(COL_MESSAGE_UUID, uuid);
        values.put(COL_SYNCED, synced ? SYNCED : UNSYNCED);
        // Unlike the other flags, this value is stored as the string "1" or "0".
        getDb().insertWithOnConflict(TABLE_MESSAGES_SYNC, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Increase the version
     */
    public void incVersion() {
        synchronized (mLock) {
            sVersion++;
        }
    }

    /**
     * Fetch the cache version
     *
     * @return The current version
     */
    public int getVersion() {
        synchronized (mLock) {
            return sVersion;
        }
    }

    /**
     * Save a message to the database
     *
     * @param socialMessage to store
     */
    private void saveMessage(SocialMessage socialMessage) {
        // Created content values from message
        ContentValues values = createMessageContentValues(socialMessage);
        // Replace the current message
        getDb().insertWithOnConflict(TABLE_MESSAGES, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // Store all comments
        mCommentStore.saveComments(socialMessage);
        // Save all hash tags
        mHashTagStore.saveHashTags(socialMessage.getHashTags(), socialMessage.getUUID());
        // Store all likes and clear the user if user unliked
        SocialLikesStore.getInstance().saveLikes(socialMessage.getLikes(), socialMessage.getUUID());
        // If the user has unliked this message, remove the local user as
        // a like to the message
        if (socialMessage.isUserUnliked()) {
            // This runs after saveLikes, so the local user's like is removed even if the server's
            // like list still contains it.
            SocialLikesStore.getInstance().removeUserFromLikes(socialMessage.getUUID());
        }

    }

    /**
     * Create the social message content values from the provided social message
     * This will not fill the comment list!
     *
     * @param socialMessage the social message,
     * @return The content values
     */
    private ContentValues createMessageContentValues(@NonNull SocialMessage socialMessage) {
        // Tha insert values to return
        ContentValues values = new ContentValues();
        // Fill the values
        values.put(COL_UUID, socialMessage.getUUID());
        // Comments, hash tags and likes are stored in their own tables by saveMessage; only counts
        // go into this row.
        values.put(COL_AUTHOR_ID, socialMessage.getAuthorId());
        values.put(COL_DATE, DateUtil.getDatetimeAsUtcIsoString(socialMessage.getDate()));
        values.put(COL_COMMENT_COUNT, socialMessage.getCommentCount());
        values.put(COL_LIKE_COUNT, socialMessage.getLikeCount());
        Picture picture = socialMessage.getPicture();
        if (picture != null) {
            // Pictures are stored as JSON text and rebuilt with new Picture(json) when read. A
            // null picture leaves the column unset, which the replace turns into NULL.
            values.put(COL_SMALL_IMAGE_URL, picture.toJSON().toString());
        }
        Picture largePicture = socialMessage.getLargePicture();
        if (largePicture != null) {
            values.put(COL_LARGE_IMAGE_URL, largePicture.toJSON().toString());
        }
        values.put(COL_MESSAGE, socialMessage.getMessage());
        // The boolean is stored by ContentValues as an integer, which is why the reader compares
        // it with 1.
        values.put(COL_ANONYMOUS, socialMessage.isAnonymous());
        values.put(COL_VISIBLE, socialMessage.isVisible());
        values.put(COL_IMAGE_PATH, socialMessage.getImagePath());
        // Return the values
        return values;
    }

    /**
     * Fetch the message with this UUID
     *
     * @param uuid the uuid of the social message
     * @return The social message or null if not found
     */
    @Nullable
    public SocialMessage getMessage(String uuid) {
        // Where clause, filter by visible flag and uuid
        String whereClause = COL_VISIBLE + " = ? AND " + COL_UUID + " = ? ";
        // Build the message request
        Cursor cursor = getDb().rawQuery("SELECT " + columnsAsCSV() + " FROM " + TABLE_MESSAGES +
                " LEFT JOIN " + TABLE_DELETED + " ON " + COL_DELETED_SERIAL + " = " + COL_UUID +
                " WHERE " + whereClause + " AND " + COL_DELETED_SERIAL + " IS NULL", new String[]{VISIBLE, uuid});
        // Stays null when the uuid is missing, hidden or in the deleted table.
        SocialMessage currentMessage = null;
        if (cursor.moveToFirst()) {
            // Create the message from the cursor
            currentMessage = createMessageFromCursor(cursor);
        }
        // Close the cursor
        cursor.close();
        // Return the current message or null
        return currentMessage;
    }

    /**
     * Create a social message from the current cursor position, this will fetch
     * the comments list internally and fill the commments array
     *
     * @param cursor the cursor to create from
     * @return the created message
     */
    private SocialMessage createMessageFromCursor(Cursor cursor) {
        // The author id is written from getAuthorId but read back with getInt, so it must fit in
        // an int.
        String uuid = cursor.getString(POS_COL_UUID);
        int authorId = cursor.getInt(POS_COL_AUTHOR_ID);
        String dateAsStr = cursor.getString(POS_COL_DATE);
        Attendee author = new Attendee(authorId);
        Date date = DateUtil.datetime_from_utc(dateAsStr);
        int likeCount = cursor.getInt(POS_COL_LIKE_COUNT);
        String message = cursor.getString(POS_COL_MESSAGE);
        // Create the small image
        String imageString = cursor.getString(POS_COL_SMALL_IMAGE_URL);
        Picture picture = null;
        // An empty or NULL column means no picture. Malformed JSON is logged and also yields a
        // null picture instead of failing the whole read.
        if (!TextUtils.isEmpty(imageString)) {
            try {
                JSONObject json = new JSONObject(imageString);
                picture = new Picture(json);
            } catch (JSONException e) {
                Log.e(TAG, "Error creating picture json from db", e);
            }
        }
        // Create the large image
        Picture largePicture = null;
        // The large image is read from index 8, following getColumns() rather than the table
        // order.
        String largeImageString = cursor.getString(POS_COL_LARGE_IMAGE_URL);
        if (!TextUtils.isEmpty(largeImageString)) {
            try {
                JSONObject json = new JSONObject(largeImageString);
                largePicture = new Picture(json);
            } catch (JSONException e) {
                Log.e(TAG, "Error creating large picture json from db", e);
            }
        }
        // The comment count
        int commentCount = cursor.getInt(POS_COL_COMMENT_COUNT);
        // Anonymity
        boolean anonymous = (cursor.getInt(POS_COL_ANONYMOUS) == 1);
        // fetch the list of comments
        List<Comment> comments = mCommentStore.getComments(uuid);
        // Get the hash tags of the message
        List<String> hashTags = mHashTagStore.getHashTags(uuid);
        // All likes for this message
        List<SocialMessage.Like> likes = SocialLikesStore.getInstance().getLikes(uuid);
        // Visibility
        boolean visible = cursor.getInt(POS_COL_VISIBLE) == 1;
        // Create the image path (could be null)
        String imagePath = cursor.getString(POS_COL_IMAGE_PATH);
        // A newly created social message
        return new SocialMessage(uuid,
                author,
                date,
                likeCount,
                commentCount,
                picture, // Small picture
                largePicture, // Large picture
                message,
                likes,
                comments,
                anonymous,
                hashTags,
                visible,
                imagePath);
    }

    /**
     * The message database
     *
     * @return the db
     */
    private SQLiteDatabase getDb() {
        // This is the same database the comment store uses.
        return UserData.getInstance().getdb();
    }

    /**
     * Get list of stored and current messages
     *
     * @return The message list
     */
    public List<SocialMessage> getMessages() {
        // The current messages to display
        List<SocialMessage> messages = new ArrayList<SocialMessage>();
        // Where clause, filter by visible flag and tag, if specified
        String whereClause = COL_VISIBLE + " = ? ";
        // Bound query arguments
        List<String> args = new ArrayList<String>();
        // The visible flag is the first bound argument. Any tag uuids are appended after it in
        // placeholder order.
        args.add(VISIBLE);
        // If we have a tag filter, join the two arrays
        if (!TextUtils.isEmpty(mTagFilter)) {
            // Filter the message hash tags list
            List<String> UUIDS = mHashTagStore.getMessageUUIDSWith(mTagFilter);
            // Create csv of placeholders for the given uuids
            StringBuilder csv = new StringBuilder();
            // Iterate
            for (String uuid : UUIDS) {
                // If there is something in the list to already to add
                if (csv.length() > 0) {
                    // This builds one "?" per uuid. For example, three uuids give "?,?,?" plus
                    // three more arguments.
                    csv.append(",");
                }
                // Add the uuid
                csv.append("?");
                // The uuids are bound as arguments rather than concatenated into the SQL text.
                args.add(uuid);
            }
            // Add the where
            whereClause += " AND " + COL_UUID + " in(" + csv.toString() + ")";
        }
        // Build the message request
        Cursor cursor = getDb().rawQuery("SELECT " + columnsAsCSV() + " FROM " + TABLE_MESSAGES +
                " LEFT JOIN " + TABLE_DELETED + " ON " + COL_DELETED_SERIAL + " = " + COL_UUID +
                " WHERE " + whereClause + " AND " + COL_DELETED_SERIAL + " IS NULL ORDER BY " + COL_DATE + " DESC", args.toArray(new String[args.size()]));
        // Move all through the cursor
        while (cursor.moveToNext()) {
            // Add the new message from the cursor
            messages.add(createMessageFromCursor(cursor));
        }
        // Close the cursor
        cursor.close();
        // Return the messages
        return messages;
    }

    /**
     * Delete a message from the database, this will add the message serial to
     * the deleted table.
     *
     * @param UUID The message uuid
     */
    public void deleteMessage(String UUID) {
        // Do not delete the message from the database
        ContentValues values = new ContentValues();
        // The message row is kept. Reads hide it through the join, and getUserDeletedMessageIds
        // reports it until markDeleteSynced runs.
        values.put(COL_DELETED_SERIAL, UUID);
        // A plain insert is used here, so deleting the same uuid twice conflicts on the primary
        // key and adds no second row.
        getDb().insert(TABLE_DELETED, null, values);
        // Increase version
        sVersion++;
    }

    /**
     * Get the ids of the messages deleted by the user that are not yet synced
     *
     * @return The unsynced deleted message ids
     */
    public List<String> getUserDeletedMessageIds() {
        // Only deletions that are not yet synced are returned, so the list shrinks as
        // markDeleteSynced is called.
        Cursor cursor = getDb().query(
                TABLE_DELETED,
                new String[]{COL_DELETED_SERIAL},
                COL_SYNCED + " = ?", new String[]{UNSYNCED}, null, null, null);
        List<String> deletedUUIDS = new ArrayList<String>();
        while (cursor.moveToNext()) {
            // Index 0 is valid because the query selects only the deleted_serial column.
            deletedUUIDS.add(cursor.getString(0));
        }
        // Close the cursor
        cursor.close();
        // Return the deleted UUIDS
        return deletedUUIDS;
    }

    /**
     * The columns as a single string
     *
     * @return A CSV string with the columns
     */
    private String columnsAsCSV() {
        // Join to a string
        return TextUtils.join(",", getColumns());
    }

    /**
     * Defines the tag filter. Content set until this is changed can be filtered
     * in the messages
     *
     * @param filter the current tag filter
     */
    public void setTagFilter(String filter) {
        // The filter is only applied on the next getMessages call on this instance.
        mTagFilter = filter;
    }

    /**
     * This flips synced to 1 for the deletion record. A uuid that was never deleted matches no
     * row.
     */
    public void markDeleteSynced(String messageUUID) {
        ContentValues values = new ContentValues();
        values.put(COL_SYNCED, 1);
        getDb().update(TABLE_DELETED, values, COL_DELETED_SERIAL + " = ?", new String[]{messageUUID});
    }

    /**
     * Create a new instance of this store
     *
     * @return A new store
     */
    public static SocialMessageStore getInstance() {
        // Each call returns a fresh store, so a tag filter set on one instance is not seen by
        // another.
        return new SocialMessageStore();
    }

    /**
     * Get messages that haven't been synchronized
     */
    public List<SocialMessage> getUnSyncedMessages() {
        // Create the unsynced messages list
        List<SocialMessage> messages = new ArrayList<SocialMessage>();
        // Build the message request
        Cursor cursor = getDb().rawQuery("SELECT " + columnsAsCSV() + " FROM " + TABLE_MESSAGES +
                " JOIN " + TABLE_MESSAGES_SYNC +
                " ON " + COL_MESSAGE_UUID + " = " + COL_UUID +
                " WHERE " + COL_SYNCED + " = ? ", new String[]{UNSYNCED});
        // Move all through the cursor
        while (cursor.moveToNext()) {
            // Add the new message from the cursor
            messages.add(createMessageFromCursor(cursor));
        }
        // Close the cursor
        cursor.close();
        // Return the messages
        return messages;
    }
}
