package com.pritelor.core.model;

import android.support.annotation.NonNull;

import com.pritelor.core.util.JsonUtil;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * A tab of the favourites screen, from the event's CONFIG_favorite_tabs setting:
 * {"name": "Schedule", "types": ["event"], "max_favorite_degree": 2}
 */
public class TabDefinition {

    /**
     * The object is held as given, and every getter reads it on each call.
     */
    @NonNull
    private final JSONObject mJso;

    public TabDefinition(@NonNull JSONObject jso) {
        mJso = jso;
    }

    /**
     * The details display types of the objects listed in this tab
     */
    @NonNull
    public List<String> getTypes() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove types.
        return Arrays.asList(JsonUtil.stringArray(JsonUtil.nullJsa(mJso, "types")));
    }

    /**
     * How many favourite degrees the tab's objects have, including 0
     */
    public int getMaxFavoriteDegree() {
        // A key present even as JSON null is read with nullInt; only an absent key uses the shared
        // setting.
        return mJso.has("max_favorite_degree") ? JsonUtil.nullInt(mJso, "max_favorite_degree") : KV.CONFIG_favorite_degree_max();
    }
}
