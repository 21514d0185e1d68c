package com.selbero.azimov.services;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * The app's push service: started with the application, it registers the device with Urban
 * Airship and keeps the tags the pushes are targeted by (e.g. the favourites' serials and names).
 */
public class PushServiceAdapter {

    private static PushServiceAdapter sInstance;

    @NonNull
    public static synchronized PushServiceAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new PushServiceAdapter();
        }
        return sInstance;
    }

    /**
     * Starts the service; called once, when the application is created
     */
    public void init(@NonNull Context context) {
        UrbanAirship.takeOff(context);
    }

    /**
     * @return true once the service started
     */
    public boolean isEnabled() {
        return UrbanAirship.isStarted();
    }

    public void addTags(@NonNull Set<String> tags) {
        UrbanAirship.addTags(tags);
    }

    public void removeTags(@NonNull Set<String> tags) {
        UrbanAirship.removeTags(tags);
    }
}
