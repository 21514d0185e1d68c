package com.pritelor.core.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.service.CalendarService;
import com.pritelor.core.theme.Theme;
import com.pritelor.core.theme.ThemeAsset;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

import org.json.JSONArray;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

/**
 * Owns the core databases: the local store made on the device, and the schedule and attendee
 * databases downloaded for the loaded event (pid).
 */
public class Model {
    private static final String TAG = "eb.Model";

    private static final String LOCAL_STORE_NAME = "local.sqlite";
    private static final String EVENTBASE_DIR = "eventbase";

    private static Model sInstance;

    @NonNull
    private final Context mContext;
    @Nullable
    private Store mLocalStore;
    /** Downloaded databases by type and pid, so each file is opened once */
    private final HashMap<String, EventbaseDB> mEventbaseDbs = new HashMap<>();
    @Nullable
    private String mLoadedPid;

    private Model(@NonNull Context context) {
        // The application context is kept so the model never holds on to an activity; the given
        // context is used only when it has no application context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Made by the Application when it is created, before any activity runs
     */
    public static synchronized void initialize(@NonNull Context context) {
        // This must be set before loadLastPid, which reaches Prefs.sharedInstance() and so
        // Model.sharedInstance(); otherwise that call throws.
        sInstance = new Model(context);
        // Prototypes keep the store they were made with
        DataObject.forgetHelpers();
        // The core's theme (its defaults; the event's own rows come when it loads), the last loaded
        // event and the calendar service, which sets that event's reminders again
        Theme.reload(sInstance.mContext);
        ThemeAsset.reload(sInstance.mContext);
        // The event is loaded before the calendar service starts, so its reminders are set again
        // only when an event was actually loaded.
        final boolean loaded = sInstance.loadLastPid();
        CalendarService.initialize(sInstance.mContext);
        if (loaded) {
            CalendarService.sharedInstance().addRemindersOnFreshStart(sInstance.mContext);
        }
    }

    @NonNull
    public static Model sharedInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Model.initialize was not called");
        }
        return sInstance;
    }

    /**
     * The app's clock
     */
    @NonNull
    public static Date currentDateTime() {
        return new Date(systemTimeMillis());
    }

    public static long systemTimeMillis() {
        return System.currentTimeMillis();
    }

    @NonNull
    public Context getContext() {
        return mContext;
    }

    /**
     * The store of the user's own data, opened (and migrated) on first use
     */
    @NonNull
    public synchronized Store getLocalStore() {
        // Synchronized so two threads cannot open two stores on the same file.
        if (mLocalStore == null) {
            mLocalStore = new LocalStore(mContext.getFilesDir(), LOCAL_STORE_NAME);
        }
        return mLocalStore;
    }

    // ------ Events ---------------------------------------------------------------------------- //

    /**
     * The event to load: the one the user picked, or the app's only event
     */
    @Nullable
    public String getSelectedPid() {
        String pid = Prefs.sharedInstance().getSelectedPid();
        if (pid == null && !ConfigReader.isMultiDb()) {
            pid = ConfigReader.getDefaultPid(mContext);
        }
        return pid;
    }

    public void removeSelectedPid() {
        Prefs.sharedInstance().setSelectedPid(null);
    }

    @Nullable
    public String getLoadedPid() {
        return mLoadedPid;
    }

    /**
     * The database of that type for the event, whether or not it was downloaded yet
     */
    @NonNull
    public synchronized EventbaseDB getEventbaseDb(@NonNull EventbaseDB.Type type, @NonNull String pid) {
        // The key joins type and pid with ":::". The encryption key is read only when the database
        // is first made here, so a key stored later is not seen by a cached instance.
        final String key = type + ":::" + pid;
        EventbaseDB db = mEventbaseDbs.get(key);
        if (db == null) {
            db = new EventbaseDB(type, pid, new File(mContext.getFilesDir(), EVENTBASE_DIR),
                    Prefs.sharedInstance().getPidEncryptionKey(type, pid));
            mEventbaseDbs.put(key, db);
        }
        return db;
    }

    /**
     * Loads the schedule database of the selected event when it was downloaded before. Does no
     * network work.
     *
     * @return false when there is no selected event or no downloaded schedule for it
     */
    public boolean loadLastPid() {
        final String pid = getSelectedPid();
        if (pid == null) {
            return false;
        }
        final EventbaseDB db = getEventbaseDb(EventbaseDB.Type.SCHEDULE, pid);
        // A revision of 0 means the schedule was never fully downloaded, so a file without a
        // revision is not loaded. On false, any pid loaded earlier stays loaded.
        if (!db.exists() || Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, pid) == 0) {
            return false;
        }
        // Set before the theme reload, so getScheduleDb returns this event's database from here
        // on.
        mLoadedPid = pid;
        ThemeAsset.reloadCustom(mContext, false, null);
        Log.d(TAG, "Loaded " + pid);
        return true;
    }

    @Nullable
    public EventbaseDB getScheduleDb() {
        return mLoadedPid == null ? null : getEventbaseDb(EventbaseDB.Type.SCHEDULE, mLoadedPid);
    }

    @Nullable
    public EventbaseDB getAttendeeDb() {
        return mLoadedPid == null ? null : getEventbaseDb(EventbaseDB.Type.ATTENDEE, mLoadedPid);
    }

    /**
     * The data set of the loaded event
     */
    @Nullable
    public DataObject getLoadedDataSet() {
        return mLoadedPid == null ? null : DataSet.helper().createWithUid(mLoadedPid);
    }

    /**
     * True when the last session of the loaded event has ended
     */
    public boolean isEventOver() {
        final SqliteDB db = getScheduleDb();
        if (db == null) {
            return false;
        }
        final Date end = db.getDate("SELECT MAX(time_stop) FROM event");
        // No sessions (a null MAX) count as not over.
        return end != null && currentDateTime().after(end);
    }

    /**
     * The favourites tabs the event defines in CONFIG_favorite_tabs
     */
    @NonNull
    public TabDefinition[] getFavoriteTabs() {
        final JSONArray jsa = JsonUtil.jsa(KV.getKV("CONFIG_favorite_tabs"));
        // A missing or unparsable setting gives an empty array, never null.
        final int count = jsa == null ? 0 : jsa.length();
        final TabDefinition[] tabs = new TabDefinition[count];
        for (int i = 0; i < count; i++) {
            tabs[i] = new TabDefinition(JsonUtil.nullJso(jsa, i));
        }
        return tabs;
    }

    /**
     * Drops the cached objects when the system runs low on memory
     */
    public void onTrimMemory(int level) {
        // The level is ignored; any call clears the cache. A store that was never opened is not
        // opened here.
        if (mLocalStore != null) {
            mLocalStore.clearObjectCache();
        }
    }
}
