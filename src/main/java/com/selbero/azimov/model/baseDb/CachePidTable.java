package com.selbero.azimov.model.baseDb;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.selbero.azimov.util.Log;

/**
 * What the app knows of each event (pid) it holds, from the event's downloaded data (its kv
 * table): where to register for the event and the event's code at its organiser.
 */
public class CachePidTable {
    private static final String TAG = "CachePidTable";

    private static final String KEY_REGISTRATION_URL = "INFO_registration_url";
    private static final String KEY_ORIGINAL_CODE = "INFO_original_code";

    private static CachePidTable sInstance;

    private CachePidTable() {
    }

    @NonNull
    public static synchronized CachePidTable getInstance(@NonNull Context context) {
        // Made once, lazily, under the class lock; the context is neither kept nor used.
        if (sInstance == null) {
            sInstance = new CachePidTable();
        }
        return sInstance;
    }

    /**
     * @return the web page where one registers for the event, or null
     */
    @Nullable
    public String getRegistrationLinkFromPid(@Nullable String pid) {
        return getValue(pid, KEY_REGISTRATION_URL);
    }

    /**
     * @return the event's code at its organiser, or null
     */
    @Nullable
    public String getOriginalCodeFromPid(@Nullable String pid) {
        return getValue(pid, KEY_ORIGINAL_CODE);
    }

    @Nullable
    private static String getValue(@Nullable String pid, @NonNull String key) {
        // A null or empty pid answers null without opening any database.
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        final EventbaseDB db = Model.sharedInstance().getEventbaseDb(EventbaseDB.Type.SCHEDULE, pid);
        // An event whose data file is missing answers null rather than being queried.
        if (!db.exists()) {
            return null;
        }
        try {
            // Any query failure is logged and read as no value, so callers only ever see a string
            // or null.
            return db.getString("SELECT value FROM kv WHERE key = ?", key);
        } catch (Exception e) {
            Log.e(TAG, "getValue " + pid + " " + key, e);
            return null;
        }
    }
}
