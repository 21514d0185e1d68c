package com.selbero.azimov.controllers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.listeners.DataUpdateListener;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.services.SocialMessageApi;
import com.selbero.azimov.store.SocialMessageStore;
import com.selbero.azimov.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts a feed screen shows (all, or those of one hash tag): loads them from the user-data
 * database and asks the server for new pages, telling the screen on the main thread after each
 * load.
 */
public class SocialMessageController {

    @NonNull
    private final DataUpdateListener mListener;
    @Nullable
    private String mTagFilter;
    /**
     * Written on the main thread and read by the getters; the list is replaced whole, never
     * changed in place.
     */
    @NonNull
    private volatile List<SocialMessage> mMessages = new ArrayList<>();
    /** The uuid a page is being fetched after, so a row bound again asks only once */
    @Nullable
    private String mPendingPage;

    public SocialMessageController(@NonNull DataUpdateListener listener) {
        mListener = listener;
    }

    /**
     * @param tag the hash tag whose posts are shown, null or empty for all
     */
    public void setTagFilter(@Nullable String tag) {
        mTagFilter = tag;
    }

    @NonNull
    public List<SocialMessage> getMessages() {
        return mMessages;
    }

    public boolean hasMessages() {
        return !mMessages.isEmpty();
    }

    /**
     * Reloads the posts from the database off the main thread
     */
    public void updateFromDB() {
        // Taken now, so a later setTagFilter does not change a load already started.
        final String tag = mTagFilter;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SocialMessageStore store = SocialMessageStore.getInstance();
                store.setTagFilter(tag);
                final List<SocialMessage> messages = store.getMessages();
                Util.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Swapped on the main thread right before the listener runs, so the
                        // listener sees the new list.
                        mMessages = messages;
                        mListener.onUpdate();
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the server for the newest page of the feed
     */
    public void pullMessages() {
        pull(null);
    }

    /**
     * Asks the server for the page after the post with that uuid, once while it is on its way
     */
    public void pullNextMessages(@NonNull String uuid) {
        synchronized (this) {
            // The same uuid while its page is on its way is ignored; a different uuid replaces the
            // pending one.
            if (TextUtils.equals(uuid, mPendingPage)) {
                return;
            }
            mPendingPage = uuid;
        }
        pull(uuid);
    }

    private void pull(@Nullable final String after) {
        SocialMessageApi.getInstance().getMessagesFromWeb(new SocialMessageApi.SocialMessageSyncListener() {
            @Override
            public void downloadComplete(List<SocialMessage> messages) {
                synchronized (SocialMessageController.this) {
                    // Cleared only if it is still this request's uuid, so a newer pending page is
                    // kept; newest-page pulls never touch it.
                    if (after != null && after.equals(mPendingPage)) {
                        mPendingPage = null;
                    }
                }
                // The downloaded list is not used; the posts are always reloaded from the
                // database.
                updateFromDB();
            }
        }, mTagFilter, after);
    }
}
