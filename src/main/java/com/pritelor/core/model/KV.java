/*
 * Reads per-event settings by key. Each lookup queries the kv table of the schedule database that
 * the shared Model holds, and only when that yields null does it look for an Android string
 * resource whose name equals the key. Nothing is cached, so every accessor call runs a fresh
 * query. The typed accessors each wrap one key; the boolean and integer ones hand the string to
 * StringUtil with false or 0 as the fallback.
 */
package com.pritelor.core.model;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

/**
 * Key/value settings of the loaded event: the kv table of its schedule database, falling back to
 * the app's string resource of the same name. Keys start with CONFIG_, SEMANTICS_, INFO_, API_ or
 * AUTH_.
 */
public class KV {
    private static final String TAG = "eb.KV";

    /**
     * The value of a key, or null when neither the event nor the app defines it
     */
    @Nullable
    public static String getKV(@Nullable String key) {
        if (key == null) {
            return null;
        }
        String value = null;
        final SqliteDB db = Model.sharedInstance().getScheduleDb();
        // With no schedule database loaded, or its file absent, the lookup goes straight to the
        // app resources.
        if (db != null && db.exists()) {
            try {
                value = db.getString("SELECT value FROM kv WHERE key = ?", key);
            } catch (Exception ex) {
                // A failed query is logged with its key and treated like a missing row, so the
                // resource fallback below still runs.
                Log.e(TAG, Log.currentMethodName() + " " + key, ex);
            }
        }
        // A null here covers both a missing row and a NULL value. For example, INFO_event_name
        // with no kv row reads the app's string resource named INFO_event_name, if the package
        // defines one.
        if (value == null) {
            final Context context = Model.sharedInstance().getContext();
            final Resources res = context.getResources();
            final int id = res.getIdentifier(key, "string", context.getPackageName());
            // getIdentifier returns 0 when the package has no string resource of that name, and
            // that case maps to null.
            value = id == 0 ? null : res.getString(id);
        }
        return value;
    }

    private static boolean getBoolean(@NonNull String key) {
        // The raw string is parsed by StringUtil, with false passed as the fallback.
        return StringUtil.booleanValue(getKV(key), false);
    }

    private static int getInt(@NonNull String key) {
        // The raw string is parsed by StringUtil, with 0 passed as the fallback.
        return StringUtil.intValue(getKV(key), 0);
    }

    @Nullable
    public static String API_attendee_data_extensions_url() {
        return getKV("API_attendee_data_extensions_url");
    }

    @Nullable
    public static String CONFIG_agenda_detail_display() {
        return getKV("CONFIG_agenda_detail_display");
    }

    @Nullable
    public static String CONFIG_attendee_badge_code_dx_key() {
        return getKV("CONFIG_attendee_badge_code_dx_key");
    }

    @Nullable
    public static String CONFIG_download_app_url() {
        return getKV("CONFIG_download_app_url");
    }

    @Nullable
    public static String CONFIG_intro_page_permissions() {
        return getKV("CONFIG_intro_page_permissions");
    }

    @Nullable
    public static String CONFIG_leadgen_detail_display() {
        return getKV("CONFIG_leadgen_detail_display");
    }

    @Nullable
    public static String CONFIG_share_my_schedule_social_network() {
        return getKV("CONFIG_share_my_schedule_social_network");
    }

    @Nullable
    public static String INFO_event_name() {
        return getKV("INFO_event_name");
    }

    @Nullable
    public static String SEMANTICS_remote_annotations_title() {
        return getKV("SEMANTICS_remote_annotations_title");
    }

    public static boolean CONFIG_actions_clear_on_sync() {
        return getBoolean("CONFIG_actions_clear_on_sync");
    }

    public static boolean CONFIG_discover_recap() {
        return getBoolean("CONFIG_discover_recap");
    }

    public static boolean CONFIG_friends_sync_on_profile_update() {
        return getBoolean("CONFIG_friends_sync_on_profile_update");
    }

    public static boolean CONFIG_logout_pops_to_pid_picker() {
        return getBoolean("CONFIG_logout_pops_to_pid_picker");
    }

    public static int CONFIG_discover_recap_non_fave_penalty() {
        return getInt("CONFIG_discover_recap_non_fave_penalty");
    }

    /**
     * How many favourite degrees an object has, including 0 (not a favourite)
     */
    public static int CONFIG_favorite_degree_max() {
        return getInt("CONFIG_favorite_degree_max");
    }

    public static long INFO_interstitial_duration_secs() {
        // The int from getInt widens to long, and a missing key gives 0.
        return getInt("INFO_interstitial_duration_secs");
    }

    public static long INFO_interstitial_interval_hours() {
        return getInt("INFO_interstitial_interval_hours");
    }
}
