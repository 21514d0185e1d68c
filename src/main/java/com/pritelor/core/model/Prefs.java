/*
 * Keeps the app's state in one private shared preferences file, reached through a single instance
 * that is rebuilt whenever the model's context changes. Each setter opens its own editor and
 * applies it asynchronously. The exception is handleNav, which gathers all of a settings link's
 * parameters into one editor. Per-database values use keys made from a prefix, the database type
 * and the pid, so each downloaded database of each event has its own revision, version and key.
 */
package com.pritelor.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.pojo.Nav;

import java.util.Locale;
import java.util.Map;

/**
 * The app's own state, kept in shared preferences: startup steps done, the selected event, and per
 * downloaded database its revision, version and encryption key.
 */
public class Prefs {

    private static final String TAG = "eb.Prefs";
    private static final String NAME = "eb.prefs";
    /**
     * Compared exactly with the link's path, so any other path, even one that only starts with it,
     * is not a settings link.
     */
    private static final String SETTINGS_PATH = "/prefs";

    /**
     * These key strings are both the stored names and the parameter names handleNav accepts, so
     * renaming one loses saved values and breaks existing links.
     */
    private static final String TERMS_OF_USE_SHOWN = "terms_of_use_shown";
    private static final String SPLASH_SHOWN = "splash_shown";
    private static final String STARTUP_VIDEO_SHOWN = "startup_video_shown";
    private static final String APP_PASSWORD_ENTERED = "app_password_entered";
    private static final String SHARE_MY_SCHEDULE_ON = "share_my_schedule_on";
    private static final String DEFAULT_CALENDAR_ID = "default_calendar_id";
    private static final String LOCAL_DB_ENCRYPTION_KEY = "local_db_encryption_key";
    private static final String SYNC_TAGS = "sync_tags";
    private static final String HIDDEN_MATCHES = "hidden_matches";
    private static final String LANGUAGE = "language";
    private static final String SELECTED_PID = "selected_pid";
    /**
     * Prefixes for per-database keys; the full key is prefix + the type's string form + ":::" +
     * pid, so every getter and setter of a pair must build it the same way.
     */
    private static final String PID_REVISION = "pid_revision:::";
    private static final String PID_VERSION = "pid_version:::";
    private static final String PID_ENCRYPTION_KEY = "pid_encryption_key:::";

    private static Prefs sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private Prefs(@NonNull Context context) {
        mContext = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The prefs of the application the model was initialized with
     */
    @NonNull
    public static synchronized Prefs sharedInstance() {
        // Throws IllegalStateException when Model.initialize has not run yet.
        final Context context = Model.sharedInstance().getContext();
        // Compares the contexts by identity, so a new Model made with another context gets prefs
        // on that context rather than a stale instance.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new Prefs(context);
        }
        return sInstance;
    }

