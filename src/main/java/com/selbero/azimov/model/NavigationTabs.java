package com.selbero.azimov.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.KV;
import com.pritelor.core.util.JsonUtil;
import com.selbero.azimov.R;
import com.selbero.azimov.pojo.Nav;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sections of the main screen's drawer menu, in order: the event's CONFIG_navigation_tabs
 * setting (KV), a JSON array of {"serial": 1, "name": "Schedule", "link": "/events"}; the app's
 * string of that name is the default, also for a setting without sections. The first section is
 * the one the main screen opens on.
 */
public class NavigationTabs {

    public static final String CONFIG_NAVIGATION_TABS = "CONFIG_navigation_tabs";

    private static NavigationTabs sInstance;

    /** The setting the items were read from */
    @Nullable
    private final String mConfig;
    @NonNull
    private final List<NavigationItem> mItems;

    /**
     * A section of the menu
     */
    public static class NavigationItem {
        private final long mSerial;
        @Nullable
        private final String mName;
        @NonNull
        private final String mLink;

        NavigationItem(long serial, @Nullable String name, @NonNull String link) {
            mSerial = serial;
            mName = name;
            mLink = link;
        }

        public long getSerial() {
            return mSerial;
        }

        @Nullable
        public String getName() {
            return mName;
        }

        /**
         * @return a new link to the section, carrying the item's serial as its menu id
         */
        @NonNull
        public Nav getNav() {
            Nav nav = new Nav(mLink);
            // The menu id is the serial as decimal text.
            nav.put(Nav.MENU_ID, Long.toString(mSerial));
            return nav;
        }
    }

    private NavigationTabs(@Nullable String config, @NonNull String defaultConfig) {
        mConfig = config;
        List<NavigationItem> items = parse(config);
        // Falls back when the setting is missing, is not a JSON array, or every entry lacks a
        // link.
        if (items.isEmpty()) {
            items = parse(defaultConfig);
        }
        // Unmodifiable, since every caller shares the cached instance.
        mItems = Collections.unmodifiableList(items);
    }

    /**
     * The menu of the loaded event, read again when its setting changed
     */
    @NonNull
    public static synchronized NavigationTabs getInstance(@NonNull Context context) {
        final String config = KV.getKV(CONFIG_NAVIGATION_TABS);
        // Rebuilt only when the setting's text changes. TextUtils.equals treats two nulls as
        // equal, so a missing setting is not parsed again.
        if (sInstance == null || !TextUtils.equals(sInstance.mConfig, config)) {
            sInstance = new NavigationTabs(config, context.getString(R.string.CONFIG_navigation_tabs));
        }
        return sInstance;
    }

    @NonNull
    private static List<NavigationItem> parse(@Nullable String config) {
        final ArrayList<NavigationItem> items = new ArrayList<>();
        final JSONArray jsa = JsonUtil.jsa(config);
        // A null array counts as no sections.
        final int count = jsa == null ? 0 : jsa.length();
        for (int i = 0; i < count; i++) {
            JSONObject jso = JsonUtil.nullJso(jsa, i);
            String link = JsonUtil.nullString(jso, "link");
            // An entry without a link is skipped, but its position still counts. If the second
            // entry is skipped, the third gets serial 3.
            if (jso != null && !TextUtils.isEmpty(link)) {
                // The serial defaults to the position, counted from 1
                long serial = jso.has("serial") ? JsonUtil.nullInt(jso, "serial") : i + 1;
                items.add(new NavigationItem(serial, JsonUtil.nullString(jso, "name"), link));
            }
        }
        return items;
    }

    /**
     * @return the sections, in menu order
     */
    @NonNull
    public List<NavigationItem> getItems() {
        return mItems;
    }

    /**
     * @return the section with that serial, or null
     */
    @Nullable
    public NavigationItem getItem(long serial) {
        // With duplicate serials, the first in menu order is returned.
        for (NavigationItem item : mItems) {
            if (item.getSerial() == serial) {
                return item;
            }
        }
        return null;
    }

    /**
     * @return the first section; throws when even the app's default has none
     */
    @NonNull
    public NavigationItem getFirstNavigationItem() {
        if (mItems.isEmpty()) {
            throw new IllegalStateException(CONFIG_NAVIGATION_TABS + " has no sections: " + mConfig);
        }
        return mItems.get(0);
    }

    /**
     * @return a new link to the first section
     */
    @NonNull
    public Nav getFirstNav() {
        return getFirstNavigationItem().getNav();
    }
}
