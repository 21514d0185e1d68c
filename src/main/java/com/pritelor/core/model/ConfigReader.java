package com.pritelor.core.model;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.model.XomoAPI;

/**
 * Reads the app's build configuration: string and bool resources named by their key. A value
 * saved under the same key in the default shared preferences overrides the resource, which is how
 * a run points the API root at another server.
 */
public class ConfigReader {

    private static final String API_ROOT = "CONFIG_api_root";
    private static final String CID = "CONFIG_cid";
    private static final String DEFAULT_PID = "CONFIG_default_pid";
    private static final String MULTI_DB = "CONFIG_multi_db_picker";

    /**
     * The configured string for the key, or null when there is none
     */
    @Nullable
    public static String getConfigurationsString(@NonNull String key) {
        return getString(Model.sharedInstance().getContext(), key);
    }

    @Nullable
    private static String getString(@NonNull Context context, @NonNull String key) {
        // A saved value wins even when it is empty; only an absent key falls back to the resource.
        final String override = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (override != null) {
            return override;
        }
        final Resources res = context.getResources();
        final int id = res.getIdentifier(key, "string", context.getPackageName());
        // getIdentifier gives 0 when the package has no string resource of that name.
        return id == 0 ? null : res.getString(id);
    }

    /**
     * The client id: the prefix of every credentials key
     */
    @Nullable
    public static String getCid(@NonNull Context context) {
        return getString(context, CID);
    }

    /**
     * The event of a single-event app
     */
    @Nullable
    public static String getDefaultPid(@NonNull Context context) {
        return getString(context, DEFAULT_PID);
    }

    /**
     * The root of the event web services, ending in "/": the staging server's once the staging
     * link set {@link XomoAPI#DEBUG_API_ROOT}, else the configured one
     */
    @Nullable
    public static String getEventbaseApiDomain(@NonNull Context context) {
        final String debugRoot = XomoAPI.DEBUG_API_ROOT;
        // The debug root wins over both the saved override and the resource.
        return debugRoot != null ? debugRoot : getString(context, API_ROOT);
    }

    /**
     * True when the app holds several events and the user picks one
     */
    public static boolean isMultiDb() {
        final Context context = Model.sharedInstance().getContext();
        final Resources res = context.getResources();
        final int id = res.getIdentifier(MULTI_DB, "bool", context.getPackageName());
        // A missing bool resource means false. Unlike the string settings, no preference can
        // override this one.
        return id != 0 && res.getBoolean(id);
    }
}
