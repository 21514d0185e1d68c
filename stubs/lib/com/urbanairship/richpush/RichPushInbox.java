// Stand-in for the Urban Airship SDK's RichPushInbox: the rich messages delivered, newest first.
package com.urbanairship.richpush;

import com.urbanairship.push.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class RichPushInbox {

    private final List<RichPushMessage> mMessages = new ArrayList<>();

    public synchronized List<RichPushMessage> getMessages() {
        return new ArrayList<>(mMessages);
    }

    public synchronized RichPushMessage getMessage(String messageId) {
        for (RichPushMessage message : mMessages) {
            if (message.getMessageId().equals(messageId)) {
                return message;
            }
        }
        return null;
    }

    /** Called by the stand-in's PushManager for a rich push */
    public synchronized void add(PushMessage push) {
        mMessages.add(0, new RichPushMessage(push));
    }
}
