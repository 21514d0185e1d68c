package com.selbero.azimov;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.pritelor.core.model.KV;
import com.pritelor.core.model.Model;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.regex.Pattern;

/**
 * The app's settings (CONFIG_, SEMANTICS_, INFO_, API_ and AUTH_ keys). A value comes from the
 * loaded event ({@link KV#getKV(String)}: its kv table, then the string resource of the key's
 * name); an unset or empty value gives the caller's default.
 */
public final class Settings {
    private static final String TAG = "eb.Settings";

    @Nullable
    private static Context sContext;

    private Settings() {
    }

    /**
     * Called by the Application when it is created, after the core model
     */
    public static void initialize(@NonNull Context context) {
        // Keeps the application context so the static field holds no activity; the given context
        // is kept only when it has no application context.
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @NonNull
    private static Context getContext() {
        // Before initialize() has run, the core model's context stands in.
        return sContext != null ? sContext : Model.sharedInstance().getContext();
    }

    /**
     * The value of the key, or null when it is unset or empty
     */
    @Nullable
    public static String getString(@NonNull String key) {
        final String value = KV.getKV(key);
        // An empty string counts as unset, so every getter below gives its default for "" as well.
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static String getString(@NonNull String key, @Nullable String defaultValue) {
        final String value = getString(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The value of the key, defaulting to the given string resource
     */
    public static String getString(@NonNull String key, @StringRes int defaultResId) {
        final String value = getString(key);
        return value != null ? value : getContext().getString(defaultResId);
    }

    /**
     * "1" (any number from 1 up), "true" and "yes" are true; "0", "false" and "no" are false
     */
    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return StringUtil.booleanValue(getString(key), defaultValue);
    }

    /**
     * As {@link #getBoolean(String, boolean)}; a null default is false
     */
    public static boolean getBoolean(@NonNull String key, @Nullable Boolean defaultValue) {
        return getBoolean(key, defaultValue != null && defaultValue);
    }

    public static Integer getInt(@NonNull String key, int defaultValue) {
        return StringUtil.intValue(getString(key), defaultValue);
    }

    public static long getLong(@NonNull String key, long defaultValue) {
        final String value = getString(key);
        if (value != null) {
            try {
                // Trimmed first, so " 42 " reads as 42; "4.5" or "abc" is logged and gives the
                // default.
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, key + " is not a long: " + value);
            }
        }
        return defaultValue;
    }

    public static float getFloat(@NonNull String key, float defaultValue) {
        final Double value = parseDouble(key);
        // Parsed as a double and then narrowed, so "1e40" gives Infinity here, though getDouble
        // returns the value itself.
        return value != null ? value.floatValue() : defaultValue;
    }

    public static Double getDouble(@NonNull String key, double defaultValue) {
        final Double value = parseDouble(key);
        return value != null ? value : defaultValue;
    }

    @Nullable
    private static Double parseDouble(@NonNull String key) {
        final String value = getString(key);
        if (value != null) {
            try {
                return Double.valueOf(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, key + " is not a number: " + value);
            }
        }
        return null;
    }

    /**
     * A JSON array of strings, or a comma-separated list
     */
    public static String[] getStringArray(@NonNull String key, @Nullable String[] defaultValue) {
        final String value = getString(key);
        return value != null ? StringUtil.arrayValue(value) : defaultValue;
    }

    /**
     * A JSON array of strings, or a list split at the separator, each item trimmed; null when the
     * key is unset
     */
    @Nullable
    public static String[] getArray(@NonNull String key, @NonNull String separator) {
        final String value = getString(key);
        if (value == null) {
            return null;
        }
        // A leading "[" (after trimming) means JSON. Otherwise the text is split, and
        // Pattern.quote makes a separator such as "|" or "." literal rather than a regex. Trailing
        // empty items are dropped by split: "a,b," gives ["a", "b"].
        final String[] items = value.trim().startsWith("[")
                ? StringUtil.arrayValue(value)
                : value.split(Pattern.quote(separator));
        for (int ii = 0; ii < items.length; ++ii) {
            // Items from the JSON path may be null, and those stay null.
            items[ii] = items[ii] == null ? null : items[ii].trim();
        }
        return items;
    }

    /**
     * The value parsed as a JSON array; an unset or unparsable value gives the default JSON
     * parsed, and an unparsable default an empty array
     */
    @NonNull
    public static JSONArray getJSONArray(@NonNull String key, @Nullable String defaultJson) {
        final String value = getString(key);
        if (value != null) {
            try {
                // An unparsable value falls to the default JSON rather than straight to an empty
                // array.
                return new JSONArray(value);
            } catch (JSONException e) {
                Log.w(TAG, key + " is not a JSON array", e);
            }
        }
        if (defaultJson != null) {
            try {
                return new JSONArray(defaultJson);
            } catch (JSONException e) {
                Log.e(TAG, "Default of " + key + " is not a JSON array", e);
            }
        }
        return new JSONArray();
    }
}
