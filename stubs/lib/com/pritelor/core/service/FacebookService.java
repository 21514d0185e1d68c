// Stand-in for the Facebook sign-in and posting service, which can't be had here (see SocialServiceStandIn).
package com.pritelor.core.service;

import android.support.annotation.NonNull;

public class FacebookService extends SocialServiceStandIn {

    private static final FacebookService sInstance = new FacebookService();

    private FacebookService() {
        super("fb");
    }

    @NonNull
    public static FacebookService sharedInstance() {
        return sInstance;
    }
}
