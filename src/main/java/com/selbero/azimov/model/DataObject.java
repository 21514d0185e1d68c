package com.selbero.azimov.model;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.Schedule;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.SqliteDB;

import java.util.HashMap;

/**
 * A row of the schedule database, known by its serial, whose columns are read on first use
 * ({@link #do_hydrate()}). The favourites, reminders and calendar entries of a row are those of
 * its core object, kept in the core model's local store, so both sides of the app agree.
 */
public class DataObject {
    private static final String TAG = "DataObject";

    /**
     * The serial column's value, also the core object's uid as text.
     */
    protected int mSerial;

    /**
     * Set before the read, so a row that failed to load is not read again.
     */
    private boolean mHydrated;
    /** The row's columns by name; empty when there is no such row */
    protected final HashMap<String, String> mRow = new HashMap<>();

    /**
     * Leaves the serial 0 until a subclass sets it.
     */
    public DataObject() {
    }

    protected DataObject(long serial) {
        mSerial = (int) serial;
    }

    /**
     * The table of the object's rows, which is also its details display type
     */
    @Nullable
    public String getTableName() {
        // Null leaves the object without a row: no hydration, no core object, and isType() is
        // always false.
        return null;
    }

    /**
     * Reads the object's row into {@link #mRow}
     */
    protected void do_hydrate() {
        // Without a table there is nothing to read and mRow stays empty.
        final String table = getTableName();
        if (table == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // The table comes from getTableName(); only the serial is bound as a parameter.
            cursor = query("SELECT * FROM " + table + " WHERE serial = ?", mSerial);
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString throws on a blob, so blob columns are left out and read as null.
                    if (cursor.getType(i) != Cursor.FIELD_TYPE_BLOB) {
                        // SQL nulls are stored as null, so column() can't tell them from missing
                        // columns.
                        mRow.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
            }
        } catch (Exception e) {
            // Logged, not thrown: the columns read so far stay, the rest read as null.
            Log.e(TAG, "do_hydrate " + table + " " + mSerial, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Synchronized so that two threads don't both read the row; the second waits for the first.
     */
    protected final synchronized void hydrate() {
        if (!mHydrated) {
            mHydrated = true;
            do_hydrate();
        }
    }

    /**
     * A query on the database of the object's rows: the schedule database. Null without one.
     */
    @Nullable
    protected Cursor query(@NonNull String sql, @Nullable Object... args) {
        // Subclasses whose rows live in another database override this, as Attendee does.
        final SqliteDB db = Database.getDB();
        return db == null ? null : db.query(sql, args);
    }

    /**
     * The first column of the query's first row, or null
     */
    @Nullable
    protected String queryString(@NonNull String sql, @Nullable Object... args) {
        Cursor cursor = null;
        try {
            cursor = query(sql, args);
            // Only the first column of the first row; other rows are ignored.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            Log.e(TAG, "queryString " + sql, e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A column of the object's row, null when absent
     */
    @Nullable
    protected String column(@NonNull String name) {
        hydrate();
        return mRow.get(name);
    }

    /**
     * Missing, empty or non-numeric values give the default, e.g. "12" gives 12, "abc" gives the
     * default and a warning.
     */
    protected long columnLong(@NonNull String name, long defaultValue) {
        final String value = column(name);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                Log.w(TAG, name + " is not a number: " + value);
            }
        }
        return defaultValue;
    }

    /**
     * True when the table has no row (or the table or database is missing)
     */
    public static boolean isTableEmpty(@NonNull Context context, @NonNull String table) {
        final SqliteDB db = Database.getDB(context);
        if (db == null) {
            return true;
        }
        try {
            final Cursor cursor = db.query("SELECT 1 FROM " + table + " LIMIT 1");
            try {
                return !cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "isTableEmpty " + table, e);
            // A failing query, e.g. on a missing table, counts as empty.
            return true;
        }
    }

    // ------ Row ------------------------------------------------------------------------------ //

    public int serial() {
        return mSerial;
    }

    /**
     * True when the database has the object's row
     */
    public boolean exist() {
        hydrate();
        // A row whose columns were all blobs also counts as missing.
        return !mRow.isEmpty();
    }

    @Nullable
    public String name() {
        return column("name");
    }

    @Nullable
    public String subtitle() {
        return column("subtitle");
    }

    @Nullable
    public String picture_url() {
        return column("picture_url");
    }

    @Nullable
    public String picture_big_url() {
        return column("picture_big_url");
    }

    /**
     * The object's serial in the organiser's own system, used by the registration services
     */
    @Nullable
    public String original_serial() {
        return column("original_serial");
    }

    public int getRegistrationRequirement() {
        // Missing or non-numeric values give 0.
        return (int) columnLong("registration_requirement", 0);
    }

    /**
     * Names of the object's categories, comma separated; null when it has none
     */
    @Nullable
    public String categoriesCSV() {
        return null;
    }

    /**
     * The value of the object's data extension with that key, or null
     */
    @Nullable
    public String getDataExtensionByKey(@Nullable String key) {
        // A null key returns null without a query; matching the table name too keeps rows of other
        // tables with the same serial apart.
        return key == null ? null : queryString(
                "SELECT value FROM data_extensions WHERE key = ? AND serial_ref = ? AND table_name = ?",
                key, mSerial, getTableName());
    }

    /**
     * The type of the details_display rows of the object's details page: its table name
     */
    @Nullable
    public String getDetailsDisplayType() {
        return getTableName();
    }

    /**
     * @param type a details display type, e.g. "event", "venue", "event_type", "attendee"
     */
    public boolean isType(@Nullable String type) {
        // A null type never matches.
        return type != null && type.equals(getDetailsDisplayType());
    }

    /**
     * Shows the object's details page
     */
    public void openDetails() {
        // The route is "/" table "/" serial, e.g. "/venue/42".
        ReplaceInfoUtil.post(new Nav("/" + getTableName() + "/" + mSerial));
    }

    // ------ Sharing --------------------------------------------------------------------------- //

    @Nullable
    public String getEmailSubject(@NonNull Context context) {
        return name();
    }

    @NonNull
    public String getEmailMessage(@NonNull Context context) {
        // The name may be empty; a subtitle follows on its own line, e.g. "Keynote\nHall A".
        final String name = TextUtils.isEmpty(name()) ? "" : name();
        final String subtitle = subtitle();
        return TextUtils.isEmpty(subtitle) ? name : name + "\n" + subtitle;
    }

    @Nullable
    public String getTwitterMessage(@NonNull Context context) {
        return name();
    }

    // ------ Favourites ------------------------------------------------------------------------ //

    /**
     * The core object of the same row, which holds the favourite state; null for tables the core
     * model has no type for
     */
    @Nullable
    protected com.pritelor.core.model.DataObject getCoreObject() {
        final String table = getTableName();
        // Only these four tables have core types; any other gets favourite status 0, and setting
        // it does nothing.
        final com.pritelor.core.model.DataObject helper;
        if ("event".equals(table)) {
            helper = Schedule.helper();
        } else if ("venue".equals(table)) {
            helper = com.pritelor.core.model.Venue.helper();
        } else if ("event_type".equals(table)) {
            helper = com.pritelor.core.model.Index.helper();
        } else if ("attendee".equals(table)) {
            helper = com.pritelor.core.model.Attendee.helper();
        } else {
            return null;
        }
        // The core object is found by the serial as text.
        return helper.createWithUid(Integer.toString(mSerial));
    }

    /**
     * The favourite degree, 0 when the object is not a favourite
     */
    public int getFavoriteStatus() {
        final com.pritelor.core.model.DataObject obj = getCoreObject();
        // 0 when there is no core object.
        return obj == null ? 0 : obj.getFavoriteDegree();
    }

    public boolean isFavorite() {
        return getFavoriteStatus() > 0;
    }

    /**
     * Marks the object a favourite, to be synced
     */
    public void setFavorite(@NonNull Context context) {
        // Degree 1, the first favourite degree; context is not used.
        setFavoriteDegree(1);
    }

    public void removeFavorite(@NonNull Context context) {
        setFavoriteDegree(0);
    }

    /**
     * Does nothing for tables without a core type.
     */
    private void setFavoriteDegree(int degree) {
        final com.pritelor.core.model.DataObject obj = getCoreObject();
        if (obj != null) {
            // Written to the core model's local store, where both sides of the app read it.
            com.pritelor.core.model.Model.sharedInstance().getLocalStore().setFavorite(obj, degree, 0, null, true);
        }
    }
}
