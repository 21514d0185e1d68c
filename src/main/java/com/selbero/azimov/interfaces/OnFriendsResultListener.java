package com.selbero.azimov.interfaces;

import android.support.annotation.Nullable;

import com.selbero.azimov.services.ShareMySchedule;

import java.util.List;

/**
 * Gets the user's friends as a social network lists them
 */
public interface OnFriendsResultListener {

    /**
     * Called instead of onFriendsResultFail when the friends could be read.
     */
    void onFriendsResultLoad(List<ShareMySchedule.Friend> friends);

    /**
     * @param error what went wrong, when known
     */
    void onFriendsResultFail(@Nullable String error);
}
