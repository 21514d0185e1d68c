// Stand-in for the social networks' sign-in and posting services (Facebook, LinkedIn, Janrain,
// Microsoft Live), which can't be had here. The signed-in account is what signIn() was given.
package com.pritelor.core.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionAttendeeProfile;
import com.pritelor.core.auth.ActionSharePost;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.auth.AuthCredentials;
import com.pritelor.core.auth.Authority;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Friend;
import com.pritelor.core.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A social network as an authority: its credentials' user data holds the signed-in account
 * ({"profile": {first_name, last_name, picture_url, picture_big_url}, "friends": [ids]}).
 */
public class SocialServiceStandIn extends Authority {

    /** Prefix of the network's ids in friend uids and connections, e.g. "fb" */
    @NonNull
    private final String mPrefix;
    private final List<ActionSharePost> mPosts = new ArrayList<>();

    protected SocialServiceStandIn(@NonNull String prefix) {
        mPrefix = prefix;
    }

    /**
     * The user signs in to the network with that account
     */
    public void signIn(@NonNull JSONObject profile, @NonNull String[] friendIds) throws Exception {
        AuthCredentials credentials = currentCredentials();
        credentials.setUserData(new JSONObject().put("profile", profile).put("friends", JsonUtil.jsa(friendIds)).toString());
        credentials.save();
    }

    public void signOut() {
        AuthCredentials credentials = currentCredentials();
        credentials.setUserData(null);
        credentials.save();
    }

    /**
     * The posts shared on the network
     */
    @NonNull
    public List<ActionSharePost> getPosts() {
        synchronized (mPosts) {
            return new ArrayList<>(mPosts);
        }
    }

    @Nullable
    private JSONObject profile(@NonNull AuthAction action) {
        return JsonUtil.nullJso(credentialsForAction(action).getUserDataJso(), "profile");
    }

    /**
     * Gives the action the user's attendee with the network profile's name and pictures (only the
     * pictures when the action imports only the image)
     */
    public void loadAttendeeProfile(@NonNull ActionAttendeeProfile action) {
        final JSONObject profile = profile(action);
        final String uid = Attendee.myAttendeeUid();
        if (profile == null || uid == null) {
            action.failure(new AppError("Not signed in to " + getClass().getSimpleName()));
            return;
        }
        action.setAttendee(new ImportedAttendee(uid, profile, action.getImportOnlyImage()));
        action.success();
    }

    /**
     * Stores the user's friends on the network as Friend objects
     */
    public void loadFriends(@NonNull AuthAction action) {
        final JSONArray friends = JsonUtil.nullJsa(credentialsForAction(action).getUserDataJso(), "friends");
        if (friends == null) {
            action.failure(new AppError("Not signed in to " + getClass().getSimpleName()));
            return;
        }
        for (int i = 0; i < friends.length(); i++) {
            DataObject friend = Friend.helper().createWithUid(mPrefix + ":::" + friends.optString(i));
            friend.save();
        }
        action.success();
    }

    @Override
    protected void doPerform(@NonNull AuthAction action) throws Exception {
        if (action.getType() == AuthAction.Type.ACTION_SHARE_POST) {
            if (profile(action) == null) {
                action.failure(new AppError("Not signed in to " + getClass().getSimpleName()));
                return;
            }
            synchronized (mPosts) {
                mPosts.add((ActionSharePost) action);
            }
            action.success();
        } else {
            super.doPerform(action);
        }
    }

    /**
     * The user's attendee as the network's profile describes it
     */
    private static class ImportedAttendee extends Attendee {
        private final JSONObject mProfile;
        private final boolean mOnlyImage;

        ImportedAttendee(@NonNull String uid, @NonNull JSONObject profile, boolean onlyImage) {
            super(uid);
            mProfile = profile;
            mOnlyImage = onlyImage;
        }

        @Nullable
        @Override
        public String getNameFirst() {
            return mOnlyImage ? null : JsonUtil.nullString(mProfile, "first_name");
        }

        @Nullable
        @Override
        public String getNameLast() {
            return mOnlyImage ? null : JsonUtil.nullString(mProfile, "last_name");
        }

        @Nullable
        @Override
        public String getPictureUrl() {
            return JsonUtil.nullString(mProfile, "picture_url");
        }

        @Nullable
        @Override
        public String getPictureBigUrl() {
            return JsonUtil.nullString(mProfile, "picture_big_url");
        }
    }
}
