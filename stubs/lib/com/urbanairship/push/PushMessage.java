// Stand-in for the Urban Airship SDK's PushMessage: a push's alert and extras ("com.urbanairship.push.ALERT",
// "com.urbanairship.push.PUSH_ID", and for a rich push "_uamid" and "com.urbanairship.title").
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {

    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID";
    public static final String EXTRA_RICH_PUSH_ID = "_uamid";

    private final Bundle mBundle;

    public PushMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getAlert() {
        return mBundle.getString(EXTRA_ALERT);
    }

    public String getSendId() {
        return mBundle.getString(EXTRA_SEND_ID);
    }

    public String getRichPushMessageId() {
        return mBundle.getString(EXTRA_RICH_PUSH_ID);
    }

    public Bundle getPushBundle() {
        return mBundle;
    }
}
