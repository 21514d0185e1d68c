package com.selbero.azimov.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.Controller;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of details screens: the details_display rows of a type that name the same tabs_ref_uid,
 * titled by the first header title of its rows
 */
public class DetailsDisplayTab {
    private static final String TAG = "DetailsDisplayTab";

    private final int mSerial;
    @Nullable
    private final String mName;

    public DetailsDisplayTab(int serial, @Nullable String name) {
        mSerial = serial;
        mName = name;
    }

    public int getSerial() {
        return mSerial;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    /**
     * The tabs of the shown rows of that details type, in the order of their first rows; empty
     * when no row names a tab
     */
    @NonNull
    public static List<DetailsDisplayTab> getTabs(@Nullable String detailsType) {
        final List<DetailsDisplayTab> tabs = new ArrayList<>();
        final SqliteDB db = Database.getDB();
        if (db == null || detailsType == null) {
            return tabs;
        }
        Cursor cursor = null;
        try {
            // The subquery titles a tab with the header title of its lowest-serial row that has a
            // non-empty title, so an untitled first row is passed over. The title is null when no
            // row has one.
            cursor = db.query("SELECT dd.tabs_ref_uid, (SELECT first.header_title FROM details_display AS first"
                    + " WHERE first.type = dd.type AND first.hidden = 0 AND first.tabs_ref_uid = dd.tabs_ref_uid"
                    + " AND IFNULL(first.header_title, '') <> ''"
                    + " ORDER BY first.serial LIMIT 1) FROM details_display AS dd"
                    + " WHERE dd.type = ? AND dd.hidden = 0 AND IFNULL(dd.tabs_ref_uid, 0) > 0"
                    + " GROUP BY dd.tabs_ref_uid ORDER BY MIN(dd.serial)", detailsType);
            while (cursor.moveToNext()) {
                // The tab's serial is its tabs_ref_uid, which sections match through getTabSerial.
                tabs.add(new DetailsDisplayTab(cursor.getInt(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            Log.e(TAG, "getTabs " + detailsType, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tabs;
    }

    /**
     * @return the serial of the tab holding the event's section of that style, 0 when none does
     */
    public static long getSerialByStyle(@NonNull Event event, @NonNull DetailsDisplay.EStyle style) {
        final SqliteDB db = Database.getDB(Controller.getContext());
        if (db == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            // Only the lowest-serial shown row of that style counts, even when several rows share
            // the style.
            cursor = db.query("SELECT tabs_ref_uid FROM details_display WHERE type = ? AND style = ? AND hidden = 0"
                    + " ORDER BY serial LIMIT 1", event.getDetailsDisplayType(), style.getKey());
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            Log.e(TAG, "getSerialByStyle " + style, e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
