package com.selbero.azimov.model;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.SqlQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A category of events: a row of the event_category table, a tree by parent_ref (0 at the top)
 */
public class EventCategory extends Category {
    private static final String TAG = "EventCategory";

    private static final String TABLE_NAME = "event_category";

    /** Per event prefs key of the schedule filter's categories, comma separated serials */
    private static final String PREF_SELECTED = "schedule_filter_event_categories";

    /** Columns of the category lists */
    private static final Projection PROJECTION_EVENT_CATEGORY_LIST = new Projection(
            "cat.serial AS _id",
            "cat.name",
            "cat.background_color",
            "cat.text_color",
            "cat.parent_ref");

    public EventCategory(long serial) {
        super(serial);
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Comma separated colours, the first valid one applies
     */
    @Nullable
    public String backgroundColor() {
        return column("background_color");
    }

    @Nullable
    public String textColor() {
        return column("text_color");
    }

    /**
     * A column of the category as a number, the default when it is missing or empty
     */
    public int getInt(@NonNull String column, int defaultValue) {
        // The cast narrows the long, so values outside the int range wrap.
        return (int) columnLong(column, defaultValue);
    }

    /**
     * The categories under this one that have none under them
     */
    @NonNull
    public Set<Long> getLeavesCategories(@NonNull Context context) {
        final Set<Long> leaves = new LinkedHashSet<>();
        // Each serial is taken once, so a parent_ref cycle cannot keep the loop running forever.
        final Set<Long> seen = new HashSet<>();
        List<Long> parents = new ArrayList<>();
        // The walk goes level by level, starting from this category. The category itself is never
        // a leaf, so a category with no children gives an empty set.
        parents.add((long) mSerial);
        while (!parents.isEmpty()) {
            final List<Long> next = new ArrayList<>();
            for (Long parent : parents) {
                Cursor cursor = null;
                try {
                    cursor = query("SELECT cat.serial, (SELECT COUNT(*) FROM event_category AS child"
                            + " WHERE child.parent_ref = cat.serial) FROM event_category AS cat WHERE cat.parent_ref = ?", parent);
                    while (cursor != null && cursor.moveToNext()) {
                        final long serial = cursor.getLong(0);
                        if (seen.add(serial)) {
                            // A child with no children of its own is a leaf. The others are walked
                            // on the next level.
                            if (cursor.getInt(1) == 0) {
                                leaves.add(serial);
                            } else {
                                next.add(serial);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed query for one parent is logged, and that parent's subtree is
                    // skipped; the other parents continue.
                    Log.e(TAG, "getLeavesCategories " + mSerial, e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            parents = next;
        }
        return leaves;
    }

    /**
     * The categories the schedule filter keeps, for the current event; empty for no filter
     */
    @NonNull
    public static List<Long> getSelected(@NonNull Context context) {
        final List<Long> selected = new ArrayList<>();
        // The prefs are kept per event, so each event has its own filter.
        final String csv = Prefs.getInstance(context, Model.getPid()).get(PREF_SELECTED, "");
        if (!TextUtils.isEmpty(csv)) {
            for (String serial : csv.split(",")) {
                try {
                    // Spaces are trimmed, and entries that are not numbers are skipped. For
                    // example, "12, x,7" gives 12 and 7.
                    selected.add(Long.parseLong(serial.trim()));
                } catch (NumberFormatException e) {
                    Log.w(TAG, "Not a category serial: " + serial);
                }
            }
        }
        return selected;
    }

    /**
     * Sets the categories the schedule filter keeps, for the current event; empty for no filter
     */
    public static void setSelected(@NonNull Context context, @NonNull Collection<Long> selected) {
        // The serials are written comma separated, for example "12,7". An empty collection clears
        // the filter.
        Prefs.getInstance(context, Model.getPid()).put(PREF_SELECTED, TextUtils.join(",", selected));
    }

    /**
     * Loads the category list under a parent, once per category, in the columns
     * cat.serial AS _id, cat.name, cat.background_color, cat.text_color, cat.parent_ref
     *
     * @param projectionId   the list's projection; there is only the one above
     * @param parentSerial   the parent category, 0 for the top level
     * @param order          ORDER BY terms over "cat", null for by name
     * @param cascade        true for every category below the parent (three levels), false for
     *                       its children
     * @param extraJoin      SQL joined to "event_category AS cat", e.g. to keep categories with
     *                       events
     */
    @NonNull
    public static SqlCursorLoader getEventCategoriesCursorLoaderForList(@NonNull Context context, int projectionId,
                                                                        long parentSerial, @Nullable String order,
                                                                        boolean cascade, @Nullable String extraJoin) {
        final SqlQuery query = new SqlQuery()
                .sqlAppend("SELECT " + PROJECTION_EVENT_CATEGORY_LIST.sql() + " FROM event_category AS cat")
                .sqlAppend(extraJoin == null ? "" : " " + extraJoin)
                .sqlAppend(" WHERE IFNULL(cat.parent_ref, 0) = CAST(? AS INTEGER)", parentSerial);
        if (cascade) {
            // These two conditions add the grandchildren and great-grandchildren, so a cascade
            // reaches three levels below the parent.
            query.sqlAppend(" OR cat.parent_ref IN (SELECT serial FROM event_category WHERE parent_ref = ?)", parentSerial)
                    .sqlAppend(" OR cat.parent_ref IN (SELECT child.serial FROM event_category AS parent"
                            + " JOIN event_category AS child ON child.parent_ref = parent.serial"
                            + " WHERE parent.parent_ref = ?)", parentSerial);
        }
        // Grouping by serial gives one row per category even when the extra join repeats it. The
        // order text is put into the SQL as it is.
        query.sqlAppend(" GROUP BY cat.serial ORDER BY " + (TextUtils.isEmpty(order) ? "cat.name" : order));
        return new SqlCursorLoader(context, query);
    }
}
