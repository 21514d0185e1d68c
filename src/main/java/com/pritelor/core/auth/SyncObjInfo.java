/*
 * Immutable pairing of a DataObject helper with a field name, plus a static lookup that reports
 * whether any entry in an array holds a helper equal to a given one.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;

import com.pritelor.core.model.DataObject;

public final class SyncObjInfo {
    private final DataObject mHelper;
    private final String mFieldName;

    public SyncObjInfo(@NonNull DataObject helper, @NonNull String fieldName) {
        mHelper = helper;
        mFieldName = fieldName;
    }

    @NonNull
    public DataObject getHelper() {
        return mHelper;
    }

    @NonNull
    public String getFieldName() {
        return mFieldName;
    }

    // Contains
    public static boolean containsHelper(@NonNull SyncObjInfo[] infos, @NonNull DataObject helper) {
        // Linear scan using equals; an empty array returns false.
        for (SyncObjInfo info : infos) {
            if (info.getHelper().equals(helper)) {
                return true;
            }
        }
        return false;
    }
}
