/*
 * Converts a Facebook friends-list response into ShareMySchedule.Friend entries for the owning
 * task's listener, reporting failure with null when no user list arrived.
 */
package com.selbero.azimov.services;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

class FriendsLoadCallback implements Request.GraphUserListCallback {
    final FriendsLoadTask task;


    FriendsLoadCallback(FriendsLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(List<GraphUser> users, Response response) {
        if (users != null) {
            ArrayList<ShareMySchedule.Friend> friends = new ArrayList<ShareMySchedule.Friend>(users.size());
            for (GraphUser user : users) {
                // The id gets a prefix, so user 123 becomes fb:::123, while the thumbnail and
                // picture URLs are built from the bare id.
                String id = "fb:::" + user.getId();
                String name = user.getName();
                String thumbnailUrl = FacebookApi.getProfileThumbnailUrl(user.getId());
                String pictureUrl = FacebookApi.getProfilePictureUrl(user.getId());
                friends.add(new ShareMySchedule.Friend(id, name, thumbnailUrl, pictureUrl));
            }
            task.listener.onFriendsResultLoad(friends);
        } else {
            task.listener.onFriendsResultFail(null);
        }
    }
}
