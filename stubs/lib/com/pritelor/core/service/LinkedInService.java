// Stand-in for the LinkedIn sign-in and posting service, which can't be had here (see SocialServiceStandIn).
package com.pritelor.core.service;

import android.support.annotation.NonNull;

public class LinkedInService extends SocialServiceStandIn {

    private static final LinkedInService sInstance = new LinkedInService();

    private LinkedInService() {
        super("li");
    }

    @NonNull
    public static LinkedInService sharedInstance() {
        return sInstance;
    }
}
