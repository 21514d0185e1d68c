package com.selbero.azimov.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.interfaces.Preference;

import java.util.HashMap;

/**
 * The user's values for one event: shared preferences named by the event's pid.
 */
public class Prefs implements Preference {

    private static final String NAME = "azimov.prefs";

    /** By pid; a null pid (no event yet) has its own store */
    private static final HashMap<String, Prefs> sInstances = new HashMap<>();

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private Prefs(@NonNull Context context, @Nullable String pid) {
        mContext = context;
        // E.g. pid "abc" uses the file "azimov.prefs.abc", and a null pid uses "azimov.prefs". A
        // HashMap accepts the null key.
        mPrefs = context.getSharedPreferences(pid == null ? NAME : NAME + "." + pid, Context.MODE_PRIVATE);
    }

    /**
     * The prefs of the current event, {@link Model#getPid()}
     */
    @NonNull
    public static Prefs getInstance() {
        return getInstance(com.pritelor.core.model.Model.sharedInstance().getContext(), Model.getPid());
    }

    @NonNull
    public static synchronized Prefs getInstance(@NonNull Context context, @Nullable String pid) {
        // The application context outlives activities. An instance is rebuilt when the application
        // context differs.
        final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Prefs prefs = sInstances.get(pid);
        if (prefs == null || prefs.mContext != appContext) {
            prefs = new Prefs(appContext, pid);
            sInstances.put(pid, prefs);
        }
        return prefs;
    }

    /**
     * Removes every value of the current event
     */
    public static void clear() {
        // commit writes before it returns, so the values are gone once clear returns. Only the
        // current event's store is cleared.
        getInstance().mPrefs.edit().clear().commit();
    }

    /**
     * Forgets the instances, so the next getInstance opens the stores again
     */
    public static synchronized void reset() {
        sInstances.clear();
    }

    @NonNull
    @Override
    public SharedPreferences getSharedPrefs() {
        return mPrefs;
    }
}
