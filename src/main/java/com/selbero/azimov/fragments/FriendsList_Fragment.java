package com.selbero.azimov.fragments;

import android.support.annotation.NonNull;

import com.pritelor.core.model.Friend;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends tab: friends who share their schedule (share my schedule) and are in the attendee
 * list, with how many sessions they share; a tap opens the friend's attendee page.
 */
public class FriendsList_Fragment extends Favorites_ObjectsList_F {

    /** Shared sessions by attendee serial */
    private final Map<Integer, Integer> mSharedCounts = new HashMap<>();

    @NonNull
    @Override
    protected List<? extends DataObject> loadObjects() {
        final List<Attendee> friends = new ArrayList<>();
        mSharedCounts.clear();
        for (com.pritelor.core.model.DataObject obj : Friend.helper().listForFilters(null, com.pritelor.core.model.DataObject.Sort.SORT_DEFAULT)) {
            final Friend friend = (Friend) obj;
            final String attendeeUid = friend.getAttendeeUid();
            if (friend.isSharing() && attendeeUid != null) {
                final Attendee attendee = new Attendee(Long.parseLong(attendeeUid));
                if (attendee.exist()) {
                    friends.add(attendee);
                    mSharedCounts.put(attendee.serial(), friend.getFavoriteEvents().length);
                }
            }
        }
        return friends;
    }

    @Override
    protected String getSubtitle(@NonNull DataObject obj) {
        final Integer count = mSharedCounts.get(obj.serial());
        return count == null ? null : getResources().getQuantityString(R.plurals.friend_shared_sessions, count, count);
    }

    @Override
    protected boolean showsFavorite() {
        return false;
    }

    @Override
    public String getEmptyTitle() {
        return getString(R.string.no_friends_title);
    }

    @Override
    public String getEmptySubtitle() {
        return getString(R.string.no_friends_subtitle);
    }
}
