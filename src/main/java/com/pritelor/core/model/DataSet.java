package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An event's data set; its uid is the event id (pid)
 */
public class DataSet extends DataObject {

    protected DataSet(@Nullable final String uid) {
        super(uid, Model.sharedInstance().getLocalStore());
    }

    @NonNull
    public static DataObject helper() {
        return helper(DataSet.class);
    }

    @NonNull
    @Override
    public DataObject createWithUid(@Nullable final String uid) {
        final DataSet dataSet = new DataSet(uid);
        // Marked hydrated at once, since there is no row to load.
        dataSet.mHydrated = true;
        // Only a null uid makes the data set invalid. Whether the event was downloaded is a
        // separate question, answered by existsInDb.
        dataSet.mValid = uid != null;
        return dataSet;
    }

    @Override
    public String getDbTypeName() {
        return "ds";
    }

    /**
     * A data set exists once its schedule was downloaded
     */
    @Override
    public boolean existsInDb(@Nullable final String uid) {
        return uid != null && Model.sharedInstance().getEventbaseDb(EventbaseDB.Type.SCHEDULE, uid).exists();
    }

    /**
     * The event's name, known for the loaded event
     */
    @Nullable
    @Override
    public String getName() {
        // Other events get null, even when their schedule was downloaded.
        return mUid != null && mUid.equals(Model.sharedInstance().getLoadedPid()) ? KV.INFO_event_name() : null;
    }
}