    private void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but the in-memory value is visible to the next
        // read at once.
        mPrefs.edit().putBoolean(key, value).apply();
    }

    private void putString(String key, @Nullable String value) {
        // With SharedPreferences, putting a null string removes the key, so the getters then
        // return their defaults.
        mPrefs.edit().putString(key, value).apply();
    }

    // ------ Startup --------------------------------------------------------------------------- //

    public boolean getTermsOfUseShown() {
        // Every startup flag reads false until its setter or a settings link stores true.
        return mPrefs.getBoolean(TERMS_OF_USE_SHOWN, false);
    }

    public void setTermsOfUseShown(boolean shown) {
        putBoolean(TERMS_OF_USE_SHOWN, shown);
    }

    public boolean getSplashShown() {
        return mPrefs.getBoolean(SPLASH_SHOWN, false);
    }

    public void setSplashShown(boolean shown) {
        putBoolean(SPLASH_SHOWN, shown);
    }

    public boolean getStartupVideoShown() {
        return mPrefs.getBoolean(STARTUP_VIDEO_SHOWN, false);
    }

    public void setStartupVideoShown(boolean shown) {
        putBoolean(STARTUP_VIDEO_SHOWN, shown);
    }

    public boolean getAppPasswordEntered() {
        return mPrefs.getBoolean(APP_PASSWORD_ENTERED, false);
    }

    public void setAppPasswordEntered(boolean entered) {
        putBoolean(APP_PASSWORD_ENTERED, entered);
    }

    // ------ User settings --------------------------------------------------------------------- //

    public boolean isShareMyScheduleOn() {
        return mPrefs.getBoolean(SHARE_MY_SCHEDULE_ON, false);
    }

    public void setShareMyScheduleOn(boolean on) {
        putBoolean(SHARE_MY_SCHEDULE_ON, on);
    }

    public int getDefaultCalendarId() {
        // 0 when no calendar was ever chosen.
        return mPrefs.getInt(DEFAULT_CALENDAR_ID, 0);
    }

    public void setDefaultCalendarId(int id) {
        mPrefs.edit().putInt(DEFAULT_CALENDAR_ID, id).apply();
    }

    /**
     * The language suffix of localized values, e.g. "_en"
     */
    @NonNull
    public String getLanguage() {
        // The default is rebuilt from the device locale on each call (an English locale gives
        // "_en") until a settings link stores a value.
        return mPrefs.getString(LANGUAGE, "_" + Locale.getDefault().getLanguage());
    }

    @Nullable
    public String getLocalDbEncryptionKey() {
        // Null until a key is stored.
        return mPrefs.getString(LOCAL_DB_ENCRYPTION_KEY, null);
    }

    public void setLocalDbEncryptionKey(@Nullable String key) {
        putString(LOCAL_DB_ENCRYPTION_KEY, key);
    }

    /**
     * Tags set outside the app's profile screen, waiting to be synced; empty when there are none
     * (AttendeeSync reads its length)
     */
    @NonNull
    public String[] getSyncTagsExternal() {
        // Reads the JSON array text that setSyncTags writes; when the key is absent, null is
        // passed to StringUtil.arrayValue.
        return StringUtil.arrayValue(mPrefs.getString(SYNC_TAGS, null));
    }

    public void setSyncTags(@Nullable String[] tags) {
        // A null array removes the key; otherwise the tags are stored as JSON array text.
        putString(SYNC_TAGS, tags == null ? null : JsonUtil.json(JsonUtil.jsa(tags)));
    }

    /**
     * Serials of the matches the user hid
     */
    @Nullable
    public String[] getHiddenMatches() {
        final String json = mPrefs.getString(HIDDEN_MATCHES, null);
        // Unlike getSyncTagsExternal, this returns null rather than parsing when nothing is
        // stored.
        return json == null ? null : StringUtil.arrayValue(json);
    }

    /**
     * A settings link, path "/prefs", sets the preferences its parameters name, e.g.
     * /prefs?share_my_schedule_on=1 or /prefs?language=_fr
     *
     * @return true when the link was a settings link, which this consumed
     */
    public boolean handleNav(@NonNull Nav nav) {
        if (!SETTINGS_PATH.equals(nav.getPath())) {
            // Returning false lets the caller route the link elsewhere.
            return false;
        }
        // One editor for all parameters, so they are applied together by the single apply() below.
        final SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, String> param : nav.entrySet()) {
            final String key = param.getKey();
            switch (key) {
                case TERMS_OF_USE_SHOWN:
                case SPLASH_SHOWN:
                case STARTUP_VIDEO_SHOWN:
                case APP_PASSWORD_ENTERED:
                case SHARE_MY_SCHEDULE_ON:
                    // A value StringUtil cannot read as a boolean is stored as false.
                    editor.putBoolean(key, StringUtil.booleanValue(param.getValue(), false));
                    break;
                case LANGUAGE:
                case SELECTED_PID:
                    // Stored as given; setting selected_pid here changes which event
                    // Model.getSelectedPid returns.
                    editor.putString(key, param.getValue());
                    break;
                default:
                    // Unknown parameters are logged and skipped, and the rest of the link still
                    // applies.
                    Log.w(TAG, "Not a setting: " + key);
            }
        }
        editor.apply();
        // True even when no parameter matched, because the path alone marks the link as consumed.
        return true;
    }

    // ------ Events and their databases -------------------------------------------------------- //

    @Nullable
    public String getSelectedPid() {
        return mPrefs.getString(SELECTED_PID, null);
    }

    public void setSelectedPid(@Nullable String pid) {
        // Null clears the choice, so Model falls back to the configured default pid when the app
        // is not multi-database.
        putString(SELECTED_PID, pid);
    }

    /**
     * The revision of the downloaded database of that type for the event; 0 when there is none
     */
    public int getPidRevision(@NonNull EventbaseDB.Type type, @Nullable String pid) {
        // A missing key gives 0, which Model.loadLastPid reads as "no downloaded schedule". A null
        // pid is concatenated as the text "null".
        return mPrefs.getInt(PID_REVISION + type + ":::" + pid, 0);
    }

    public void setPidRevision(@NonNull EventbaseDB.Type type, @Nullable String pid, int revision) {
        mPrefs.edit().putInt(PID_REVISION + type + ":::" + pid, revision).apply();
    }

    @Nullable
    public String getPidVersion(@NonNull EventbaseDB.Type type, @Nullable String pid) {
        return mPrefs.getString(PID_VERSION + type + ":::" + pid, null);
    }

    public void setPidVersion(@NonNull EventbaseDB.Type type, @Nullable String pid, @Nullable String version) {
        putString(PID_VERSION + type + ":::" + pid, version);
    }

    @Nullable
    public String getPidEncryptionKey(@NonNull EventbaseDB.Type type, @Nullable String pid) {
        // This key is what Model.getEventbaseDb passes when it opens the database file.
        return mPrefs.getString(PID_ENCRYPTION_KEY + type + ":::" + pid, null);
    }

    public void setPidEncryptionKey(@NonNull EventbaseDB.Type type, @Nullable String pid, @Nullable String key) {
        putString(PID_ENCRYPTION_KEY + type + ":::" + pid, key);
    }
}
