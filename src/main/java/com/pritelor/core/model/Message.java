/*
 * Keeps messages in the local store's message table and maps each row to a lazily loaded object.
 * Getters call hydrate while the row is not loaded, and setters change fields and then call save,
 * which rewrites the whole row with REPLACE or deletes it when the object is marked deleted. A
 * second table keeps one version string per master type, master uid and message type, which the
 * sync code reads and writes through getMessagesVersion and setMessagesVersion. Factories create
 * and save new messages and replies, update methods merge server values and save only on change,
 * and cursorForFilters builds the listing queries. An image waiting for upload is kept as a cache
 * file named after the message uid.
 */
package com.pritelor.core.model;

import android.database.Cursor;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.PointUtil;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * A message kept in the local store. It belongs to a master object (the data set for direct
 * messages and e-mail, the stream's object otherwise) and has a type: 0 direct, 1 stream,
 * 2 e-mail, 3 private social network. Replies name their parent message. Moderation: 0
 * unmoderated, 1 allowed, 2 rejected, 3 moderator, 4 deleted.
 */
public class Message extends DataObject {
    private static final String TAG = "eb.Message";

    private static final String TABLE_NAME = "message";
    private static final String VERSION_TABLE_NAME = "message_version";

    /**
     * This is the type createAsStreamReply gives the user's own replies; every other type is
     * passed in as a plain int.
     */
    private static final int TYPE_STREAM = 1;

    /** Directory of the cache dir that holds images waiting to be uploaded */
    private static final String IMAGE_CACHE_DIR = "messages";

    /**
     * The type name and uid of the master object, as its getDbTypeName and getUid return them;
     * objectForType turns the pair back into the object.
     */
    @Nullable
    private String mMasterType;
    @Nullable
    private String mMasterUid;
    private int mMessageType;
    @Nullable
    private String mParentUid;
    @Nullable
    private String mSenderUid;
    @Nullable
    private String mRecipientUid;
    @Nullable
    private String mSubject;
    @Nullable
    private String mBody;
    @Nullable
    private Date mTimestamp;
    /**
     * These defaults match the column defaults (visible 1, liked_synced 1), so an object without a
     * row behaves like a freshly inserted one.
     */
    private boolean mVisible = true;
    private int mModeration;
    private boolean mSynced;
    private boolean mAnonymous;
    @Nullable
    private String mPictureUrl;
    @Nullable
    private Point mPictureSize;
    @Nullable
    private String mPictureBigUrl;
    @Nullable
    private Point mPictureBigSize;
    /**
     * Stored as JSON array text in the hashtags column; update keeps it sorted.
     */
    @Nullable
    private String[] mHashTags;
    /** Uids of the attendees who like the message */
    @Nullable
    private String[] mLikes;
    private int mLikesCount;
    private int mCommentsCount;
    /**
     * Kept apart from mLikes so that a like the server has not received yet can differ from the
     * server's list.
     */
    private boolean mLikedByMe;
    /** False while the user's like or unlike is not sent */
    private boolean mLikedSynced = true;

    /**
     * Creates the tables and indexes when missing; errors are logged
     */
    static void migrate(@NonNull final Store store) {
        // Each table is checked on its own, so a store that already has the message table but
        // lacks the version table gets only the version table.
        try {
            if (!store.tableExists(TABLE_NAME)) {
                store.execute("CREATE TABLE " + TABLE_NAME + " (" +
                        "uid VARCHAR PRIMARY KEY NOT NULL," +
                        "master_type VARCHAR DEFAULT NULL," +
                        "master_uid VARCHAR DEFAULT NULL," +
                        "type INTEGER DEFAULT 0," +
                        "parent_uid VARCHAR DEFAULT NULL," +
                        "sender_uid VARCHAR DEFAULT NULL," +
                        "recipient_uid VARCHAR DEFAULT NULL," +
                        "subject VARCHAR DEFAULT NULL," +
                        "body TEXT DEFAULT NULL," +
                        "timestamp TIME DEFAULT NULL," +
                        "visible INTEGER DEFAULT 1," +
                        "moderation INTEGER DEFAULT 0," +
                        "synced INTEGER DEFAULT 0," +
                        "anonymous INTEGER DEFAULT 0," +
                        "picture_url VARCHAR DEFAULT NULL," +
                        "picture_width INTEGER DEFAULT NULL," +
                        "picture_height INTEGER DEFAULT NULL," +
                        "picture_big_url VARCHAR DEFAULT NULL," +
                        "picture_big_width INTEGER DEFAULT NULL," +
                        "picture_big_height INTEGER DEFAULT NULL," +
                        "hashtags TEXT DEFAULT NULL," +
                        "likes TEXT DEFAULT NULL," +
                        "likes_count INTEGER DEFAULT 0," +
                        "comments_count INTEGER DEFAULT 0," +
                        "liked_by_me INTEGER DEFAULT 0," +
                        "liked_synced INTEGER DEFAULT 1)");
                // The master index covers the master_type, master_uid and type lookups made by
                // cursorForFilters and messageUnsyncedLikes. The parent index covers reply
                // lookups.
                store.execute("CREATE INDEX " + TABLE_NAME + "_master ON " + TABLE_NAME + "(master_type,master_uid,type)");
                store.execute("CREATE INDEX " + TABLE_NAME + "_parent ON " + TABLE_NAME + "(parent_uid)");
            }
            if (!store.tableExists(VERSION_TABLE_NAME)) {
                // The composite primary key lets the REPLACE in setMessagesVersion overwrite the
                // single row for a master and type instead of adding another.
                store.execute("CREATE TABLE " + VERSION_TABLE_NAME + " (" +
                        "master_type VARCHAR NOT NULL," +
                        "master_uid VARCHAR NOT NULL," +
                        "type INTEGER NOT NULL," +
                        "version VARCHAR DEFAULT NULL," +
                        "PRIMARY KEY (master_type, master_uid, type))");
            }
        } catch (Exception ex) {
            // A failure is only logged, and migrate returns normally.
            Log.e(TAG, Log.currentMethodName(), ex);
        }
    }

    protected Message(@Nullable final String uid) {
        super(uid, Model.sharedInstance().getLocalStore());
    }

    @NonNull
    public static DataObject helper() {
        return helper(Message.class);
    }

    // ------ Factories ------------------------------------------------------------------------- //

    /**
     * A message of that type about the master object, saved
     */
    @NonNull
    public static Message createWithMasterType(@NonNull final String uid, @Nullable final DataObject master, final int type) {
        return createWithParent(uid, master, null, type);
    }

    /**
     * A reply of that type to the parent message, saved
     */
    @NonNull
    public static Message createWithParent(@NonNull final String uid, @Nullable final DataObject master,
                                           @Nullable final Message parent, final int type) {
        // Hydrating before the fields are set loads any stored row for this uid. The full-row save
        // below then keeps its other columns and changes only master, parent and type.
        final Message msg = (Message) helper().createWithUid(uid);
        if (!msg.mHydrated) {
            msg.hydrate();
        }
        // A null master leaves master_type and master_uid NULL, which the master filter in
        // cursorForFilters, comparing with a bound value, never matches.
        msg.mMasterType = master == null ? null : master.getDbTypeName();
        msg.mMasterUid = master == null ? null : master.getUid();
        msg.mParentUid = parent == null ? null : parent.getUid();
        msg.mMessageType = type;
        msg.save();
        // mValid is set only after saving; from then on update no longer changes the message type.
        msg.mValid = true;
        return msg;
    }

    /**
     * The user's new reply to a stream message, not synced yet, saved under a new uid
     */
    @NonNull
    public static Message createAsStreamReply(@Nullable final String body, @Nullable final DataObject master,
                                              @NonNull final Message parent) {
        // A fresh random uid has no row, so marking the object hydrated skips the load that save
        // would otherwise run first.
        final Message msg = (Message) helper().createWithUid(StringUtil.uuid());
        msg.mHydrated = true;
        msg.mMasterType = master == null ? null : master.getDbTypeName();
        msg.mMasterUid = master == null ? null : master.getUid();
        msg.mParentUid = parent.getUid();
        msg.mMessageType = TYPE_STREAM;
        msg.mSenderUid = Attendee.myAttendeeUid();
        msg.mBody = body;
        msg.mTimestamp = Model.currentDateTime();
        // The reply stays unsynced until the server accepts it; the synced filter of
        // cursorForFilters can select such messages.
        msg.mSynced = false;
        msg.save();
        msg.mValid = true;
        return msg;
    }

    // ------ Versions -------------------------------------------------------------------------- //

    /**
     * The server's version cursor of the master's messages of that type, null before the first
     * sync
     */
    @Nullable
    public static String getMessagesVersion(@NonNull final DataObject master, final int type) {
        try {
            // The row is keyed by master type, master uid and message type. An error is logged and
            // returns null, the same result as never synced.
            return Model.sharedInstance().getLocalStore().getString("SELECT version FROM " + VERSION_TABLE_NAME +
                    " WHERE master_type = ? AND master_uid = ? AND type = ?", master.getDbTypeName(), masterUid(master), type);
        } catch (Exception ex) {
            Log.e(TAG, Log.currentMethodName(), ex);
            return null;
        }
    }

    public static void setMessagesVersion(@NonNull final DataObject master, final int type, @Nullable final String version) {
        try {
            // REPLACE keeps one row per key and overwrites the previous version. A null version is
            // stored as NULL and reads back as null.
            Model.sharedInstance().getLocalStore().execute("REPLACE INTO " + VERSION_TABLE_NAME +
                            " (master_type, master_uid, type, version) VALUES (?, ?, ?, ?)",
                    master.getDbTypeName(), masterUid(master), type, version);
        } catch (Exception ex) {
            Log.e(TAG, Log.currentMethodName(), ex);
        }
    }

    /**
     * The master's uid as the version table keys it; a prototype master has none
     */
    @NonNull
    private static String masterUid(@NonNull final DataObject master) {
        // master_uid is NOT NULL in the version table, so a master without a uid is keyed by a
        // non-null substitute. As a result, all such masters of one type share one version row per
        // message type.
        return master.getUid() == null ? "" : master.getUid();
    }

    // ------ DataObject ------------------------------------------------------------------------ //

    @Nullable
    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Nullable
    @Override
    public String getDbTypeName() {
        return "msg";
    }

    /**
     * Getters and update methods call this while mHydrated is false. readRow reads the selected
     * columns by position.
     */
    @Override
    protected void hydrate() {
        // The column order must match the reads below
        hydrateFromRow(getStore(), "SELECT master_type, master_uid, type, parent_uid, sender_uid, recipient_uid, subject, body," +
                " timestamp, visible, moderation, synced, anonymous, picture_url, picture_width, picture_height," +
                " picture_big_url, picture_big_width, picture_big_height, hashtags, likes, likes_count, comments_count," +
                " liked_by_me, liked_synced FROM message WHERE uid = ?");
    }

    @Override
    protected void readRow(@NonNull final Cursor cursor) {
        // Columns are read by a running index. A new column must therefore go in the same place in
        // hydrate's SELECT, in readRow and in save's REPLACE.
        int col = 0;
        mMasterType = SqliteDB.string(cursor, col++, null);
        mMasterUid = SqliteDB.string(cursor, col++, null);
        mMessageType = SqliteDB.integer(cursor, col++);
        mParentUid = SqliteDB.string(cursor, col++, null);
        mSenderUid = SqliteDB.string(cursor, col++, null);
        mRecipientUid = SqliteDB.string(cursor, col++, null);
        mSubject = SqliteDB.string(cursor, col++, null);
        mBody = SqliteDB.string(cursor, col++, null);
        mTimestamp = SqliteDB.date(cursor, col++);
        // The true defaults here and for liked_synced below match the column defaults.
        mVisible = SqliteDB.bool(cursor, col++, true);
        mModeration = SqliteDB.integer(cursor, col++);
        mSynced = SqliteDB.bool(cursor, col++, false);
        mAnonymous = SqliteDB.bool(cursor, col++, false);
        mPictureUrl = SqliteDB.string(cursor, col++, null);
        mPictureSize = point(cursor, col++);
        // point read both the width and the following height column, so this extra step skips the
        // height. For example, picture_width at 14 and picture_height at 15 leave col at 16 for
        // picture_big_url.
        col++;
        mPictureBigUrl = SqliteDB.string(cursor, col++, null);
        mPictureBigSize = point(cursor, col++);
        col++;
        mHashTags = stringArray(SqliteDB.string(cursor, col++, null));
        mLikes = stringArray(SqliteDB.string(cursor, col++, null));
        mLikesCount = SqliteDB.integer(cursor, col++);
        mCommentsCount = SqliteDB.integer(cursor, col++);
        mLikedByMe = SqliteDB.bool(cursor, col++, false);
        mLikedSynced = SqliteDB.bool(cursor, col++, true);
    }

    /**
     * The size in the column and the one after it (width, height); null when not set
     */
    @Nullable
    private static Point point(@NonNull final Cursor cursor, final int col) {
        // A size is built only when both width and height are present; a missing one gives null
        // rather than a half-filled point.
        return cursor.isNull(col) || cursor.isNull(col + 1) ? null : new Point(cursor.getInt(col), cursor.getInt(col + 1));
    }

    @Nullable
    private static String[] stringArray(@Nullable final String json) {
        // A NULL column maps to a null array and back, so "no tags" and "no likes" survive a save
        // and load unchanged.
        return json == null ? null : JsonUtil.stringArray(JsonUtil.jsa(json));
    }

    @Nullable
    private static String json(@Nullable final String[] values) {
        return values == null ? null : JsonUtil.json(JsonUtil.jsa(values));
    }

    @Override
    public void save() {
        final SqliteDB db = getStore();
        try {
            if (db != null) {
                // A message marked deleted loses its row and any image file still waiting to be
                // uploaded.
                if (mDeleted) {
                    db.execute("DELETE FROM message WHERE uid = ?", getUid());
                    deleteCachedImage();
                } else {
                    // The REPLACE below writes every column from the fields, so an object that was
                    // never loaded reads its row first. Without this, saving it would overwrite
                    // stored values with the field defaults.
                    if (!mHydrated) {
                        hydrate();
                    }
                    // REPLACE rewrites the whole row, so every column is passed
                    db.execute("REPLACE INTO message (uid, master_type, master_uid, type, parent_uid, sender_uid," +
                                    " recipient_uid, subject, body, timestamp, visible, moderation, synced, anonymous," +
                                    " picture_url, picture_width, picture_height, picture_big_url, picture_big_width," +
                                    " picture_big_height, hashtags, likes, likes_count, comments_count, liked_by_me, liked_synced)" +
                                    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            getUid(), mMasterType, mMasterUid, mMessageType, mParentUid, mSenderUid,
                            mRecipientUid, mSubject, mBody, mTimestamp, mVisible, mModeration, mSynced, mAnonymous,
                            mPictureUrl, mPictureSize == null ? null : mPictureSize.x, mPictureSize == null ? null : mPictureSize.y,
                            mPictureBigUrl, mPictureBigSize == null ? null : mPictureBigSize.x, mPictureBigSize == null ? null : mPictureBigSize.y,
                            json(mHashTags), json(mLikes), mLikesCount, mCommentsCount, mLikedByMe, mLikedSynced);
                }
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
    }

    /**
     * Empties the messages and their version cursors, so the next sync gets every message again
     */
    @Override
    protected void doResetTable() {
        final Store store = getStore();
        if (store != null) {
            try {
                // Clearing both tables together keeps them consistent. Stored versions with no
                // messages left would let the next sync request only later changes.
                store.execute("DELETE FROM " + TABLE_NAME + " WHERE 1");
                store.execute("DELETE FROM " + VERSION_TABLE_NAME + " WHERE 1");
            } catch (Exception ex) {
                Log.e(this, Log.currentMethodName(), ex);
            }
        }
    }

    /**
     * Uids of the messages that pass the filters: masterType (a real master, or any master of its
     * type), parentObj (replies to it), includeChildren (replies too; otherwise only top-level
     * messages unless parentObj is set), messageType, messageModeration, synced, sender, except.
     */
    @Nullable
    @Override
    protected Cursor cursorForFilters(@Nullable final FilterSet filters, @NonNull final Sort sort, @NonNull final Section section) {
        final SqliteDB db = getStore();
        try {
            if (db != null) {
                String where = "";
                String orderBy = "";
                final ArrayList<Object> args = new ArrayList<>();
                // Only the default section is supported. Any other section is logged, and the
                // query still runs as if it were the default.
                if (section != Section.SECTION_DEFAULT) {
                    Log.e(this, "Unsupported section " + section);
                }
                if (filters != null) {
                    final DataObject master = filters.masterType;
                    // A master that is not real filters by type only, listing messages of every
                    // master of that type. A real one also restricts master_uid.
                    if (master != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " m.master_type = ?";
                        args.add(master.getDbTypeName());
                        if (master.isReal()) {
                            where += " AND m.master_uid = ?";
                            args.add(master.getUid());
                        }
                    }
                    // A real parent lists its replies. Otherwise includeChildren decides: null or
                    // false keeps top-level messages only, and true adds no parent clause, so
                    // replies are listed too. For example, filters with only a prototype
                    // masterType give "WHERE m.master_type = ? AND m.parent_uid IS NULL".
                    if (filters.parentObj != null && filters.parentObj.isReal()) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " m.parent_uid = ?";
                        args.add(filters.parentObj.getUid());
                    } else if (filters.includeChildren == null || !filters.includeChildren) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " m.parent_uid IS NULL";
                    }
                    if (filters.messageType != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " m.type = ?";
                        args.add(filters.messageType);
                    }
                    if (filters.messageModeration != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " m.moderation = ?";
                        args.add(filters.messageModeration);
                    }
                    if (filters.synced != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " m.synced = ?";
                        args.add(filters.synced);
                    }
                    if (filters.sender != null) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " m.sender_uid = ?";
                        args.add(filters.sender.getUid());
                    }
                    // except leaves out one message, and only when that message is real.
                    if (filters.except != null && filters.except.isReal()) {
                        where += where.length() == 0 ? " WHERE" : " AND";
                        where += " m.uid != ?";
                        args.add(filters.except.getUid());
                    }
                }
                // Default and date sorts order by timestamp with uid as a tie-breaker, so equal
                // times keep a stable order. SORT_NONE and unsupported sorts add no ORDER BY.
                switch (sort) {
                    case SORT_DEFAULT:
                    case SORT_DATE:
                        orderBy = " ORDER BY m.timestamp, m.uid";
                        break;
                    case SORT_NONE:
                        break;
                    default:
                        Log.e(this, "Unsupported sort " + sort);
                        break;
                }
                return db.query("SELECT m.uid FROM message AS m" + where + orderBy, args);
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
        // Null means there was no store or the query failed.
        return null;
    }

    /**
     * The messages of that type about the master whose like by the user is not sent yet
     */
    @NonNull
    public DataObject[] messageUnsyncedLikes(@NonNull final DataObject master, final int type) {
        final Store store = getStore();
        final ArrayList<DataObject> result = new ArrayList<>();
        if (store != null) {
            // liked_synced = 0 marks likes set by setLikedByMe with synced false. A master that is
            // not real widens the search to every master of its type.
            String sql = "SELECT uid FROM message WHERE master_type = ? AND type = ? AND liked_synced = 0";
            final ArrayList<Object> args = new ArrayList<>();
            args.add(master.getDbTypeName());
            args.add(type);
            if (master.isReal()) {
                sql += " AND master_uid = ?";
                args.add(master.getUid());
            }
            try {
                for (String uid : store.getStrings(sql, args.toArray())) {
                    result.add(createWithUid(uid));
                }
            } catch (Exception ex) {
                Log.e(this, Log.currentMethodName(), ex);
            }
        }
        return result.toArray(new DataObject[result.size()]);
    }

    // ------ Updates --------------------------------------------------------------------------- //

    /**
     * Sets the values the server gave and saves when one changed. A null timestamp, likes count
     * or comments count keeps the current one. The type is kept once the message is stored (the
     * factories set it); it is taken only for a message not stored yet.
     *
     * @return true when a value changed
     */
    public boolean update(@Nullable final String senderUid, @Nullable final String recipientUid, @Nullable final String parentUid,
                          @Nullable final String body, @Nullable final Date timestamp, final boolean visible,
                          final int messageType, final int moderation, final boolean synced, final boolean anonymous,
                          @Nullable final String pictureUrl, @Nullable final Point pictureSize,
                          @Nullable final String pictureBigUrl, @Nullable final Point pictureBigSize,
                          @Nullable final Set<String> hashTags, @Nullable final Integer likesCount,
                          @Nullable final Integer commentsCount) {
        if (!mHydrated) {
            hydrate();
        }
        boolean changed = false;
        if (!mValid && mMessageType != messageType) {
            changed = true;
            mMessageType = messageType;
        }
        // Every field is compared before it is assigned, so changed stays false when the server
        // sends what is already stored, and then nothing is saved.
        if (!StringUtil.nullOrEmptyEquals(mSenderUid, senderUid)) {
            changed = true;
            mSenderUid = senderUid;
        }
        if (!StringUtil.nullOrEmptyEquals(mRecipientUid, recipientUid)) {
            changed = true;
            mRecipientUid = recipientUid;
        }
        if (!StringUtil.nullOrEmptyEquals(mParentUid, parentUid)) {
            changed = true;
            mParentUid = parentUid;
        }
        if (!StringUtil.nullOrEmptyEquals(mBody, body)) {
            changed = true;
            mBody = body;
        }
        // A null timestamp never clears the stored one.
        if (timestamp != null && !DateUtil.nullEquals(mTimestamp, timestamp)) {
            changed = true;
            mTimestamp = timestamp;
        }
        if (mVisible != visible) {
            changed = true;
            mVisible = visible;
        }
        if (mModeration != moderation) {
            changed = true;
            mModeration = moderation;
        }
        if (mSynced != synced) {
            changed = true;
            mSynced = synced;
        }
        if (mAnonymous != anonymous) {
            changed = true;
            mAnonymous = anonymous;
        }
        if (!StringUtil.nullOrEmptyEquals(mPictureUrl, pictureUrl)) {
            changed = true;
            mPictureUrl = pictureUrl;
        }
        if (!PointUtil.nullOrZeroEquals(mPictureSize, pictureSize)) {
            changed = true;
            mPictureSize = pictureSize;
        }
        if (!StringUtil.nullOrEmptyEquals(mPictureBigUrl, pictureBigUrl)) {
            changed = true;
            mPictureBigUrl = pictureBigUrl;
        }
        if (!PointUtil.nullOrZeroEquals(mPictureBigSize, pictureBigSize)) {
            changed = true;
            mPictureBigSize = pictureBigSize;
        }
        // The set is copied and sorted so the stored array does not depend on iteration order. For
        // example, {b, a} is stored as [a, b], and a later {a, b} counts as unchanged.
        String[] tags = null;
        if (hashTags != null) {
            tags = hashTags.toArray(new String[hashTags.size()]);
            Arrays.sort(tags);
        }
        if (!StringUtil.nullOrEmptyEquals(mHashTags, tags)) {
            changed = true;
            mHashTags = tags;
        }
        // likesCount is unboxed only after the null check. For example, with 5 stored, sending 6
        // sets 6 and saves, while sending null or 5 leaves it as it is.
        if (likesCount != null && mLikesCount != likesCount) {
            changed = true;
            mLikesCount = likesCount;
        }
        if (commentsCount != null && mCommentsCount != commentsCount) {
            changed = true;
            mCommentsCount = commentsCount;
        }
        // Setting mValid here also fixes the type against later updates.
        if (changed) {
            save();
            mValid = true;
        }
        return changed;
    }

    /**
     * @return true when the value changed (and was saved)
     */
    public boolean updateSynced(final boolean synced) {
        if (!mHydrated) {
            hydrate();
        }
        // Nothing is written when the flag already matches.
        if (mSynced == synced) {
            return false;
        }
        mSynced = synced;
        save();
        return true;
    }

    /**
     * @return true when a value changed (and was saved)
     */
    public boolean updateModeration(final int moderation, final boolean synced) {
        if (!mHydrated) {
            hydrate();
        }
        // Both values are written whenever either differs. For example, the same moderation with
        // synced turning true still saves.
        if (mModeration == moderation && mSynced == synced) {
            return false;
        }
        mModeration = moderation;
        mSynced = synced;
        save();
        return true;
    }

    /**
     * @return true when the count changed (and was saved)
     */
    public boolean updateLikesCount(@Nullable final Integer likesCount) {
        if (!mHydrated) {
            hydrate();
        }
        if (likesCount == null || mLikesCount == likesCount) {
            return false;
        }
        mLikesCount = likesCount;
        save();
        return true;
    }

    /**
     * Sets the uploaded pictures
     *
     * @return true when a value changed (and was saved)
     */
    public boolean updatePictures(@Nullable final String pictureUrl, @Nullable final Point pictureSize,
                                  @Nullable final String pictureBigUrl, @Nullable final Point pictureBigSize) {
        if (!mHydrated) {
            hydrate();
        }
        // The four values are replaced together when at least one differs; if all four match,
        // nothing is saved.
        if (StringUtil.nullOrEmptyEquals(mPictureUrl, pictureUrl) && PointUtil.nullOrZeroEquals(mPictureSize, pictureSize) &&
                StringUtil.nullOrEmptyEquals(mPictureBigUrl, pictureBigUrl) && PointUtil.nullOrZeroEquals(mPictureBigSize, pictureBigSize)) {
            return false;
        }
        mPictureUrl = pictureUrl;
        mPictureSize = pictureSize;
        mPictureBigUrl = pictureBigUrl;
        mPictureBigSize = pictureBigSize;
        save();
        return true;
    }

    // ------ Likes ----------------------------------------------------------------------------- //

    /**
     * Sets the attendees who like the message and saves. While the user's own like is synced, it
     * follows the list.
     */
    public void setLikes(@Nullable final DataObject[] attendees) {
        if (!mHydrated) {
            hydrate();
        }
        // A null array clears the likes. Otherwise each attendee is reduced to its uid, in the
        // given order.
        if (attendees == null) {
            mLikes = null;
        } else {
            mLikes = new String[attendees.length];
            for (int i = 0; i < attendees.length; i++) {
                mLikes[i] = attendees[i].getUid();
            }
        }
        // While the user's own like is waiting to be sent, its local state is kept so the server's
        // list does not overwrite it. Once it is synced, it is recomputed from the list, and it is
        // false when no user uid is known.
        if (mLikedSynced) {
            final String me = Attendee.myAttendeeUid();
            mLikedByMe = me != null && mLikes != null && Arrays.asList(mLikes).contains(me);
        }
        save();
    }

    /**
     * The attendees who like the message
     */
    @NonNull
    public DataObject[] getLikes() {
        if (!mHydrated) {
            hydrate();
        }
        final ArrayList<DataObject> result = new ArrayList<>();
        if (mLikes != null) {
            for (String uid : mLikes) {
                result.add(Attendee.helper().createWithUid(uid));
            }
        }
        return result.toArray(new DataObject[result.size()]);
    }

    public boolean isLikedByMe() {
        if (!mHydrated) {
            hydrate();
        }
        return mLikedByMe;
    }

    /**
     * Sets and saves the user's like
     *
     * @param synced false while the server does not know it
     */
    public void setLikedByMe(final boolean liked, final boolean synced) {
        if (!mHydrated) {
            hydrate();
        }
        mLikedByMe = liked;
        mLikedSynced = synced;
        save();
    }

    // ------ Cached image ---------------------------------------------------------------------- //

    /**
     * Where the image to upload with the message is kept before the upload
     */
    @NonNull
    private File cachedImageFile() {
        // The path depends only on the uid; for example, uid abc maps to messages/abc.jpg under
        // the cache directory.
        return new File(new File(Model.sharedInstance().getContext().getCacheDir(), IMAGE_CACHE_DIR), mUid + ".jpg");
    }

    /**
     * The image waiting to be uploaded with the message, null when there is none
     */
    @Nullable
    public File getCachedImagePath() {
        // A message without a uid has no file name, so it has no image.
        if (mUid == null) {
            return null;
        }
        final File file = cachedImageFile();
        return file.exists() ? file : null;
    }

    /**
     * @return true when there was an image and it was deleted
     */
    public boolean deleteCachedImage() {
        final File file = getCachedImagePath();
        // The result is also false when no file exists or the delete fails.
        return file != null && file.delete();
    }

    // ------ Properties ------------------------------------------------------------------------ //

    /**
     * The object the message belongs to; null for a prototype
     */
    @Nullable
    @Override
    public DataObject getMasterType() {
        if (!mHydrated) {
            hydrate();
        }
        return objectForType(mMasterType, mMasterUid);
    }

    /**
     * What a change of the message changes too: the parent message of a reply, otherwise the
     * master object
     */
    @Nullable
    public DataObject getParentObj() {
        final String parentUid = getParentUid();
        // A parent uid that findByUid cannot resolve falls back to the master, just as a top-level
        // message does.
        final DataObject parent = parentUid == null ? null : helper().findByUid(parentUid);
        return parent != null ? parent : getMasterType();
    }

    /**
     * The stored replies to this message by uid
     */
    @NonNull
    public HashMap<String, DataObject> getRepliesMap() {
        // A message without a uid has no replies to match, so an empty map is returned without
        // running a query.
        if (mUid == null) {
            return new HashMap<>();
        }
        final FilterSet filters = new FilterSet();
        // Filtering with this message as the parent selects its replies by parent_uid.
        filters.parentObj = this;
        filters.includeChildren = true;
        return helper().mapForFilters(filters);
    }

    /**
     * The sender's attendee
     */
    @Nullable
    @Override
    public DataObject getAttendee() {
        final String uid = getSenderUid();
        // The attendee is built from the sender uid; a message without a sender has no attendee.
        return uid == null ? null : Attendee.helper().createWithUid(uid);
    }

    /**
     * This getter and those below load the row through hydrate while mHydrated is false, and then
     * return the field.
     */
    public int getMessageType() {
        if (!mHydrated) {
            hydrate();
        }
        return mMessageType;
    }

    @Nullable
    public String getParentUid() {
        if (!mHydrated) {
            hydrate();
        }
        return mParentUid;
    }

    @Nullable
    public String getSenderUid() {
        if (!mHydrated) {
            hydrate();
        }
        return mSenderUid;
    }

    @Nullable
    public String getRecipientUid() {
        if (!mHydrated) {
            hydrate();
        }
        return mRecipientUid;
    }

    @Nullable
    public String getSubject() {
        if (!mHydrated) {
            hydrate();
        }
        return mSubject;
    }

    @Nullable
    public String getBody() {
        if (!mHydrated) {
            hydrate();
        }
        return mBody;
    }

    @Nullable
    public Date getTimestamp() {
        if (!mHydrated) {
            hydrate();
        }
        return mTimestamp;
    }

    public boolean isVisible() {
        if (!mHydrated) {
            hydrate();
        }
        return mVisible;
    }

    public int getModeration() {
        if (!mHydrated) {
            hydrate();
        }
        return mModeration;
    }

    public boolean isAnonymous() {
        if (!mHydrated) {
            hydrate();
        }
        return mAnonymous;
    }

    @Nullable
    @Override
    public String getPictureUrl() {
        if (!mHydrated) {
            hydrate();
        }
        return mPictureUrl;
    }

    @Nullable
    public Point getPictureSize() {
        if (!mHydrated) {
            hydrate();
        }
        return mPictureSize;
    }

    @Nullable
    @Override
    public String getPictureBigUrl() {
        if (!mHydrated) {
            hydrate();
        }
        return mPictureBigUrl;
    }

    @Nullable
    public Point getPictureBigSize() {
        if (!mHydrated) {
            hydrate();
        }
        return mPictureBigSize;
    }

    /**
     * The count is stored apart from the likes array. setLikes leaves it untouched; apart from
     * loading the row, only update and updateLikesCount set it.
     */
    public int getLikesCount() {
        if (!mHydrated) {
            hydrate();
        }
        return mLikesCount;
    }

    public int getCommentsCount() {
        // Apart from loading the row, only update sets this count; it is not derived from the
        // stored replies.
        if (!mHydrated) {
            hydrate();
        }
        return mCommentsCount;
    }
}
