// Stand-in for the Janrain sign-in and posting service, which can't be had here (see SocialServiceStandIn).
package com.pritelor.core.service;

import android.support.annotation.NonNull;

public class JanrainService extends SocialServiceStandIn {

    private static final JanrainService sInstance = new JanrainService();

    private JanrainService() {
        super("jr");
    }

    @NonNull
    public static JanrainService sharedInstance() {
        return sInstance;
    }
}
