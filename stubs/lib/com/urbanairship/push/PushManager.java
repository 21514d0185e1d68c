// Stand-in for the Urban Airship SDK's PushManager: the channel id, the device's tags, and
// deliver(), through which a push from the service reaches the app's listener (a rich push also
// lands in the inbox).
package com.urbanairship.push;

import com.urbanairship.richpush.RichPushManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    /** Told of each push the device gets */
    public interface PushListener {
        void onPushReceived(PushMessage message);
    }

    /** Changes to the tags, made on apply() */
    public class TagEditor {
        private final Set<String> mAdd = new HashSet<>();
        private final Set<String> mRemove = new HashSet<>();

        public TagEditor addTags(Set<String> tags) {
            mAdd.addAll(tags);
            mRemove.removeAll(tags);
            return this;
        }

        public TagEditor removeTags(Set<String> tags) {
            mRemove.addAll(tags);
            mAdd.removeAll(tags);
            return this;
        }

        public void apply() {
            synchronized (mTags) {
                mTags.addAll(mAdd);
                mTags.removeAll(mRemove);
            }
        }
    }

    /**
     * Set at once in this stub, unlike Urban Airship, whose channel id stays null until the
     * channel is created.
     */
    private final String mChannelId = UUID.randomUUID().toString();
    private final Set<String> mTags = new HashSet<>();
    private final RichPushManager mRichPushManager;
    private PushListener mListener;

    public PushManager(RichPushManager richPushManager) {
        mRichPushManager = richPushManager;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public TagEditor editTags() {
        return new TagEditor();
    }

    public Set<String> getTags() {
        synchronized (mTags) {
            return Collections.unmodifiableSet(new HashSet<>(mTags));
        }
    }

    public void setPushListener(PushListener listener) {
        mListener = listener;
    }

    /** The service delivers a push to this device */
    public void deliver(PushMessage message) {
        if (message.getRichPushMessageId() != null) {
            mRichPushManager.getRichPushInbox().add(message);
        }
        if (mListener != null) {
            mListener.onPushReceived(message);
        }
    }
}
