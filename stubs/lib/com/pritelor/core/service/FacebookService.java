// Stand-in for the Facebook sign-in and posting service, which can't be had here (see SocialServiceStandIn).
package com.pritelor.core.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.Session;
import com.pritelor.core.AppError;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.Friend;
import com.selbero.azimov.interfaces.OnFriendsResultListener;
import com.selbero.azimov.services.FacebookApi;
import com.selbero.azimov.services.ShareMySchedule;

import java.util.List;

public class FacebookService extends SocialServiceStandIn {

    private static final FacebookService sInstance = new FacebookService();

    private FacebookService() {
        super("fb");
    }

    @NonNull
    public static FacebookService sharedInstance() {
        return sInstance;
    }

    /**
     * With a Facebook login (the Facebook SDK's session open) and a screen, the friends Facebook
     * lists (FacebookApi); else those of the account signed in here
     */
    @Override
    public void loadFriends(@NonNull final AuthAction action) {
        final Session session = Session.getActiveSession();
        if (session == null || !session.isOpened() || action.getActivity() == null) {
            super.loadFriends(action);
            return;
        }
        FacebookApi.getInstance().loadFriends(action.getActivity(), new OnFriendsResultListener() {
            @Override
            public void onFriendsResultLoad(List<ShareMySchedule.Friend> friends) {
                for (ShareMySchedule.Friend friend : friends) {
                    Friend.helper().createWithUid(friend.getId()).save();
                }
                action.success();
            }

            @Override
            public void onFriendsResultFail(@Nullable String error) {
                action.failure(new AppError(error == null ? "Facebook did not list the friends" : error));
            }
        });
    }
}
