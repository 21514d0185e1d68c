package com.selbero.azimov.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.interfaces.PSNMessage;
import com.selbero.azimov.pojo.Picture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A post of the private social network: a row of the social_messages table with its comments,
 * likes and hash tags. Posts come from the server; the user's own post keeps the path of its
 * picture on the device until the server has it.
 */
public class SocialMessage implements PSNMessage {

    private final String mUUID;
    @Nullable
    private final DataObject mAuthor;
    private final Date mDate;
    private int mLikeCount;
    private final int mCommentCount;
    @Nullable
    private final Picture mPicture;
    @Nullable
    private final Picture mLargePicture;
    private final String mMessage;
    @NonNull
    private final List<Like> mLikes;
    @NonNull
    private final List<Comment> mComments;
    private final boolean mAnonymous;
    @NonNull
    private final List<String> mHashTags;
    private final boolean mVisible;
    @Nullable
    private final String mImagePath;
    /** Whether the user is among the likers */
    private boolean mUserLiked;

    /**
     * @param author    the attendee who posted, null when unknown
     * @param likes     the likers the server named, null for none
     * @param comments  the comments loaded, null for none; commentCount may be higher
     * @param imagePath the picture on the device of a post not yet sent, else null
     */
    public SocialMessage(String uuid, @Nullable DataObject author, Date date, int likeCount, int commentCount,
                         @Nullable Picture picture, @Nullable Picture largePicture, String message,
                         @Nullable List<Like> likes, @Nullable List<Comment> comments, boolean anonymous,
                         @Nullable List<String> hashTags, boolean visible, @Nullable String imagePath) {
        mUUID = uuid;
        mAuthor = author;
        mDate = date;
        mLikeCount = likeCount;
        mCommentCount = commentCount;
        mPicture = picture;
        mLargePicture = largePicture;
        mMessage = message;
        // The likers are copied into a fresh list, since setUserLiked() adds to and removes from
        // it.
        mLikes = likes == null ? new ArrayList<Like>() : new ArrayList<>(likes);
        mComments = comments == null ? Collections.<Comment>emptyList() : comments;
        mAnonymous = anonymous;
        mHashTags = hashTags == null ? Collections.<String>emptyList() : hashTags;
        mVisible = visible;
        mImagePath = imagePath;
        // Whether the user liked the post is taken from the likers the server named; for a
        // logged-out user it is false.
        final Like me = SocialLikesStore.getInstance().myLike();
        mUserLiked = me != null && indexOf(me.attendeeId) >= 0;
    }

    private int indexOf(long attendeeId) {
        for (int i = 0; i < mLikes.size(); i++) {
            if (mLikes.get(i).attendeeId == attendeeId) {
                return i;
            }
        }
        return -1;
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
     * The author's attendee serial, 0 without an author
     */
    public long getAuthorId() {
        return mAuthor == null ? 0 : mAuthor.serial();
    }

    @Nullable
    public String getAuthorName() {
        return mAuthor == null ? null : mAuthor.name();
    }

    @Nullable
    public String getAuthorImageUrl() {
        return mAuthor == null ? null : mAuthor.picture_url();
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    /**
     * The number of comments the server counts, which may be more than are loaded
     */
    public int getCommentCount() {
        return mCommentCount;
    }

    public int getLoadedCommentCount() {
        return mComments.size();
    }

    /**
     * @return the loaded comment at that index, null past the loaded ones
     */
    @Nullable
    public Comment getComment(int index) {
        // Indexes up to getCommentCount() can still give null, because only the loaded comments
        // are held.
        return index >= 0 && index < mComments.size() ? mComments.get(index) : null;
    }

    @Nullable
    public Picture getPicture() {
        return mPicture;
    }

    @Nullable
    public Picture getLargePicture() {
        return mLargePicture;
    }

    @Nullable
    public String getImagePath() {
        return mImagePath;
    }

    @NonNull
    public List<String> getHashTags() {
        return mHashTags;
    }

    @NonNull
    public List<Like> getLikes() {
        return mLikes;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * True when the user is not among the likers
     */
    public boolean isUserUnliked() {
        return !mUserLiked;
    }

    /**
     * Adds the user to the likers, or takes the user out, with the count
     */
    public void setUserLiked(boolean liked) {
        final Like me = SocialLikesStore.getInstance().myLike();
        // The call does nothing when the user is logged out or the state is already the same, so
        // repeated taps do not move the count.
        if (me == null || liked == mUserLiked) {
            return;
        }
        mUserLiked = liked;
        final int index = indexOf(me.attendeeId);
        if (liked) {
            // The user is added to the likers only when not already listed, so the list holds the
            // user at most once.
            if (index < 0) {
                mLikes.add(me);
            }
            mLikeCount++;
        } else {
            if (index >= 0) {
                mLikes.remove(index);
            }
            // The count never goes below zero, even when the server's count was already 0.
            mLikeCount = Math.max(0, mLikeCount - 1);
        }
    }

    /**
     * One liker of a post
     */
    public static class Like implements Parcelable {
        public long attendeeId;
        public String name;

        public Like() {
        }

        private Like(Parcel in) {
            // Must read in the same order writeToParcel() writes: the id first, then the name.
            attendeeId = in.readLong();
            name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(attendeeId);
            dest.writeString(name);
        }

        public static final Creator<Like> CREATOR = new Creator<Like>() {
            @Override
            public Like createFromParcel(Parcel in) {
                return new Like(in);
            }

            @Override
            public Like[] newArray(int size) {
                return new Like[size];
            }
        };
    }
}
