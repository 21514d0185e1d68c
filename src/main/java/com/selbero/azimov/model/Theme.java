/*
 * Resolves colors, dimensions, strings and drawables by name, looking first in a "theme" table of
 * the open SQLite database and then, for most lookups, in the app's packaged resources. Each
 * static lookup goes through getTypeValue, which queries only when a pid is set, the open
 * database's path contains that pid and multi-event mode is off, and callers read just the first
 * row's type, value and resolution. Found values are kept in static concurrent maps keyed by name
 * until clearCache empties them. GetColor, GetDimension and DrawableBuilder chain several
 * candidate names, an optional prefix and suffix, and a resource-id default into one fluent
 * lookup. downloadThemeFiles prefetches remote images into FileCache so getDrawable can later
 * decode them from disk.
 */
package com.selbero.azimov.model;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.Controller;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.multievent.MultiEventMode;
import com.selbero.azimov.util.FileCache;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import net.sqlcipher.SQLException;

/**
 * Every lookup is static; the two instance methods only satisfy DataObject.
 */
public class Theme extends DataObject {

    /**
     * Tag for logging
     */
    private static final String TAG = Theme.class.getName();
    /**
     * The table name
     */
    public static final String TABLE_NAME = "theme";
    /**
     * Color map cache
     */
    private static final ConcurrentHashMap<String, Integer> sColorMap = new ConcurrentHashMap<>();
    /**
     * Dimension float map cache
     */
    private static final ConcurrentHashMap<String, Float> sDimFloatMap = new ConcurrentHashMap<>();
    /**
     * Dimension int map cache
     */
    private static final ConcurrentHashMap<String, Integer> sDimIntMap = new ConcurrentHashMap<>();
    /**
     * Theme string cache
     */
    private static final ConcurrentHashMap<String, String> sThemeStringMap = new ConcurrentHashMap<>();
    /**
     * Drawable presence cache
     */
    private static final ConcurrentHashMap<String, Boolean> sDrawableInDbMap = new ConcurrentHashMap<>();
    /**
     * Tags
     */
    private static final String PRE_ORIENTATION = "orientation";

    /**
     * Each constant is compared through toString() against the type column, so the constant names
     * must match the stored strings exactly.
     */
    public enum TYPE {

        color, dimen, font_spec, font, image, size, string
    };

    @Override
    protected void do_hydrate() {
    }

    @Override
    public String getTableName() {
        // Same string as TABLE_NAME.
        return "theme";
    }

