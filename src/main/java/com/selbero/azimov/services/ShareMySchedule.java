package com.selbero.azimov.services;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Schedule;
import com.selbero.azimov.model.Attendee;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Share my schedule on the app's side: the user's friends (of a social network) who share their
 * schedule, their favourite sessions as the core model keeps them ({@link com.pritelor.core.model.Friend}), and what they
 * have in common with the user.
 */
public class ShareMySchedule {

    /** Between a social network's prefix and a friend's id there, e.g. "fb:::1234" */
    private static final String NETWORK_SEPARATOR = ":::";

    /**
     * Created on first use by getInstance(); the synchronized getter keeps it to one instance.
     */
    private static ShareMySchedule sInstance;

    /**
     * A friend of the user on a social network, as the network lists it
     */
    public static class Friend {
        @NonNull
        private final String mId;
        @Nullable
        private final String mName;
        @Nullable
        private final String mThumbnailUrl;
        @Nullable
        private final String mPictureUrl;

        /**
         * @param id the network's prefix and the friend's id there, e.g. "fb:::1234"
         */
        public Friend(@NonNull String id, @Nullable String name, @Nullable String thumbnailUrl, @Nullable String pictureUrl) {
            mId = id;
            mName = name;
            mThumbnailUrl = thumbnailUrl;
            mPictureUrl = pictureUrl;
        }

        @NonNull
        public String getId() {
            return mId;
        }

        /**
         * @return the friend's id on the social network, without its prefix
         */
        @NonNull
        public String getOriginalId() {
            // Only the first separator counts: "fb:::1234" finds it at 2 and keeps from 2 + 3 = 5,
            // giving "1234". An id without a separator comes back whole.
            final int separator = mId.indexOf(NETWORK_SEPARATOR);
            return separator < 0 ? mId : mId.substring(separator + NETWORK_SEPARATOR.length());
        }

        @Nullable
        public String getName() {
            return mName;
        }

        @Nullable
        public String getThumbnailUrl() {
            return mThumbnailUrl;
        }

        @Nullable
        public String getPictureUrl() {
            return mPictureUrl;
        }
    }

    /**
     * Posted when the user turned share my schedule on or off
     */
    public static class OnShareMyScheduleStatusChanged {
        public final boolean enabled;

        public OnShareMyScheduleStatusChanged(boolean enabled) {
            this.enabled = enabled;
        }
    }

    @NonNull
    public static synchronized ShareMySchedule getInstance() {
        if (sInstance == null) {
            sInstance = new ShareMySchedule();
        }
        return sInstance;
    }

    @NonNull
    public static ShareMySchedule getInstance(@NonNull Context context) {
        // The context is not used; this gives the same instance as getInstance().
        return getInstance();
    }

    /**
     * @return true when the user shares a schedule with friends, and so sees theirs
     */
    public static boolean isEnabled(@NonNull Context context) {
        // The context is not used; the switch is read from the core's preferences.
        return Prefs.sharedInstance().isShareMyScheduleOn();
    }

    /**
     * @return how many friends sharing their schedule have the session among their favourites
     */
    public int getFriendsCountByEvent(int eventSerial) {
        // Favourite sessions are matched by uid, the serial as a decimal string, e.g. 42 gives
        // "42".
        final String uid = Integer.toString(eventSerial);
        int count = 0;
        // Each friend's favourite uids are rebuilt on every call, so the cost grows with the
        // friends times their favourites.
        for (DataObject obj : com.pritelor.core.model.Friend.helper().mapForFilters(null).values()) {
            final com.pritelor.core.model.Friend friend = (com.pritelor.core.model.Friend) obj;
            if (friend.isSharing() && favoriteUids(friend).contains(uid)) {
                count++;
            }
        }
        return count;
    }

    /**
     * @param userFavoriteSerialsCSV the serials of the user's favourite sessions, comma separated
     * @return true when the attendee is a friend sharing a favourite session with the user
     */
    public boolean hasCommonEvents(@NonNull Attendee attendee, @Nullable String userFavoriteSerialsCSV) {
        // A null or empty list has nothing in common, and no friend is read.
        if (TextUtils.isEmpty(userFavoriteSerialsCSV)) {
            return false;
        }
        // Commas with any spaces around them split the list: "12, 34 ,56" gives {"12", "34",
        // "56"}.
        return hasAny(attendee, new HashSet<>(Arrays.asList(userFavoriteSerialsCSV.split("\\s*,\\s*"))));
    }

    /**
     * @param currentAttendeeId the user's own attendee, who has nothing in common with oneself
     * @return true when the attendee is a friend sharing a favourite session with the user
     */
    public boolean hasCommonEvents(@NonNull Attendee attendee, long currentAttendeeId) {
        // The user shares nothing with their own attendee.
        if (attendee.serial() == currentAttendeeId) {
            return false;
        }
        final Set<String> userFavorites = new HashSet<>();
        for (DataObject event : Schedule.helper().getAllFavorites(false)) {
            userFavorites.add(event.getUid());
        }
        return hasAny(attendee, userFavorites);
    }

    /**
     * A friend belongs to the attendee when its attendee uid is the attendee's serial as a string.
     * It stops at the first favourite that is also in the set; friends not sharing are skipped.
     */
    private static boolean hasAny(@NonNull Attendee attendee, @NonNull Set<String> eventUids) {
        final String attendeeUid = Integer.toString(attendee.serial());
        for (DataObject obj : com.pritelor.core.model.Friend.helper().mapForFilters(null).values()) {
            final com.pritelor.core.model.Friend friend = (com.pritelor.core.model.Friend) obj;
            if (friend.isSharing() && attendeeUid.equals(friend.getAttendeeUid())) {
                for (String uid : favoriteUids(friend)) {
                    if (eventUids.contains(uid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @NonNull
    private static Set<String> favoriteUids(@NonNull com.pritelor.core.model.Friend friend) {
        // A new set on every call, so callers may keep or change it.
        final Set<String> uids = new HashSet<>();
        for (DataObject event : friend.getFavoriteEvents()) {
            uids.add(event.getUid());
        }
        return uids;
    }
}
