// Stand-in for the Urban Airship SDK's RichPushMessage: a message of the inbox, from its push
// ("com.urbanairship.title", the alert as its body).
package com.urbanairship.richpush;

import com.urbanairship.push.PushMessage;

import java.util.Date;

public class RichPushMessage {

    public static final String EXTRA_TITLE = "com.urbanairship.title";

    private final String mMessageId;
    private final String mTitle;
    private final String mBody;
    private final Date mSentDate = new Date();
    private volatile boolean mRead;

    RichPushMessage(PushMessage push) {
        mMessageId = push.getRichPushMessageId();
        mTitle = push.getPushBundle().getString(EXTRA_TITLE, push.getAlert());
        mBody = push.getAlert();
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessageBody() {
        return mBody;
    }

    public Date getSentDate() {
        return mSentDate;
    }

    public boolean isRead() {
        return mRead;
    }

    public void markRead() {
        mRead = true;
    }
}