    /**
     * Prefetches every remote theme value marked 'pre-main' for Android or all platforms. The
     * listener gets true once every queued URL has reported back, and false when the table is
     * missing, the query fails or no row matches. When the outer pid, database and multi-event
     * check fails, the listener is not called at all.
     */
    public static void downloadThemeFiles(Context con, final OnFinishListener onFinishListener) {
        if (!TextUtils.isEmpty(Model.getPid()) && Database.isDBOpened() && Database.getDB(con).getSQLiteDatabase().getPath().contains(Model.getPid()) && !MultiEventMode.isMultieventMode()) {
            final String sqlQuery = "SELECT value FROM theme WHERE (os='android' OR os='all') AND (value LIKE 'http://%' OR value LIKE 'https://%') AND requirement='pre-main'";
            Cursor cursor = null;
            if (SqliteDB.tableExists(Database.getDB(con), TABLE_NAME)) {
                try {
                    cursor = Database.getDB(con).query(sqlQuery);
                } catch (SQLException e) {
                }
            }
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    // A one-element array lets the anonymous listeners decrement a shared counter,
                    // since captured locals must be effectively final. Example: 3 URLs start it at
                    // 3 and the third callback brings it to 0 and fires onFinish(true).
                    final int remaining[] = {count};

                    while (cursor.moveToNext()) {
                        // The URL is read before the cursor moves on, so closing the cursor below
                        // does not affect callbacks that arrive later.
                        final String url = cursor.getString(0);

                        FileCache.getInstance().getFile(url, new FileCache.Listener() {

                            @Override
                            public void resourceLoaded(String source, File localObject, String error, boolean already_queued) {
                                // Every report, including a failed download, counts down so the
                                // batch always finishes.
                                remaining[0]--;
                                if (remaining[0] == 0) {
                                    onFinishListener.onFinish(true);
                                }
                            }
                        });
                    }
                } else {
                    onFinishListener.onFinish(false);
                }

                cursor.close();
            } else {
                onFinishListener.onFinish(false);
            }
        }
    }

    /**
     * Returns an open cursor over the rows for this name, or null when the database preconditions
     * fail, the table is missing or the query throws. Callers must close the returned cursor.
     */
    private static Cursor getTypeValue(String resourceName) {

        Cursor cursor = null;

        if (!TextUtils.isEmpty(Model.getPid()) && Database.isDBOpened() && Database.getDB().getSQLiteDatabase().getPath().contains(Model.getPid()) && !MultiEventMode.isMultieventMode()) {
            // quotes are doubled so the name stays inside the SQL string literal
            String sqlQuery = "SELECT type, value, resolution FROM theme"
                    + " WHERE (os='android' OR os='all') AND name='"
                    + String.valueOf(resourceName).replace("'", "''") + "'";

            SqliteDB db = Database.getDB();
            // Unlike downloadThemeFiles, this uses the context-free Database.getDB(), so the
            // result is checked for null before use.
            if (db != null && SqliteDB.tableExists(db, TABLE_NAME)) {
                try {
                    cursor = db.query(sqlQuery);
                } catch (Exception e) {
                    Log.e(TAG, "Error while retrieving theme resource from DB. resourceName=" + resourceName, e);
                }
            }
        }
        return cursor;
    }

    /**
     * Returns null when Controller has no context, instead of throwing.
     */
    public static String getResourceEntryName(int res) {

        String result = null;

        Context con = Controller.getContext();
        if (con != null) {

            result = con.getResources().getResourceEntryName(res);
        }

        return result;
    }

    public static String getResourceTypeName(Context con, int res) {
        return con.getResources().getResourceTypeName(res);
    }

    /**
     * Checks only the database for state variants of the resource's entry name (default_theme is
     * false), then falls back to Reflect.getResourceDrawable with the id itself.
     */
    public static Drawable getDrawableSelector(Context con, @DrawableRes int res) {

        String name = getResourceEntryName(res);
        Drawable d = getDrawableSelector(con, name, false);
        if (d == null) {
            d = Reflect.getResourceDrawable(con, res);
        }

        return d;
    }

    /**
     * Builds a StateListDrawable from theme entries named by name plus a state suffix, for example
     * "button" gives "button_pressed" and "button_normal". It returns null when no variant exists,
     * so callers can tell "nothing themed" from an empty selector.
     */
    public static StateListDrawable getDrawableSelector(Context con, String name, boolean default_theme) {

        StateListDrawable state_list_drawable = new StateListDrawable();

        // StateListDrawable uses the first state set that matches, so the order of the addState
        // calls below sets priority: pressed wins over checked, selected, focused and disabled.
        boolean has_state = false;
        Drawable p = getDrawable(name + "_pressed", default_theme);
        if (p != null) {
            state_list_drawable.addState(new int[]{android.R.attr.state_pressed}, p);
            has_state = true;
        }
        Drawable c = getDrawable(name + "_checked", default_theme);
        if (c != null) {
            state_list_drawable.addState(new int[]{android.R.attr.state_checked}, c);
            has_state = true;
        }
        Drawable s = getDrawable(name + "_selected", default_theme);
        if (s != null) {
            state_list_drawable.addState(new int[]{android.R.attr.state_selected}, s);
            has_state = true;
        }
        Drawable f = getDrawable(name + "_focused", default_theme);
        if (f != null) {
            state_list_drawable.addState(new int[]{android.R.attr.state_focused}, f);
            has_state = true;
        }
        Drawable d = getDrawable(name + "_disabled", default_theme);
        if (d != null) {
            // A negative attribute matches when the view is not enabled.
            state_list_drawable.addState(new int[]{-android.R.attr.state_enabled}, d);
            has_state = true;
        }
        Drawable n = getDrawable(name + "_normal", default_theme);
        if (n != null) {
            // The empty state set matches every state, so it has to be added last or it would hide
            // every entry after it.
            state_list_drawable.addState(new int[]{}, n);
            has_state = true;
        }

        return has_state ? state_list_drawable : null;
    }

    /**
     * Resolves a drawable from the theme table, where a color row becomes a ColorDrawable and an
     * image row is loaded from a URL or a resource name. When default_theme is true it then tries
     * a packaged drawable of that name, and then a packaged color of that name.
     */
    public static Drawable getDrawable(String name, boolean default_theme) {

        Drawable d = null;

        Context con = Controller.getContext();

        if (!TextUtils.isEmpty(name)) {

            Boolean in_db = sDrawableInDbMap.get(name);
            // A null entry means the name was never looked up, so the query runs.
            if (in_db == null || in_db) {

                Cursor cursor = getTypeValue(name);

                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            String type = cursor.getString(0);
                            String value = cursor.getString(1);
                            String resolution = cursor.getString(2);
                            if (TYPE.color.toString().equals(type)) {
                                int col_rgb = 0;
                                try {
                                    // Stored colors omit the leading '#', for example "FF0000"
                                    // becomes "#FF0000" and parses to opaque red.
                                    col_rgb = Color.parseColor("#" + value);
                                } catch (IllegalArgumentException iae) {
                                    Log.e(TAG, "getDrawable", iae);
                                }
                                // A parsed value of 0, as from "00000000", is treated like a parse
                                // failure and gives no drawable.
                                if (col_rgb != 0) {
                                    d = new ColorDrawable(col_rgb);
                                }
                            } else if (TYPE.image.toString().equals(type)) {
                                d = getDrawable(con, value, resolution);
                            }

                        }
                    } finally {
                        cursor.close();
                        // Recorded in finally so the result is cached even when loading the image
                        // throws.
                        sDrawableInDbMap.put(name, d != null);
                    }
                }
            }

            // This fallback also runs when the database lookup was skipped because the name was
            // marked absent.
            if (default_theme) {

                if (d == null) {
                    d = Reflect.getResourceDrawable(con, name);
                }
                if (d == null) {
                    Integer col = Reflect.getResourceColor(con, name);
                    if (col != null && col != 0) {
                        d = new ColorDrawable(col);
                    }
                }
            }
        }

        return d;
    }

    /**
     * Values that are URLs are decoded from the local file cache and are never downloaded here;
     * any other value is taken as a packaged drawable name.
     */
    private static Drawable getDrawable(Context con, String value, String resolution) {

        Drawable d = null;

        boolean fetch_image = value.startsWith("http://") || value.startsWith("https://");
        if (fetch_image) {
            Bitmap bmap = getBitmapCached(con, value, resolution);
            if (bmap != null) {
                d = ImageUtil.bitmapToDrawable(con, bmap);
            }
        } else {
            d = Reflect.getResourceDrawable(con, value);
        }

        return d;
    }

    /**
     * Returns null when the URL has no cached file yet or decoding throws, so an image shows only
     * after downloadThemeFiles or another FileCache fetch has stored it.
     */
    private static Bitmap getBitmapCached(Context con, String url, String resolution) {
        Bitmap bmap = null;

        if (url != null) {
            File file = FileCache.getInstance().getFileCached(url);
            if (file != null) {
                try {
                    int screen_density = 240;
                    bmap = ImageUtil.decodeBitmap(con, file, screen_density, 0);
                } catch (Throwable t) {
                }
            }
        }

        return bmap;
    }

    /**
     * Only a row of type "string" counts; otherwise a packaged string of the same name is used.
     * Null results are not cached.
     */
    public static String getThemeString(String name) {
        String result = sThemeStringMap.get(name);

        if (result == null) {
            Cursor cursor = getTypeValue(name);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String type = cursor.getString(0);
                    String value = cursor.getString(1);
                    if (TYPE.string.toString().equals(type)) {
                        result = value;
                    }
                }
                cursor.close();
            }

            if (result == null) {
                result = Reflect.getResourceString(name);
            }

            if (result != null) {
                sThemeStringMap.put(name, result);
            }
        }

        return result;
    }

    @Deprecated
    public static Integer getColor(Context con, String name) {
        return getColor(con, name, true);
    }

    /**
     * Cached entries are removed only here, so this must be called after the theme table changes
     * or stale values keep being returned.
     */
    public static void clearCache() {
        sColorMap.clear();
        sDimFloatMap.clear();
        sDimIntMap.clear();
        sThemeStringMap.clear();
        sDrawableInDbMap.clear();
    }

    /**
     * Resolution order: cache, then a "color" row in the database, then a packaged color when
     * default_theme is true. The cache ignores default_theme, so a value cached through the
     * packaged fallback is also returned to a later call with default_theme false.
     */
    public static Integer getColor(Context con, String name, boolean default_theme) {

        Integer result = sColorMap.get(name);

        if (result == null) {

            Cursor cursor = getTypeValue(name);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String type = cursor.getString(0);
                    String value = cursor.getString(1);
                    if (TYPE.color.toString().equals(type)) {
                        try {
                            result = Color.parseColor("#" + value);
                        } catch (IllegalArgumentException iae) {
                            Log.e(TAG, "getColor", iae);
                        }

                    }
                }
                cursor.close();
            }
            if (result == null && default_theme) {
                result = Reflect.getResourceColor(con, name);
            }
            if (result != null) {
                sColorMap.put(name, result);
            }
        }

        return result;
    }

    /**
     * Checks the cache and database by entry name without the packaged-name fallback, then reads
     * the color directly from the resource id.
     */
    public static int getColor(Context con, @ColorRes int res) {
        String name = getResourceEntryName(res);

        Integer color = getColor(con, name, false);
        if (color == null) {
            color = con.getResources().getColor(res);
        }
        return color;
    }

    /**
     * The default comes from the dimension resource in pixels converted to sp, and is used only
     * when neither the theme nor a packaged value for name exists.
     */
    public static float getDimensionSp(String name, @DimenRes int res) {
        Context con = Controller.getContext();

        float def = Util.pixelsToSp(con.getResources().getDimensionPixelSize(res));

        return getDimensionFloat(name, def);
    }

    /**
     * Works like getColor but for "dimen" rows, reading the value column as a float. It has a
     * separate cache from getDimensionInt, so one name can be cached both as a float and as an
     * int.
     */
    @Nullable
    public static Float getDimensionFloat(String name, boolean default_theme) {
        Float result = sDimFloatMap.get(name);

        if (result == null) {
            Cursor cursor = getTypeValue(name);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String type = cursor.getString(0);
                        float value = cursor.getFloat(1);
                        if (TYPE.dimen.toString().equals(type)) {
                            result = value;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }

            if (result == null & default_theme) {
                result = Reflect.getResourceFloat(name);
            }

            if (result != null) {
                sDimFloatMap.put(name, result);
            }
        }

        return result;
    }

    @Nullable
    public static Integer getDimensionInt(String name, boolean default_theme) {
        Integer result = sDimIntMap.get(name);

        if (result == null) {
            Cursor cursor = getTypeValue(name);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String type = cursor.getString(0);
                    // The value column is read as an int here, so a stored "12.5" is read through
                    // the cursor's integer conversion rather than as a float.
                    int value = cursor.getInt(1);
                    if (TYPE.dimen.toString().equals(type)) {
                        result = value;
                    }
                }
                cursor.close();
            }

            if (result == null & default_theme) {
                result = Reflect.getResourceInt(name);
            }

            if (result != null) {
                sDimIntMap.put(name, result);
            }
        }

        return result;
    }

    /**
     * Always allows the packaged-resource fallback and uses def only when both the theme and
     * packaged lookups come back null.
     */
    public static float getDimensionFloat(String name, float def) {

        Float result = getDimensionFloat(name, true);

        if (result == null) {
            result = def;
        }

        return result;
    }

    public static int getDimensionInt(String name, int def) {

        Integer result = getDimensionInt(name, true);

        if (result == null) {
            result = def;
        }

        return result;
    }

    /**
     * The integer resource supplies the default value only; the lookup itself uses the given name.
     */
    public static int getDimensionIntRes(String name, @IntegerRes int res_int_def) {
        Context con = Controller.getContext();
        int def = con.getResources().getInteger(res_int_def);

        return getDimensionInt(name, def);
    }

    /**
     * The lookup name is derived from the resource's entry name, so a theme row named like the
     * resource overrides it.
     */
    public static int getDimensionIntRes(@IntegerRes int res_int_def) {
        Context con = Controller.getContext();
        int def = con.getResources().getInteger(res_int_def);

        return getDimensionInt(getResourceEntryName(res_int_def), def);
    }

    /**
     * The style is read as an integer "dimen" entry, with the integer resource res_str_style as
     * the default.
     */
    public static int getTextStyle(Context con, String name, int res_str_style) {
        return getDimensionIntRes(name, res_str_style);
    }

    /**
     * Resolves the color by resource id through the database override first, then tints the
     * drawable with it.
     */
    public static void tintDrawableWithColor(Context con, Drawable drawable, @ColorRes int colorRes) {
        int color = getColor(con, colorRes);
        ViewUtil.tintDrawableWithColor(drawable, color);
    }

    /**
     * Fluent color lookup. Names are tried in the order they were added, and each may be tried
     * with the prefix and suffix before its plain form.
     */
    public static class GetColor {

        ArrayList<String> mResourceNames;
        Context mContext;
        String mResourcePrefix = "";
        String mResourceSuffix = "";
        /**
         * Zero means no resource was given, which turns on the packaged-name fallback for plain
         * names in getColor().
         */
        int mDefaultRes;

        private GetColor(Context context) {
            mResourceNames = new ArrayList<>();
            mContext = context;
        }

        public static GetColor with(Context context) {
            return new GetColor(context);
        }

        @Deprecated
        public GetColor name(String name) {
            mResourceNames.add(name);
            return this;
        }

        /**
         * Both stores the id as the last-resort default and adds its entry name as a candidate.
         */
        public GetColor res(@ColorRes int defaultRes) {
            mDefaultRes = defaultRes;
            mResourceNames.add(Theme.getResourceEntryName(defaultRes));
            return this;
        }

        public GetColor prefix(String prefix) {
            mResourcePrefix = prefix;
            return this;
        }

        public GetColor suffix(String suffix) {
            mResourceSuffix = suffix;
            return this;
        }

        @Nullable
        public Integer getColor() {
            Integer result = null;

            for (String name : mResourceNames) {
                // Example: prefix "dark_" and name "text" first try "dark_text" with the packaged
                // fallback, then "text".
                if (!TextUtils.isEmpty(mResourcePrefix) || !TextUtils.isEmpty(mResourceSuffix)) {
                    result = Theme.getColor(mContext, mResourcePrefix + name + mResourceSuffix, true);
                }
                if (result == null) {
                    // When a resource id was given, the plain name is checked only in the
                    // database, so the id fallback below supplies the packaged value.
                    result = Theme.getColor(mContext, name, mDefaultRes == 0);
                }
                if (result != null) {
                    break;
                }
            }

            if (result == null) {
                // Runs even when mDefaultRes is 0, so the result then depends on how
                // Reflect.getResourceColor handles an id of 0.
                result = Reflect.getResourceColor(mContext, mDefaultRes);
            }

            return result;
        }
    }

    /**
     * Fluent dimension lookup with the same name order as GetColor, plus an optional float default
     * that is used before the resource id.
     */
    public static class GetDimension {

        ArrayList<String> mResourceNames;
        Context mContext;
        String mResourcePrefix = "";
        String mResourceSuffix = "";
        Float mDefaultFloat;
        int mRes;
        private String mResourceEntryName;

        private GetDimension(Context context) {
            mResourceNames = new ArrayList<>();
            mContext = context;
        }

        public static GetDimension with(Context context) {
            return new GetDimension(context);
        }

        @Deprecated
        public GetDimension name(String name) {
            mResourceNames.add(name);
            return this;
        }

        public GetDimension defaultFloat(float defaultVal) {
            mDefaultFloat = defaultVal;
            return this;
        }

        /**
         * An id of 0 is stored but adds no candidate name, and it leaves the packaged-name
         * fallback on.
         */
        public GetDimension res(@DimenRes int defaultRes) {
            mRes = defaultRes;
            if (mRes != 0) {
                mResourceEntryName = Theme.getResourceEntryName(defaultRes);
                mResourceNames.add(mResourceEntryName);
            }
            return this;
        }

        public GetDimension prefix(String prefix) {
            mResourcePrefix = prefix;
            return this;
        }

        public GetDimension suffix(String suffix) {
            mResourceSuffix = suffix;
            return this;
        }

        /**
         * Fallback order: prefixed names, plain names, mDefaultFloat, then the dimension resource
         * in pixels.
         */
        public Float getDimensionFloat() {
            Float result = null;

            for (String name : mResourceNames) {
                if (!TextUtils.isEmpty(mResourcePrefix) || !TextUtils.isEmpty(mResourceSuffix)) {
                    result = Theme.getDimensionFloat(mResourcePrefix + name + mResourceSuffix, true);
                }
                if (result == null) {
                    result = Theme.getDimensionFloat(name, mRes == 0);
                }
                if (result != null) {
                    break;
                }
            }

            if (result == null && mDefaultFloat != null) {
                result = mDefaultFloat;
            }

            if (result == null && mRes != 0) {
                result = mContext.getResources().getDimension(mRes);
            }
            return result;
        }

        /**
         * Prefixed names use the int lookup, while plain names use the float lookup truncated
         * toward zero, for example 12.7 gives 12. mDefaultFloat is never consulted here, and the
         * resource fallback reads an integer resource rather than a dimension.
         */
        public Integer getDimensionInt() {
            Integer result = null;

            for (String name : mResourceNames) {
                if (!TextUtils.isEmpty(mResourcePrefix) || !TextUtils.isEmpty(mResourceSuffix)) {
                    result = Theme.getDimensionInt(mResourcePrefix + name + mResourceSuffix, true);
                }
                if (result == null) {
                    Float f = Theme.getDimensionFloat(name, mRes == 0);
                    if (f != null) {
                        result = f.intValue();
                    }
                }
                if (result != null) {
                    break;
                }
            }

            if (result == null && mRes != 0) {
                result = mContext.getResources().getInteger(mRes);
            }

            return result;
        }

        /**
         * Needs a default float or a nonzero res for a guaranteed result, because a null from
         * getDimensionFloat cannot be unboxed. The value is truncated, for example 15.9 gives 15.
         */
        public int getDimensionPixels() {
            return getDimensionFloat().intValue();
        }

        /**
         * Same search as getDimensionFloat, except that the resource fallback is converted from
         * pixels to sp, while theme values and mDefaultFloat are returned unconverted.
         */
        public Float getDimensionSp() {
            Float result = null;

            for (String name : mResourceNames) {
                if (!TextUtils.isEmpty(mResourcePrefix) || !TextUtils.isEmpty(mResourceSuffix)) {
                    result = Theme.getDimensionFloat(mResourcePrefix + name + mResourceSuffix, true);
                }
                if (result == null) {
                    result = Theme.getDimensionFloat(name, mRes == 0);
                }
                if (result != null) {
                    break;
                }
            }

            if (result == null && mDefaultFloat != null) {
                result = mDefaultFloat;
            }

            if (result == null && mRes != 0) {
                result = Util.pixelsToSp(mContext.getResources().getDimensionPixelSize(mRes));
            }

            return result;
        }
    }

    /**
     * Fluent drawable lookup that tries candidate names in the theme, falls back to the resource
     * id by its type, and can tint the result.
     */
    public static class DrawableBuilder {

        private Context mContext;
        private ArrayList<String> mResourceNames;
        private int mResId;
        private String mResourcePrefix = "";
        private String mResourceSuffix = "";
        /**
         * Zero means no tint, so a fully transparent tint color cannot be applied.
         */
        private int mColorTint;
        /**
         * Stays null when no nonzero resource id was given, and build() uses that to allow the
         * packaged-name fallback.
         */
        private String mResourceEntryName;

        private DrawableBuilder(Context context) {
            mResourceNames = new ArrayList<>();
            mContext = context;
        }

        public static DrawableBuilder with(Context context) {
            return new DrawableBuilder(context);
        }

        /**
         * Both shortcut factories use Controller's context rather than a caller's.
         */
        public static DrawableBuilder with(String name) {
            return new DrawableBuilder(Controller.getContext()).name(name);
        }

        public static DrawableBuilder with(@DrawableRes int res) {
            return new DrawableBuilder(Controller.getContext()).res(res);
        }

        public DrawableBuilder res(@DrawableRes int res) {
            mResId = res;
            if (mResId != 0) {
                mResourceEntryName = Theme.getResourceEntryName(res);
                mResourceNames.add(mResourceEntryName);
            }
            return this;
        }

        public DrawableBuilder name(String name) {
            mResourceNames.add(name);
            return this;
        }

        public DrawableBuilder prefix(String prefix) {
            mResourcePrefix = prefix;
            return this;
        }

        public DrawableBuilder suffix(String suffix) {
            mResourceSuffix = suffix;
            return this;
        }

        public DrawableBuilder tint(int color) {
            mColorTint = color;
            return this;
        }

        /**
         * The resource type decides the final fallback: a "drawable" id is loaded as a drawable, a
         * "color" id is wrapped in a ColorDrawable, and other types give no fallback.
         */
        public Drawable build() {
            String resType = null;

            if (mResId != 0) {
                resType = Theme.getResourceTypeName(mContext, mResId);
            }

            Drawable result = null;
            for (String name : mResourceNames) {
                if (mResourcePrefix == null) {
                    mResourcePrefix = "";
                }
                if (mResourceSuffix == null) {
                    mResourceSuffix = "";
                }
                // With no prefix or suffix this equals name, so the call below already looks the
                // plain name up with the packaged fallback on, and the second call only matters
                // when a prefix or suffix is set.
                String nameWithAdditions = mResourcePrefix + name + mResourceSuffix;

                result = Theme.getDrawable(nameWithAdditions, true);

                if (result == null) {
                    // For a drawable resource id the plain name is checked only in the database,
                    // leaving the packaged drawable to the id fallback after the loop.
                    boolean defaultTheme = TextUtils.equals(resType, "color") || (mResourceEntryName == null);
                    result = Theme.getDrawable(name, defaultTheme);
                }

                if (result != null) {
                    break;
                }
            }

            if (result == null && mResId != 0) {
                if (TextUtils.equals(resType, "drawable")) {
                    result = Reflect.getResourceDrawable(mContext, mResId);
                } else if (TextUtils.equals(resType, "color")) {
                    Integer color = Reflect.getResourceColor(mContext, mResId);
                    if (color != null) {
                        result = new ColorDrawable(color);
                    }
                }
            }

            if (result != null && mColorTint != 0) {
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // drawables that share the same resource.
                result.mutate();
                ViewUtil.tintDrawableWithColor(result, mColorTint);
            }
            return result;
        }
    }
}
