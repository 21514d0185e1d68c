package com.pritelor.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of data sets (events) the server lists together; its uid is the category id. The last
 * list synced (ActionSyncDataSet) is kept in shared preferences.
 */
public class DataSetCategory extends DataObject {

    private static final String PREFS = "eb.datasets";

    protected DataSetCategory(@Nullable final String uid) {
        super(uid, Model.sharedInstance().getLocalStore());
    }

    @NonNull
    public static DataObject helper() {
        return helper(DataSetCategory.class);
    }

    @NonNull
    @Override
    public DataObject createWithUid(@Nullable final String uid) {
        final DataSetCategory category = new DataSetCategory(uid);
        category.mHydrated = true;
        category.mValid = uid != null;
        return category;
    }

    @Override
    public String getDbTypeName() {
        return "dsc";
    }

    @NonNull
    private SharedPreferences prefs() {
        return Model.sharedInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the server's list, [{"pid": ..., "name": ...}, ...]
     */
    public void setDataSets(@Nullable JSONArray dataSets) {
        // Keyed by the category uid. A null list removes the key, and getDataSets then returns an
        // empty list.
        prefs().edit().putString(mUid, dataSets == null ? null : dataSets.toString()).apply();
    }

    /**
     * The data sets of the last sync, in the server's order
     */
    @NonNull
    public List<DataSet> getDataSets() {
        // With nothing stored the array is null and the loop adds nothing.
        final JSONArray list = JsonUtil.jsa(prefs().getString(mUid, null));
        final List<DataSet> result = new ArrayList<>();
        for (int ii = 0; list != null && ii < list.length(); ii++) {
            final String pid = JsonUtil.nullString(JsonUtil.nullJso(list, ii), "pid");
            // Entries that are not objects or have no pid are skipped, so the result can be
            // shorter than the stored list.
            if (pid != null) {
                // Built from the pid alone, without checking whether the event was downloaded.
                result.add((DataSet) DataSet.helper().createWithUid(pid));
            }
        }
        return result;
    }
}
