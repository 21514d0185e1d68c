// Stand-in for the Urban Airship SDK's RichPushManager: holds the inbox.
package com.urbanairship.richpush;

public class RichPushManager {

    private final RichPushInbox mInbox = new RichPushInbox();

    public RichPushInbox getRichPushInbox() {
        return mInbox;
    }
}
