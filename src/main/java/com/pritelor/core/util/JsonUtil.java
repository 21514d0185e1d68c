/*
 * Null-tolerant readers and builders for org.json values. The readers treat a null container, a
 * null key, an index past the end or a JSON null as absent, and return false, 0, 0.0 or null
 * instead of throwing. Most readers share that guard and then delegate to the matching opt call.
 * The parsers turn text into a JSONObject, a JSONArray or either one, and log a failure through
 * Log before returning null. The json methods turn values back into compact text.
 */
package com.pritelor.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonUtil {

    private static final String TAG = "eb.JsonUtil";

    public static final JSONArray EMPTY_ARRAY = new JSONArray();
    public static final JSONObject EMPTY_OBJECT = new JSONObject();

    /**
     * Returns true only when the value is present, is not JSON null, and optBoolean reads it as
     * true, so the string "true" in any case counts but the number 1 does not.
     */
    public static boolean nullBoolean(@Nullable JSONObject jso, @Nullable String name) {
        return jso != null
            && name != null
            && !jso.isNull(name)
            && jso.optBoolean(name, false);
    }

    /**
     * A missing key or JSON null gives the default; a value that is not a boolean gives false.
     */
    public static boolean nullBoolean(@Nullable JSONObject jso, @Nullable String name, boolean def) {
        // Example: with def true, {"a":null} gives true while {"a":"yes"} gives false.
        return jso == null || name == null || jso.isNull(name) ? def : jso.optBoolean(name, false);
    }

    public static boolean nullBoolean(@Nullable JSONArray jsa, int index) {
        // The length check keeps the read inside the array: for a two-element array, index 2 gives
        // false without reading any element.
        return jsa != null
            && jsa.length() > index
            && !jsa.isNull(index)
            && jsa.optBoolean(index, false);
    }

    public static double nullDouble(@Nullable JSONObject jso, @Nullable String name) {
        // A missing key or JSON null gives 0.0, but a present value that is not a number gives NaN
        // from optDouble.
        return jso == null || name == null || jso.isNull(name) ? 0.0 : jso.optDouble(name);
    }

    public static int nullInt(@Nullable JSONObject jso, @Nullable String name) {
        // optInt truncates fractions, so 3.9 reads as 3, and a present value that is not a number
        // reads as 0.
        return jso == null || name == null || jso.isNull(name) ? 0 : jso.optInt(name);
    }

    public static int nullInt(@Nullable JSONArray jsa, int index) {
        return jsa == null || jsa.length() <= index || jsa.isNull(index) ? 0 : jsa.optInt(index);
    }

    /**
     * Null for a missing key, JSON null or a value that is not a number
     */
    @Nullable
    public static Integer nullInteger(@Nullable JSONObject jso, @Nullable String name) {
        final Object value = nullObj(jso, name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Numeric strings are trimmed and parsed as whole numbers: " 12 " gives 12, but "3.5"
        // gives null even though the number 3.5 gives 3 through intValue.
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static JSONArray nullJsa(@Nullable JSONObject jso, @Nullable String name) {
        // A present value of another type comes back as null from optJSONArray, the same as a
        // missing key.
        return jso == null || name == null || jso.isNull(name) ? null : jso.optJSONArray(name);
    }

    @Nullable
    public static JSONArray nullJsa(@Nullable JSONArray jsa, int index) {
        return jsa == null || jsa.length() <= index || jsa.isNull(index) ? null :
                jsa.optJSONArray(index);
    }

    @Nullable
    public static JSONObject nullJso(@Nullable JSONObject jso, @Nullable String name) {
        return jso == null || name == null || jso.isNull(name) ? null : jso.optJSONObject(name);
    }

    @Nullable
    public static JSONObject nullJso(@Nullable JSONArray jsa, int index) {
        return jsa == null || jsa.length() <= index || jsa.isNull(index) ? null :
                jsa.optJSONObject(index);
    }

    @Nullable
    public static Object nullObj(@Nullable JSONObject jso, @Nullable String name) {
        // Returns the raw stored value, with JSON null mapped to Java null rather than
        // JSONObject.NULL; nullInteger builds on this.
        return jso == null || name == null || jso.isNull(name) ? null : jso.opt(name);
    }

    @Nullable
    public static Object nullObj(@Nullable JSONArray jsa, int index) {
        return jsa == null || jsa.length() <= index || jsa.isNull(index) ? null : jsa.opt(index);
    }

    @Nullable
    public static String nullString(@Nullable JSONObject jso, @Nullable String name) {
        // Non-string values such as numbers come back as text, so 5 reads as "5".
        return jso == null || name == null || jso.isNull(name) ? null : jso.optString(name, null);
    }

    @Nullable
    public static String nullString(
            @Nullable JSONObject jso, @Nullable String name, @Nullable String def) {
        final String result = nullString(jso, name);
        return result != null ? result : def;
    }

    @Nullable
    public static String nullString(@Nullable JSONArray jsa, int index) {
        return jsa == null || jsa.length() <= index || jsa.isNull(index) ? null :
                jsa.optString(index, null);
    }

    @NonNull
    public static String[] stringArray(@Nullable JSONArray jsa) {
        // A null array gives an empty result, and JSON null elements become null entries.
        final int count = jsa == null ? 0 : jsa.length();
        final String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            result[i] = nullString(jsa, i);
        }
        return result;
    }

    @NonNull
    public static HashMap<String, String> stringMap(@Nullable JSONObject jso) {
        final HashMap<String, String> result = new HashMap<String, String>();
        if (jso != null) {
            for (Iterator<String> keys = jso.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                // Values go through optString, so numbers, booleans and nested objects or arrays
                // are stored as text.
                result.put(key, jso.optString(key));
            }
        }
        return result;
    }

    @NonNull
    public static JSONArray jsa(@Nullable String[] arr) {
        // A null input gives an empty JSONArray rather than null.
        final int count = arr == null ? 0 : arr.length;
        final JSONArray result = new JSONArray();
        for (int i = 0; i < count; i++) {
            result.put(arr[i]);
        }
        return result;
    }

    @NonNull
    public static JSONArray jsa(@NonNull java.util.Collection<String> strings) {
        return new JSONArray(strings);
    }

    @Nullable
    public static JSONArray jsa(@Nullable String json) {
        // A null or empty string returns null without logging; only a parse failure is logged,
        // with this method's name as the message.
        if (json != null && json.length() > 0) {
            try {
                return new JSONArray(json);
            } catch (Exception ex) {
                Log.e(TAG, Log.currentMethodName(), ex);
            }
        }
        return null;
    }

    @Nullable
    public static JSONObject jso(@Nullable String json) {
        if (json != null && json.length() > 0) {
            try {
                return new JSONObject(json);
            } catch (Exception ex) {
                Log.e(TAG, Log.currentMethodName(), ex);
            }
        }
        return null;
    }

    @Nullable
    public static Object jsoOrJsa(@Nullable String json) {
        if (json != null && json.length() > 0) {
            try {
                // nextValue returns the first JSON value in the text, so "{...}" gives a
                // JSONObject, "[...]" gives a JSONArray, and scalar text such as 42 gives a number
                // instead of either.
                return new JSONTokener(json).nextValue();
            } catch (JSONException ex) {
                com.selbero.azimov.util.Log.e(TAG, "getQueryJso", ex);
            }
        }
        return null;
    }

    @Nullable
    public static String json(@Nullable JSONArray jsa) {
        // Both json overloads pass null through and otherwise return the compact text from
        // toString.
        return jsa == null ? null : jsa.toString();
    }

    @Nullable
    public static String json(@Nullable JSONObject jso) {
        return jso == null ? null : jso.toString();
    }

}
