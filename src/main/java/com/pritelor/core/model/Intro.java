package com.pritelor.core.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;

/**
 * A page of the intro shown at startup: a row of the intro table of the schedule database. Its
 * type names the action of the page's button: plain, login, attendees_optin, import_linkedin,
 * ibeacon or activate_badge.
 */
public class Intro extends ScheduleDBObject {
    private static final String TAG = "eb.Intro";

    private static final String TABLE_NAME = "intro";

    private String mActionText;
    private String mTypeString;
    private boolean mMandatory;

    protected Intro(@Nullable final String uid) {
        super(uid);
    }

    @NonNull
    public static DataObject helper() {
        return helper(Intro.class);
    }

    /**
     * True when the loaded event has intro pages
     */
    public static boolean shouldShowIntro() {
        final SqliteDB db = Model.sharedInstance().getScheduleDb();
        try {
            // A missing database, a missing table, an empty table or any error all mean no intro,
            // so a broken schedule database skips the intro instead of failing startup.
            return db != null && db.tableExists(TABLE_NAME) && db.getInt("SELECT COUNT(*) FROM " + TABLE_NAME) > 0;
        } catch (Exception ex) {
            Log.e(TAG, Log.currentMethodName(), ex);
            return false;
        }
    }

    @Override
    public String getDbTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbTypeName() {
        return "in";
    }

    @Override
    protected void hydrate() {
        // The column order must match the indexes 0 to 4 read in readRow.
        hydrateFromRow(getDb(), "SELECT name, picture_url, action_text, type, mandatory" +
                " FROM intro WHERE serial = ?");
    }

    @Override
    protected void readRow(@NonNull final Cursor cursor) {
        mName = SqliteDB.string(cursor, 0, null);
        mPictureUrl = SqliteDB.string(cursor, 1, null);
        mActionText = SqliteDB.string(cursor, 2, null);
        mTypeString = SqliteDB.string(cursor, 3, null);
        // A page without a mandatory value can be skipped.
        mMandatory = SqliteDB.bool(cursor, 4, false);
    }

    /**
     * The label of the page's button
     */
    @Nullable
    public String getActionText() {
        hydrate();
        return mActionText;
    }

    /**
     * What the page's button does
     */
    @Nullable
    public String getTypeString() {
        hydrate();
        return mTypeString;
    }

    /**
     * A mandatory page cannot be skipped
     */
    public boolean isMandatory() {
        hydrate();
        return mMandatory;
    }

    /**
     * The pages in the order they are shown
     */
    @Nullable
    @Override
    protected Cursor cursorForFilters(@Nullable final FilterSet filters, @NonNull final Sort sort, @NonNull final Section section) {
        final SqliteDB db = getDb();
        try {
            if (db != null && db.tableExists(TABLE_NAME)) {
                // Serial breaks ties, so pages with the same sort_order keep a stable order. When
                // the table is missing the result is null, not an empty cursor.
                return db.query("SELECT serial FROM intro ORDER BY sort_order, serial");
            }
        } catch (Exception ex) {
            Log.e(this, Log.currentMethodName(), ex);
        }
        return null;
    }
}
