package com.selbero.azimov.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;

import java.util.Locale;

/**
 * The rows of the details_display table: the sections of each kind of details screen
 */
public class DetailsDisplay {
    private static final String TAG = "DetailsDisplay";

    /** The columns of {@link #getDetailsDisplaysForDataObjCursor}, in this order */
    public static final String[] COLUMNS = {"_id", "header_title", "style", "data_extension_key", "options",
            "access_restriction", "tabs_ref_uid", "editable"};

    /**
     * A kind of section, named in the style column
     */
    public interface IStyle {
        /**
         * @return the style name as the table holds it
         */
        String getKey();
    }

    /**
     * The section styles; a row's style is the lower-case constant name, e.g. "venue_map"
     */
    public enum EStyle implements IStyle {
        HEADER, HEADER_CENTERED_TITLE, HEADER_LONGBREATHED_TITLE_AND_CATEGORY, ADD_FAVORITE, SCHEDULE, NOTES,
        PARENT_OBJS, VENUE_MAP, PARTICIPANTS, SESSION_LIVE_STREAM, SESSION_LIVE_RADAR, SESSION_LIVE_POLLS,
        SESSION_LIVE_TWITTER, ACTION_ADDRESS, ACTION_TICKETS, SHARE, CATEGORIES, SUBEVENTS, SUBVENUES,
        SHARE_MY_SCHEDULE, ADD_REMINDER, SUBINDEX_COMBINED, SUBINDEX_BY_GROUP, ADD_TAG, TAGS, SPONSORS,
        ACTION_LAUNCH_EXTERNAL, FEEDBACK,
        /** A style with no section of its own (data extension styles such as multiline_text) */
        UNKNOWN;

        @Override
        public String getKey() {
            // Locale.US keeps the lower-casing the same on every device; in a Turkish locale, "I"
            // would otherwise become a dotless i. For example, VENUE_MAP gives "venue_map".
            return name().toLowerCase(Locale.US);
        }

        /**
         * This method never returns null: a null key or a name with no section style gives
         * UNKNOWN.
         */
        @NonNull
        static EStyle fromKey(@Nullable String key) {
            if (key != null) {
                for (EStyle style : values()) {
                    // The comparison ignores case, so "VENUE_MAP" and "venue_map" give the same
                    // style.
                    if (style.getKey().equalsIgnoreCase(key)) {
                        return style;
                    }
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * A row's style string read as a style
     */
    public static class DisplayStyle<T extends IStyle> {
        @NonNull
        private final T mStyle;

        private DisplayStyle(@NonNull T style) {
            mStyle = style;
        }

        /**
         * @return the style of that name; {@link EStyle#UNKNOWN} for a name with no section style
         */
        @NonNull
        public static DisplayStyle<?> with(@Nullable String style) {
            return new DisplayStyle<>(EStyle.fromKey(style));
        }

        @NonNull
        public T getStyle() {
            return mStyle;
        }
    }

    /**
     * The shown rows of the object's details screen, in order, as {@link #COLUMNS}; empty without
     * a database. The caller closes it.
     *
     * @param editableOnly only the rows marked editable (a profile being edited)
     * @param type         the details_display type, null for the object's own
     */
    @NonNull
    public static Cursor getDetailsDisplaysForDataObjCursor(@NonNull Context context, @Nullable DataObject obj,
                                                            boolean editableOnly, @Nullable String type) {
        // A type passed in wins over the object's own details display type.
        if (type == null && obj != null) {
            type = obj.getDetailsDisplayType();
        }
        final SqliteDB db = Database.getDB(context);
        if (db != null && type != null) {
            // The selected columns must stay in the order of COLUMNS. Serial is selected as _id,
            // the column name Android's cursor adapters require.
            String sql = "SELECT serial AS _id, header_title, style, data_extension_key, options, access_restriction,"
                    + " tabs_ref_uid, editable FROM details_display WHERE type = ? AND hidden = 0";
            if (editableOnly) {
                sql += " AND editable = 1";
            }
            try {
                // ORDER BY is added after the optional editable filter so that it ends the
                // statement.
                return db.query(sql + " ORDER BY serial", type);
            } catch (Exception e) {
                Log.e(TAG, "getDetailsDisplaysForDataObjCursor " + type, e);
            }
        }
        // Without a database or type, or after a failed query, the result is an empty cursor with
        // the same columns, so callers never get null.
        return new MatrixCursor(COLUMNS);
    }
}
