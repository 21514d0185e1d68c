package com.pritelor.core.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
     * A colour from red, green, blue and alpha components, each from 0 to 1
     */
    public static int color(float red, float green, float blue, float alpha) {
        return Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
    }

    /**
     * A grey from its whiteness (0 black, 1 white) and alpha, each from 0 to 1
     */
    public static int color(float white, float alpha) {
        return color(white, white, white, alpha);
    }

    /**
     * A flag of the theme: the event's theme row of that name, else its default (ThemeCommon)
     */
    public static boolean flag(@NonNull String name) {
        final Object value = ThemeAsset.validAsset(name, ThemeAsset.TYPE_FLAG);
        return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.TRUE.equals(value);
    }

    /**
     * The theme's font spec for text without a font of its own
     */
    @Nullable
    public static ThemeFontSpec getDefaultFontSpec() {
        return (ThemeFontSpec) ThemeAsset.validAsset(ThemeCommon.THEME_DEFAULT_FONT_SPEC, ThemeAsset.TYPE_FONT_SPEC);
    }

    /**
     * The app's drawable of that name, in the user's language when there is one
     */
    @Nullable
    public static Drawable imageNamed(@Nullable String name) {
        final Theme theme = sharedInstance();
        if (name == null || theme == null) {
            return null;
        }
        final Resources res = theme.mContext.getResources();
        int id = theme.mLang == null ? 0 : res.getIdentifier(name + theme.mLang, "drawable", theme.mContext.getPackageName());
        if (id == 0) {
            id = res.getIdentifier(name, "drawable", theme.mContext.getPackageName());
        }
        return id == 0 ? null : res.getDrawable(id);
    }

    @NonNull
    public Context getContext() {
        return mContext;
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
