package com.pritelor.core.theme;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.Prefs;
import com.selbero.azimov.util.Log;

import java.util.HashMap;

public class Theme {

    private static final String TAG = "eb.Theme";

    private static Theme sInstance = null;

    private final Context mContext;

    private String mLang;

    private final HashMap<String, String> sResolvedImagePaths =
        new HashMap<>();

    /**
     * Null until initialize() or reload() has been called.
     */
    public static Theme sharedInstance() {
        return sInstance;
    }

    public static void initialize(@NonNull Context context) {
        sInstance = new Theme(context);
    }

    private Theme(Context context) {
        mContext = context;
    }


    /**
     * Replaces the shared instance; only this path calls doLoad(), so initialize() alone leaves
     * mLang null.
     */
    public static void reload(Context context) {
        sInstance = new Theme(context);
        sInstance.doLoad();
    }

    /**
     * (Re)Load theme stuff
     */
    private void doLoad() {
        mLang = Prefs.sharedInstance().getLanguage();
        // English maps to an empty suffix.
        if("_en".equals(mLang)) {
            mLang = "";
        }
    }

    /**
     * Accepts "0x", "#" or bare hex; null, empty or unparseable input gives 0, which is
     * transparent black.
     */
    public static int parseColor(@Nullable String color) {

        int ret = 0;

        if(color == null || color.length() == 0) {
            return ret;
        }

        if (color.startsWith("0x")) {
            color = "#" + color.substring(2);
        } else if (!color.startsWith("#")) {
            color = '#' + color;
        }

        try {
            ret = Color.parseColor(color);
        } catch (Exception e) {
            Log.e(TAG, "Could not parse " + color + " as color", e);
        }

        return ret;
    }

}
