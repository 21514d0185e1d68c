// Stand-in for the MicrosoftLive sign-in and posting service, which can't be had here (see SocialServiceStandIn).
package com.pritelor.core.service;

import android.support.annotation.NonNull;

public class MicrosoftLiveService extends SocialServiceStandIn {

    private static final MicrosoftLiveService sInstance = new MicrosoftLiveService();

    private MicrosoftLiveService() {
        super("ml");
    }

    @NonNull
    public static MicrosoftLiveService sharedInstance() {
        return sInstance;
    }
}
