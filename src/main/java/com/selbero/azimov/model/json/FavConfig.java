package com.selbero.azimov.model.json;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.Settings;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the favourites screen: the loaded event's CONFIG_favorite_tabs setting, the same
 * JSON the core reads favourite degrees from ({@link com.pritelor.core.model.TabDefinition}).
 */
public class FavConfig extends TabConfig {

    private static final String KEY = "CONFIG_favorite_tabs";

    @Nullable
    private static FavConfig sInstance;
    @Nullable
    private static String sJson;

    private FavConfig(JSONArray tabs) {
        super(tabs);
    }

    /**
     * @return null when the event has no favourites configuration
     */
    @Nullable
    public static synchronized FavConfig getInstance() {
        final String json = Settings.getString(KEY);
        // The instance is rebuilt only when the setting's text changes. Unchanged text returns the
        // cached instance, even when that instance is null after a parse failure.
        if (!TextUtils.equals(json, sJson)) {
            sJson = json;
            sInstance = null;
            // A missing setting leaves null. Invalid JSON is logged and also leaves null until the
            // text changes.
            if (json != null) {
                try {
                    sInstance = new FavConfig(new JSONArray(json));
                } catch (JSONException e) {
                    com.selbero.azimov.util.Log.e(KEY, "not a JSON array", e);
                }
            }
        }
        return sInstance;
    }

    /**
     * Filtered afresh on every call, so positions given to getTabAt count only the matching tabs.
     */
    private List<FavTab> tabsOf(@Nullable String[] objTypes) {
        final List<FavTab> tabs = new ArrayList<>();
        for (FavTab tab : mTabs) {
            if (tab.isOfTypes(objTypes)) {
                tabs.add(tab);
            }
        }
        return tabs;
    }

    /**
     * @param objTypes table or type names of the tabs to count; null for all
     */
    public int getNumOfTabs(@Nullable String[] objTypes) {
        return tabsOf(objTypes).size();
    }

    public FavTab getTabAt(int position, @Nullable String[] objTypes) {
        return tabsOf(objTypes).get(position);
    }

    public String getTabNameAt(int position, @Nullable String[] objTypes) {
        return getTabAt(position, objTypes).getName();
    }

    /**
     * @return the position of the tab of that name among all tabs, -1 when there is none
     */
    public int getTabPosition(@Nullable String name) {
        // Counts positions over all tabs, not over a type-filtered list.
        for (int i = 0; i < mTabs.size(); i++) {
            if (mTabs.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
