package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.EventbaseDB;

/**
 * Brings an event's downloaded database up to date: the changes since the revision it has.
 */
public class ActionDBUpdate extends AuthAction {

    /**
     * AuthorityEventbase.needsLogin asks for a login only when this type is ATTENDEE. Other
     * database types update without one.
     */
    @NonNull
    private final EventbaseDB.Type mDbType;
    @NonNull
    private final String mPid;
    private final int mRevision;
    @Nullable
    private final String mVersion;
    @Nullable
    private final String mEncryptionKey;

    /**
     * @param revision      the revision the device has, 0 for none
     * @param version       the schema version the device has, or null
     * @param encryptionKey the key of the database on the device, or null
     */
    public ActionDBUpdate(@Nullable Activity activity, @NonNull EventbaseDB.Type dbType, @NonNull String pid, int revision,
                          @Nullable String version, @Nullable String encryptionKey, @Nullable IListener listener) {
        // The action concerns a whole database rather than one data object, so no object is
        // passed.
        super(activity, Type.ACTION_DB_UPDATE, null, listener);
        mDbType = dbType;
        mPid = pid;
        mRevision = revision;
        mVersion = version;
        mEncryptionKey = encryptionKey;
    }

    @NonNull
    public EventbaseDB.Type getDbType() {
        return mDbType;
    }

    @NonNull
    public String getPid() {
        return mPid;
    }

    public int getRevision() {
        return mRevision;
    }

    @Nullable
    public String getVersion() {
        return mVersion;
    }

    @Nullable
    public String getEncryptionKey() {
        return mEncryptionKey;
    }
}
