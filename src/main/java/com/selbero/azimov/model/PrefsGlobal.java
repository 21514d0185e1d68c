/*
 * Holds one SharedPreferences store that is not keyed by event, opened with the core model's
 * context. getInstance reuses the instance until that context changes, and resetInstance forces
 * the next call to open the store again.
 */
package com.selbero.azimov.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selbero.azimov.interfaces.Preference;

/**
 * The user's values shared by all events.
 */
public class PrefsGlobal implements Preference {

    private static final String NAME = "azimov.prefs.global";

    private static PrefsGlobal sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PrefsGlobal(@NonNull Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized PrefsGlobal getInstance() {
        final Context context = com.pritelor.core.model.Model.sharedInstance().getContext();
        // Compares by identity, so a different context object from the core model replaces the
        // instance.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new PrefsGlobal(context);
        }
        return sInstance;
    }

    /**
     * Forgets the instance, so the next getInstance opens the store again
     */
    public static synchronized void resetInstance() {
        sInstance = null;
    }

    @NonNull
    @Override
    public SharedPreferences getSharedPrefs() {
        return mPrefs;
    }
}
