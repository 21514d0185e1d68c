package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.SqliteDB;

import java.io.File;

/**
 * A database downloaded for an event: its schedule, or its attendees. The object exists before its
 * file does; {@link #exists()} tells whether it was downloaded.
 */
public class EventbaseDB extends SqliteDB {

    public enum Type {
        SCHEDULE("schedule"),
        ATTENDEE("attendee");

        private final String mName;

        Type(String name) {
            mName = name;
        }

        /**
         * The type's name in web service paths and file names
         */
        @NonNull
        public String getName() {
            return mName;
        }
    }

    private final Type mType;
    private final String mPid;

    public EventbaseDB(@NonNull Type type, @NonNull String pid, @NonNull File dir, @Nullable String encryptionKey) {
        // Each event gets one folder holding both types. For example, pid "42" with SCHEDULE gives
        // dir/42/schedule.sqlite.
        super(new File(new File(dir, pid), type.getName() + ".sqlite"), encryptionKey);
        mType = type;
        mPid = pid;
    }

    @NonNull
    public Type getType() {
        return mType;
    }

    @NonNull
    public String getPid() {
        return mPid;
    }

    /**
     * The schema version of the downloaded data, null before the first download
     */
    @Nullable
    public String getVersion() {
        // The version is kept in the preferences per type and pid, not in the database file.
        return Prefs.sharedInstance().getPidVersion(mType, mPid);
    }
}
