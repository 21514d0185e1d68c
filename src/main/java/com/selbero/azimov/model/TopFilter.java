package com.selbero.azimov.model;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;

import java.util.ArrayList;

/**
 * The schedule's top filters: its top level event categories, one tab each
 */
public class TopFilter {
    private static final String TAG = "TopFilter";

    /** The serial of the tab that keeps every event */
    private static final int ALL = -1;

    public static boolean isEmpty() {
        // The every-event tab is left out, so this is true when there are no top level categories.
        return getTopFilterSerials(false).length == 0;
    }

    /**
     * @param includeAll start with the tab of every event
     */
    @NonNull
    public static int[] getTopFilterSerials(boolean includeAll) {
        final ArrayList<Integer> serials = new ArrayList<>();
        if (includeAll) {
            // When included, the every-event tab always comes first, before the categories.
            serials.add(ALL);
        }
        final SqliteDB db = Database.getDB();
        if (db != null) {
            try {
                // A null parent_ref and a parent_ref of 0 both count as top level.
                final Cursor cursor = db.query("SELECT serial FROM event_category WHERE IFNULL(parent_ref, 0) = 0 ORDER BY name");
                try {
                    while (cursor.moveToNext()) {
                        serials.add(cursor.getInt(0));
                    }
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                // A failed query is logged and leaves only the tabs gathered so far, never
                // throwing to the caller.
                Log.e(TAG, "getTopFilterSerials", e);
            }
        }
        final int[] result = new int[serials.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = serials.get(i);
        }
        return result;
    }
}
