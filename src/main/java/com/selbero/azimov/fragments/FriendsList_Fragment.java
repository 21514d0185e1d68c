/*
 * Builds the friends list from the stored friend records. loadObjects keeps only friends whose
 * attendee uid names an existing attendee. On the same pass it fills two maps keyed by attendee
 * serial: shared session counts for sharing friends, and social uids for the rest. getSubtitle and
 * onObjectClick read only those maps, so they reflect the last load. A tap on a friend who doesn't
 * share and has a Facebook or LinkedIn uid sends an invitation instead of using the inherited
 * click handling.
 */
package com.selbero.azimov.fragments;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.pritelor.core.model.Friend;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.services.FacebookApi;
import com.selbero.azimov.services.LinkedIn;
import com.selbero.azimov.services.ShareMySchedule;
import com.selbero.azimov.util.ShareUtil;
import com.selbero.azimov.util.ViewUtil;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends tab: friends (share my schedule) who are in the attendee list, with how many
 * sessions they share; a tap opens the friend's attendee page, or invites a friend who doesn't
 * share yet to do so, by the friend's social network.
 */
public class FriendsList_Fragment extends Favorites_ObjectsList_F {

    /** Shared sessions by attendee serial */
    private final Map<Integer, Integer> mSharedCounts = new HashMap<>();
    /** Uids of the friends who don't share, by attendee serial */
    private final Map<Integer, String> mNotSharing = new HashMap<>();

    @NonNull
    @Override
    protected List<? extends DataObject> loadObjects() {
        final List<Attendee> friends = new ArrayList<>();
        // Both maps are cleared first, so a friend gone since the last load keeps no stale count
        // or invite entry.
        mSharedCounts.clear();
        mNotSharing.clear();
        // With schedule sharing off, the list and both maps stay empty.
        if (!ShareMySchedule.isEnabled(Controller.getContext())) {
            return friends;
        }
        for (com.pritelor.core.model.DataObject obj : Friend.helper().listForFilters(null, com.pritelor.core.model.DataObject.Sort.SORT_DEFAULT)) {
            final Friend friend = (Friend) obj;
            final String attendeeUid = friend.getAttendeeUid();
            if (attendeeUid != null) {
                // The attendee uid must be a decimal number; otherwise Long.parseLong throws
                // NumberFormatException.
                final Attendee attendee = new Attendee(Long.parseLong(attendeeUid));
                if (attendee.exist()) {
                    // Two friend records with the same attendee add it to the list twice, and the
                    // later record's entry wins in the maps.
                    friends.add(attendee);
                    if (friend.isSharing()) {
                        // The count is the number of the friend's favorite events, e.g. 3
                        // favorites give the subtitle for 3 shared sessions.
                        mSharedCounts.put(attendee.serial(), friend.getFavoriteEvents().length);
                    } else {
                        mNotSharing.put(attendee.serial(), friend.getUid());
                    }
                }
            }
        }
        return friends;
    }

    @Override
    protected String getSubtitle(@NonNull DataObject obj) {
        final Integer count = mSharedCounts.get(obj.serial());
        if (count == null) {
            // When neither map holds the attendee, there is no subtitle.
            return mNotSharing.containsKey(obj.serial()) ? getString(R.string.friend_invite) : null;
        }
        // The count both picks the plural form and fills its placeholder, so 1 and 5 can take
        // different wordings.
        return getResources().getQuantityString(R.plurals.friend_shared_sessions, count, count);
    }

    @Override
    protected void onObjectClick(@NonNull DataObject obj) {
        final String uid = mNotSharing.get(obj.serial());
        // Sharing friends fall back to the inherited click, and so do non-sharing ones whose uid
        // has neither the "fb:::" nor the "li:::" prefix.
        if (uid == null || !(uid.startsWith("fb:::") || uid.startsWith("li:::"))) {
            super.onObjectClick(obj);
            return;
        }
        final Activity activity = getActivity();
        final ShareMySchedule.Friend friend = new ShareMySchedule.Friend(uid, obj.name(), null, null);
        if (uid.startsWith("fb:::")) {
            FacebookApi.getInstance().sendRequest(activity, friend.getOriginalId(), ShareUtil.formatSettingsValues(
                    Settings.getString("SEMANTICS_tell_a_friend_message", R.string.SEMANTICS_tell_a_friend_message)));
        } else {
            LinkedIn.inviteFriendToShareHisSchedule(activity, friend, new OnFinishListener() {
                @Override
                public void onFinish(Boolean sent) {
                    // A null result counts as not sent.
                    final boolean ok = Boolean.TRUE.equals(sent);
                    ViewUtil.displayMsgOnUI(activity, activity.getString(ok ? R.string.friend_invited : R.string.friend_not_invited),
                            ok ? Style.CONFIRM : Style.ALERT);
                }
            });
        }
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
