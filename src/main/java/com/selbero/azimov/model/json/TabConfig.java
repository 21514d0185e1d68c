package com.selbero.azimov.model.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.KV;
import com.pritelor.core.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a favourites or notes screen from a JSON array of entries such as
 * {"tab_name": "Schedule", "sql_table": "event", "type": "e", "style": "fav",
 * "max_favorite_degree": 2}. "type" (one or an array) holds the core type names of the tab's
 * objects; "style" is fav (the default), meeting, friend or note.
 */
public class TabConfig {

    @NonNull
    protected final List<FavTab> mTabs = new ArrayList<>();

    public TabConfig(@Nullable JSONArray tabs) {
        // A null array gives no tabs.
        final int count = tabs == null ? 0 : tabs.length();
        for (int i = 0; i < count; i++) {
            // Entries that are not objects are skipped, so a tab's position can be lower than its
            // index in the array.
            final JSONObject jso = JsonUtil.nullJso(tabs, i);
            if (jso != null) {
                mTabs.add(new FavTab(jso));
            }
        }
    }

    public int getNumOfTabs() {
        return mTabs.size();
    }

    public FavTab getTabAt(int position) {
        return mTabs.get(position);
    }

    public String getTabNameAt(int position) {
        return getTabAt(position).getName();
    }

    public static class FavTab {
        @NonNull
        private final JSONObject mJso;

        FavTab(@NonNull JSONObject jso) {
            mJso = jso;
        }

        public String getName() {
            return mJso.optString("tab_name");
        }

        /**
         * The table of the tab's objects: event, venue, event_type or attendee
         */
        public String getTable() {
            return mJso.optString("sql_table");
        }

        /**
         * The core type names of the tab's objects, e.g. "e" for sessions
         */
        @NonNull
        public String[] getTypes() {
            // An array value wins. A single string becomes a one-element array and a missing key
            // an empty one, so the result is never null.
            final JSONArray types = mJso.optJSONArray("type");
            if (types != null) {
                return JsonUtil.stringArray(types);
            }
            final String type = JsonUtil.nullString(mJso, "type");
            return type == null ? new String[0] : new String[]{type};
        }

        @NonNull
        public String getStyle() {
            final String style = JsonUtil.nullString(mJso, "style");
            // Falls back to fav when nullString gives no value.
            return style == null ? "fav" : style;
        }

        /**
         * How many favourite degrees the tab's objects have, including 0
         */
        public int getMaxDegree() {
            // The tab's own value, even 0, overrides the event-wide KV maximum.
            return mJso.has("max_favorite_degree") ? mJso.optInt("max_favorite_degree")
                    : KV.CONFIG_favorite_degree_max();
        }

        /**
         * True for every tab when types is null, else when the tab's table or one of its types is
         * in it
         */
        boolean isOfTypes(@Nullable String[] types) {
            // null means no filter, unlike an empty array, which matches no tab.
            if (types == null) {
                return true;
            }
            for (String type : types) {
                // A wanted name can match either the tab's sql_table, such as "event", or one of
                // its core types, such as "e".
                if (type.equals(getTable())) {
                    return true;
                }
                for (String own : getTypes()) {
                    if (type.equals(own)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
