package com.selbero.azimov.model;

import android.support.annotation.Nullable;

import com.selbero.azimov.interfaces.PSNMessage;

import java.util.Date;

/**
 * A comment on a post of the private social network: a row of the social_comment table. The
 * server sends it inside its post; the user's own comments stay unsynced until they are sent.
 */
public class Comment implements PSNMessage {

    private final String mUUID;
    private final String mMessage;
    /**
     * Null when the server gave no status.
     */
    @Nullable
    private final String mStatus;
    /**
     * Kept even for anonymous comments; anonymity is the separate flag below.
     */
    @Nullable
    private final DataObject mAuthor;
    private final boolean mAnonymous;
    private final Date mDate;
    /**
     * Unsynced comments are the user's own, still to be sent.
     */
    private final boolean mSynced;
    private final String mParentUUID;
    private final boolean mVisible;

    /**
     * @param author     the attendee who commented, null when unknown
     * @param synced     false for the user's own comment that the server does not have yet
     * @param parentUUID the uuid of the post commented on
     */
    public Comment(String uuid, String message, @Nullable String status, @Nullable DataObject author,
                   boolean anonymous, Date date, boolean synced, String parentUUID, boolean visible) {
        mUUID = uuid;
        mMessage = message;
        mStatus = status;
        mAuthor = author;
        mAnonymous = anonymous;
        mDate = date;
        mSynced = synced;
        mParentUUID = parentUUID;
        mVisible = visible;
    }

    @Override
    public String getUUID() {
        return mUUID;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public Date getDate() {
        return mDate;
    }

    /**
     * The moderation status the server gave ("allowed", "unmoderated", ...)
     */
    @Nullable
    public String getStatus() {
        return mStatus;
    }

    /**
     * The author's attendee serial, 0 without an author
     */
    public long getAuthorId() {
        // 0 stands for no author; check it before looking the attendee up.
        return mAuthor == null ? 0 : mAuthor.serial();
    }

    @Nullable
    public String getAuthorName() {
        // Read from the author's row, so it can be null even when there is an author.
        return mAuthor == null ? null : mAuthor.name();
    }

    @Nullable
    public String getAuthorImageUrl() {
        // Null when the author has no picture or there is no author.
        return mAuthor == null ? null : mAuthor.picture_url();
    }

    public String getParentUUID() {
        return mParentUUID;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public boolean isSynced() {
        return mSynced;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
