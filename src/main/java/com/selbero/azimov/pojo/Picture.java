/*
 * Reads a picture's URL and pixel size from a JSON object, and toJSON writes them back under the
 * same three keys, so its output can be parsed into an equal picture.
 */
package com.selbero.azimov.pojo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture of a social message, as the server sends it: {"url", "width", "height"}.
 */
public class Picture {
    private static final String TAG = "eb.Picture";

    private static final String JSON_URL = "url";
    private static final String JSON_WIDTH = "width";
    private static final String JSON_HEIGHT = "height";

    @Nullable
    private final String mUrl;
    private final int mWidth;
    private final int mHeight;

    public Picture(@NonNull JSONObject json) {
        // A missing key or a JSON null gives a null URL instead of the text that optString would
        // return.
        mUrl = json.isNull(JSON_URL) ? null : json.optString(JSON_URL);
        // A missing or non-numeric size becomes 0.
        mWidth = json.optInt(JSON_WIDTH);
        mHeight = json.optInt(JSON_HEIGHT);
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @NonNull
    public JSONObject toJSON() {
        final JSONObject json = new JSONObject();
        try {
            // Putting a null URL removes the key, so the output has no "url" and parses back to a
            // null URL.
            json.put(JSON_URL, mUrl);
            json.put(JSON_WIDTH, mWidth);
            json.put(JSON_HEIGHT, mHeight);
        } catch (JSONException e) {
            Log.e(TAG, "toJSON", e);
        }
        return json;
    }
}
