package com.selbero.azimov.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ViewUtil;

/**
 * An entry of the index (an artist or speaker): a row of the event_type table
 */
public class Index extends DataObject {
    private static final String TAG = "Index";

    private static final String TABLE_NAME = "event_type";

    public Index(long serial) {
        super(serial);
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public static void launchDetailsPageFromIndexSerial(long serial) {
        new Index(serial).openDetails();
    }

    /**
     * Plays a video link in the app that handles it
     */
    public static void quickPlayVideo(@NonNull Activity activity, @Nullable String url) {
        // Null or empty links do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Without an app for the link, startActivity throws. The error is logged, so the tap
            // does nothing instead of crashing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app plays " + url, e);
        }
    }

    @Nullable
    public String getRole() {
        return column("role");
    }

    public boolean isHighlighted() {
        // Only 1 highlights; a missing value counts as 0.
        return columnLong("display_style", 0) == 1;
    }

    /**
     * 0 when the entry has no venue
     */
    public long venue() {
        return columnLong("venue_ref", 0);
    }

    /**
     * The number of events the entry takes part in
     */
    public int eventCount() {
        // DISTINCT counts an event once even when it is linked more than once.
        final String count = queryString("SELECT COUNT(DISTINCT event) FROM event_event_type_links WHERE event_type = ?",
                mSerial);
        // A null result counts as 0.
        return count == null ? 0 : Integer.parseInt(count);
    }

    /**
     * Names of the categories of the entry's events
     */
    @Nullable
    @Override
    public String categoriesCSV() {
        // The inner DISTINCT lists each name once across all events. GROUP_CONCAT joins them with
        // commas and gives null when there are none.
        return queryString("SELECT GROUP_CONCAT(name) FROM (SELECT DISTINCT cat.name"
                + " FROM event_event_type_links AS eetl"
                + " JOIN event_event_category_links AS eecl ON eecl.event = eetl.event"
                + " JOIN event_category AS cat ON cat.serial = eecl.event_category"
                + " WHERE eetl.event_type = ?)", mSerial);
    }

    /**
     * Index entries are people (speakers, artists): their rows show a person placeholder
     */
    @NonNull
    public ViewUtil.PLACEHOLDER_TYPE getPlaceholderType() {
        return ViewUtil.PLACEHOLDER_TYPE.ATTENDEE;
    }
}
