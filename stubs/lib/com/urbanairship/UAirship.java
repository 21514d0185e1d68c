// Stand-in for the Urban Airship SDK's UAirship (push service, not served here): takeOff registers
// the device with a made-up channel id; pushes come in through PushManager.deliver.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;
import com.urbanairship.richpush.RichPushManager;

public class UAirship {

    private static UAirship sShared;

    private final RichPushManager mRichPushManager = new RichPushManager();
    private final PushManager mPushManager = new PushManager(mRichPushManager);

    public static synchronized void takeOff(Application application) {
        if (sShared == null) {
            sShared = new UAirship();
        }
    }

    public static synchronized boolean isFlying() {
        return sShared != null;
    }

    /** @throws IllegalStateException before takeOff, as the SDK does */
    public static synchronized UAirship shared() {
        if (sShared == null) {
            throw new IllegalStateException("takeOff must be called first");
        }
        return sShared;
    }

    /** Lands the SDK (the stand-in's reset between runs) */
    public static synchronized void land() {
        sShared = null;
    }

    public PushManager getPushManager() {
        return mPushManager;
    }

    public RichPushManager getRichPushManager() {
        return mRichPushManager;
    }
}
