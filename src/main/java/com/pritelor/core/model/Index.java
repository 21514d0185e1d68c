package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

/**
 * An entry of the index (an artist or speaker): a row of the event_type table
 */
public class Index extends ScheduleDBObject {
    private static final String TAG = "eb.Index";

    private static final String TABLE_NAME = "event_type";

    private String mSubtitle;

    protected Index(@Nullable final String uid) {
        super(uid);
    }

    @NonNull
    public static DataObject helper() {
        return helper(Index.class);
    }

    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbTypeName() {
        return "et";
    }

    @Override
    protected void hydrate() {
        if (!mHydrated) {
            mValid = false;
            final SqliteDB db = getDb();
            if (db != null && mUid != null) {
                try {
                    final Cursor cursor = db.query("SELECT name, picture_url, subtitle FROM event_type WHERE serial = ?", mUid);
                    try {
                        if (cursor.moveToNext()) {
                            mName = SqliteDB.string(cursor, 0, null);
                            mPictureUrl = SqliteDB.string(cursor, 1, null);
                            mSubtitle = SqliteDB.string(cursor, 2, null);
                            mDetailsDisplayType = TABLE_NAME;
                            mValid = true;
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception ex) {
                    Log.e(TAG, Log.currentMethodName() + " " + mUid, ex);
                }
            }
            mHydrated = true;
        }
    }

    @Nullable
    @Override
    public String getSubtitle() {
        hydrate();
        return mSubtitle;
    }
}
