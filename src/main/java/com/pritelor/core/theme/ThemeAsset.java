/*
 * Keeps a process-wide registry of named, typed theme values: defaults, optional overrides read
 * from a database table, and name aliases that lookups follow. reload builds the product-specific
 * ThemeCommon subclass found by reflection, or ThemeCommon itself, and calls define() on it.
 * registerDefault, aliasDefault and registerFallback fill the default map and the alias table.
 * reloadCustom reads the theme table, keeps the most specific row per name, parses each row into a
 * typed value and swaps in a new CUSTOM_ASSETS map only when something changed. Lookups through
 * rawAsset, validAsset and edgeInsetsWithSizeFallback try the custom value before the default at
 * each step of an alias chain, unless custom values are disabled.
 */
package com.pritelor.core.theme;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.Util;
import com.selbero.azimov.Controller;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each instance pairs one type code and name with either a value or a url; apart from mFallback
 * nothing changes after construction, and the static maps below hold the instances that lookups
 * return.
 */
public class ThemeAsset {
    private static final String ALL = "all";
    private static final String ANDROID = "android";

    /**
     * OS codes rise with specificity: reloadCustom keeps the row with the larger code, so an
     * android row (2) beats an all row (1) for the same name.
     */
    private static final int OS_IGNORE = 0;
    private static final int OS_ALL = 1;
    private static final int OS_ANDROID = 2;

    private static final String TAG = "eb.ThemeAsset";

    /**
     * Resolution codes are also ranked by value when choosing rows, and each one indexes
     * RESOLUTION_SCALES, so that array needs an entry for every code up to RES_XXHDPI (5).
     */
    private static final int RES_IGNORE = 0;
    private static final int RES_ALL = 1;
    private static final int RES_MDPI = 2;
    private static final int RES_HDPI = 3;
    private static final int RES_XHDPI = 4;
    private static final int RES_XXHDPI = 5;

    private static final String DIMEN = "dimen";
    private static final String DIMENSION = "dimension";
    private static final String FLAG = "flag";
    private static final String TEXT_ALIGNMENT = "text_alignment";
    private static final String LEFT = "left";
    private static final String CENTER = "center";
    private static final String RIGHT = "right";
    private static final String CELL_SELECTION_STYLE = "cell_selection_style";
    private static final String ANIMATION = "animation";
    private static final String INSETS = "insets";
    private static final String SIZE = "size";
    private static final String STRING = "string";
    private static final String FONT = "font";
    private static final String IMAGE = "image";
    private static final String EMBEDDED = "embedded";
    private static final String COLOR = "color";

    /**
     * One scale per resolution code, read as RESOLUTION_SCALES[res] and passed on to embedded
     * animations through ThemeAssetRow.scale.
     */
    private static final int[] RESOLUTION_SCALES = { 1, 1, 1, 1, 1, 1 };

    private final int mType;
    private final String mName;
    /**
     * Set only by the constructor that takes a String third argument; the lookup methods below
     * read mValue, not this.
     */
    private final String mUrl;
    /**
     * The typed payload returned by validAsset and defaultAsset; it can be null, and callers then
     * cannot tell it apart from a missing or mistyped asset.
     */
    private final Object mValue;
    /**
     * Name of another asset, set after construction by registerFallback, which is why it is not
     * final.
     */
    private String mFallback;

    /**
     * When true, rawAsset behaves as if CUSTOM_ASSETS were empty without clearing it, so turning
     * it back off restores the overrides.
     */
    private static boolean CUSTOM_ASSETS_DISABLED;

    private static final HashMap<String, ThemeAsset> DEFAULT_ASSETS = new HashMap<>();
    /**
     * Not final because reloadCustom replaces the whole map with a freshly built one when anything
     * changed instead of editing it in place; customize and resetToDefaults act on whichever map
     * is current.
     */
    private static HashMap<String, ThemeAsset> CUSTOM_ASSETS = new HashMap<>();
    /**
     * Maps an asset name to another name; lookups follow the chain one link at a time until some
     * map yields an asset or the chain ends.
     */
    private static final HashMap<String, String> ALIASES = new HashMap<>();

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ACTIVITY_INDICATOR_STYLE = 1;
    public static final int TYPE_ANIMATION = 2;
    public static final int TYPE_CELL_SELECTION_STYLE = 3;
    public static final int TYPE_COLOR = 4;
    public static final int TYPE_DIMENSION = 5;
    public static final int TYPE_FLAG = 6;
    public static final int TYPE_FONT_INSTANCE = 7;
    public static final int TYPE_FONT_SPEC = 8;
    public static final int TYPE_IMAGE = 9;
    public static final int TYPE_INSETS = 10;
    public static final int TYPE_SIZE = 11;
    public static final int TYPE_STRING = 12;
    public static final int TYPE_TEXT_ALIGNMENT = 13;

    // Min and max values are inclusive
    private static final int MIN_ACTIVITY_INDICATOR_STYLE = 0;
    private static final int MAX_ACTIVITY_INDICATOR_STYLE = 2;
    private static final int MIN_CELL_SELECTION_STYLE = 0;
    private static final int MAX_CELL_SELECTION_STYLE = 2;
    private static final int MIN_TEXT_ALIGNMENT = 0;
    private static final int MAX_TEXT_ALIGNMENT = 2;

    /**
     * Returns null when Controller has no context, since instanceof is false for null; otherwise
     * getResourceEntryName throws if the id is not a resource.
     */
    public static String getResourceEntryName(int resourceResId) {
        String resourceEntryName = null;
        Context context = Controller.getContext();

        if (context instanceof Context) {
            resourceEntryName = context.getResources().getResourceEntryName(resourceResId);
        }

        return resourceEntryName;
    }

    public static void disableCustomAssets(boolean disabled) {
        CUSTOM_ASSETS_DISABLED = disabled;
    }

    /**
     * Gives the readable form of a type code for log messages; unknown codes are logged and, like
     * TYPE_UNKNOWN, yield an empty string rather than null.
     */
    @NonNull
    public static String typeName(int type) {
        switch (type) {
            case TYPE_ACTIVITY_INDICATOR_STYLE: return "activity indicator style";
            case TYPE_ANIMATION: return ANIMATION;
            case TYPE_CELL_SELECTION_STYLE: return "cell selection style";
            case TYPE_COLOR: return COLOR;
            case TYPE_DIMENSION: return DIMENSION;
            case TYPE_FLAG: return FLAG;
            case TYPE_FONT_INSTANCE: return "font instance";
            case TYPE_FONT_SPEC: return "font spec";
            case TYPE_IMAGE: return IMAGE;
            case TYPE_INSETS: return INSETS;
            case TYPE_SIZE: return SIZE;
            case TYPE_STRING: return STRING;
            case TYPE_TEXT_ALIGNMENT: return "text alignment";
            case TYPE_UNKNOWN: return "";
            default: {
                Log.e(TAG, "unknown type: " + type);
                return "";
            }
        }
    }

    /**
     * Used when the third argument's static type is anything but String, for example an Integer
     * color or a ThemeImage, so the value lands in mValue.
     */
    ThemeAsset(final int type, final String name, final Object value) {
        this(type, name, null, value);
    }

    /**
     * Java picks this overload over the Object one whenever the third argument is typed String,
     * including a bare null literal, which stores the text in mUrl and leaves mValue null.
     */
    ThemeAsset(final int type, final String name, final String url) {
        this(type, name, url, null);
    }

    ThemeAsset(final int type, final String name, final String url, final Object value) {
        mType = type;
        mName = name;
        mUrl = url;
        mValue = value;
    }

    /**
     * Checks a candidate value against this asset's type and logs why it fails; both font types
     * accept anything, null included, TYPE_UNKNOWN rejects everything, and a code missing from the
     * switch falls through to true. Range checks use the inclusive MIN and MAX constants, so an
     * Integer 3 for text alignment is refused while 2 passes.
     */
    private boolean validateValue(Object value) {
        switch (mType) {
            case TYPE_UNKNOWN: return false;
            case TYPE_ACTIVITY_INDICATOR_STYLE: {
                if (value instanceof Integer) {
                    if (! (((Integer) value) >= MIN_ACTIVITY_INDICATOR_STYLE &&
                            ((Integer) value) <= MAX_ACTIVITY_INDICATOR_STYLE)) {
                        Log.e(TAG, mName + ":" + value + " is out of range for " + typeName(mType));
                        return false;
                    }
                } else {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_ANIMATION: {
                if (! (value instanceof ThemeAnimation)) {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_CELL_SELECTION_STYLE: {
                if (value instanceof Integer) {
                    if (! (((Integer) value) >= MIN_CELL_SELECTION_STYLE &&
                            ((Integer) value) <= MAX_CELL_SELECTION_STYLE)) {
                        Log.e(TAG, mName + ":" + value + " is out of range for " + typeName(mType));
                        return false;
                    }
                } else {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_COLOR: {
                if (! (value instanceof Integer)) {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_DIMENSION: {
                if (! (value instanceof Number)) {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_FLAG: {
                if (value instanceof Number) {
                    // A flag may arrive as any Number, so it is truncated first: Float 1.0 becomes
                    // 1 and passes, while 2.5 becomes 2 and is refused.
                    final int iv = ((Number) value).intValue();
                    if (iv != 0 && iv != 1) {
                        Log.e(TAG, mName + ":" + value + " is out of range for " + typeName(mType));
                        return false;
                    }
                } else {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_FONT_INSTANCE: break;
            case TYPE_FONT_SPEC: break;
            case TYPE_IMAGE: {
                if (! (value instanceof ThemeImage)) {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_INSETS: {
                if (! (value instanceof RectF)) {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_SIZE: {
                if (! (value instanceof PointF)) {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_STRING: {
                if (! (value instanceof String)) {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
            case TYPE_TEXT_ALIGNMENT: {
                if (value instanceof Integer) {
                    if (! (((Integer) value) >= MIN_TEXT_ALIGNMENT &&
                            ((Integer) value) <= MAX_TEXT_ALIGNMENT)) {
                        Log.e(TAG, mName + ":" + value + " is out of range for " + typeName(mType));
                        return false;
                    }
                } else {
                    Log.e(TAG, mName + ":" + value + " is not " + typeName(mType));
                    return false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * Adds or replaces the default for name; a replacement is a new instance, so a fallback set
     * earlier by registerFallback for that name is lost.
     */
    public static void registerDefault(int type, String name, Object object) {
        // Only debug builds run this check; it warns when an animation's or image's url is itself
        // the key of another default under a different name, meaning a name was registered as if
        // it were a value instead of being aliased.
        if (Util.isDebugBuild()) {
            // Check for bad assets
            switch (type) {
                case TYPE_ANIMATION: {
                    if (DEFAULT_ASSETS.containsKey(((ThemeAnimation) object).getUrl()) &&
                            ! name.equals(((ThemeAnimation) object).getUrl())) {
                        Log.e(TAG, "Looks like we tried to use a key as a value, should be " +
                                "using DEFINE_ALIAS for this.");
                    }
                    break;
                }
                case TYPE_IMAGE: {
                    if (DEFAULT_ASSETS.containsKey(((ThemeImage) object).url()) &&
                            ! name.equals(((ThemeImage) object).url())) {
                        Log.e(TAG, "Looks like we tried to use a key as a value, should be " +
                                "using DEFINE_ALIAS for this.");
                    }
                    break;
                }
            }
        }

        DEFAULT_ASSETS.put(name, new ThemeAsset(type, name, object));
    }

    /**
     * Records that assetName resolves to otherName. The loop only walks existing aliases to warn
     * when no default is reachable, and nullOk silences that warning; the unresolved otherName is
     * what gets stored, so the chain is followed again at every lookup and later changes along it
     * take effect.
     */
    public static void aliasDefault(String assetName, String otherName, boolean nullOk) {

        String currentName = otherName;

        ThemeAsset asset = DEFAULT_ASSETS.get(currentName);
        while (asset == null && ALIASES.containsKey(currentName)) {
            currentName = ALIASES.get(currentName);
            asset = DEFAULT_ASSETS.get(currentName);
        }

        if (asset == null && ! nullOk) {
            Log.e(TAG, "Asset " + otherName + " does not exist when aliasing " + assetName);
        }

        // Stored even when the target was not found, so an alias may be declared before its target
        // is registered.
        ALIASES.put(assetName, otherName);
    }

    /**
     * Needs the default to be registered first, otherwise it only logs; just the name is stored,
     * not the fallback's value.
     */
    public static void registerFallback(String assetName, String fallbackName) {
        ThemeAsset asset = DEFAULT_ASSETS.get(assetName);

        if (asset == null) {
            Log.e(TAG, "Can't find " + assetName);
        } else {
            asset.mFallback = fallbackName;
        }
    }

    /**
     * Writes straight into the current custom map with no type check; the entry lasts until
     * resetToDefaults or until reloadCustom swaps in a new map.
     */
    public static void customize(int type, String name, Object object) {
        CUSTOM_ASSETS.put(name, new ThemeAsset(type, name, object));
    }

    /**
     * Empties the current custom map in place; defaults and aliases stay.
     */
    public static void resetToDefaults() {
        CUSTOM_ASSETS.clear();
    }

    /**
     * Resolves a key to the asset to use, or null. For ALIASES a→b and b→c and key a, the order is
     * custom a, default a, custom b, default b, custom c, default c, stopping at the first hit, so
     * a default under the key itself beats a custom value under an alias.
     */
    @Nullable
    public static ThemeAsset rawAsset(String key) {
        ThemeAsset result = CUSTOM_ASSETS_DISABLED ? null : CUSTOM_ASSETS.get(key);
        if (result == null) {
            result = DEFAULT_ASSETS.get(key);
        }

        String alias = ALIASES.get(key);

        while (alias != null && result == null) {
            result = CUSTOM_ASSETS_DISABLED ? null : CUSTOM_ASSETS.get(alias);

            if (result == null) {
                result = DEFAULT_ASSETS.get(alias);
            }

            alias = ALIASES.get(alias);
        }

        return result;
    }

    /**
     * Returns the value only when the resolved asset has exactly the requested type; a mismatch is
     * logged and treated as absent, and no further alias is tried because rawAsset already stopped
     * at its first hit.
     */
    @Nullable
    public static Object validAsset(String key, int type) {
        ThemeAsset result = rawAsset(key);

        if (result != null) {
            if (result.mType != type) {
                Log.e(TAG, "Asset " + key + " is not " + typeName(type) + ", is " + typeName(result.mType));
                result = null;
            }
        }

        return result == null ? null : result.mValue;
    }

    /**
     * Reads an insets asset, or turns a size asset into insets: a size (8, 4) becomes left 8, top
     * 4, right 8, bottom 4, so x goes on the horizontal edges and y on the vertical ones.
     */
    public static RectF edgeInsetsWithSizeFallback(String key) {
        ThemeAsset asset = rawAsset(key);

        if (asset != null) {
            if (asset.mType == TYPE_INSETS) {
                // Hands out the stored RectF reference itself.
                return (RectF) asset.mValue;
            } else if (asset.mType == TYPE_SIZE) {
                final PointF size = (PointF) asset.mValue;
                return new RectF(size.x, size.y, size.x, size.y);
            } else {
                Log.e(TAG, "Asset " + key + " is not " + typeName(TYPE_INSETS) + " or " +
                        typeName(TYPE_SIZE) + ", is " + typeName(asset.mType));
            }
        }

        // Missing or wrongly typed assets give the shared all-zero rectangle, the same instance on
        // every call.
        return EMPTY_RECTF;
    }

    /**
     * Declared after its use, which is fine for a static field: it is initialised when the class
     * loads, before any method here runs.
     */
    private static final RectF EMPTY_RECTF = new RectF();

    /**
     * Same alias resolution as rawAsset with custom values left out, plus the type check of
     * validAsset, so it shows what a name means without any override.
     */
    public static Object defaultAsset(String key, int type) {
        ThemeAsset result = DEFAULT_ASSETS.get(key);

        String alias = ALIASES.get(key);

        while (alias != null && result == null) {
            result = DEFAULT_ASSETS.get(alias);

            alias = ALIASES.get(alias);
        }

        if (result != null) {
            if (result.mType != type) {
                Log.e(TAG, "Asset " + key + " is not " + typeName(type) + ", is " + typeName(result.mType));
                result = null;
            }
        }

        return result == null ? null : result.mValue;
    }

    /**
     * Repopulates the defaults without clearing them first, so names registered again are
     * overwritten and names from earlier runs stay.
     */
    public static void reload(final Context context) {
        // First try the product-specific theme class, then fall back to the common theme
        final String productClassName = context.getPackageName() + '.' + "ThemeProduct";
        Class<?> clazz = null;
        try {
            // A missing class throws here; the exception is logged, clazz stays null, and the
            // common theme is used below.
            clazz = Class.forName(productClassName);
        } catch (Exception e) {
            Log.e(TAG, "Class.forName: " + productClassName, e);
        }

        if (clazz == null) {
            Log.w(TAG, "No custom theme defined: " + productClassName);
        } else {
            try {
                // The product class must declare a constructor taking a Context; setAccessible
                // lets that constructor be non-public.
                final Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);

                // The product class must be a ThemeCommon; a wrong type, a missing constructor or
                // an exception thrown from define is caught below, and the common theme is then
                // defined as well.
                final ThemeCommon obj = (ThemeCommon) constructor.newInstance(context);
                obj.define();

                // Skips the common theme once the product theme has been defined.
                return;
            } catch (Exception e) {
                Log.e(TAG, "runConstructor", e);
            }
        }

        final ThemeCommon obj = new ThemeCommon();
        obj.define();
    }

    /*********************************************************************
     * Custom asset handling
     */

    public interface ReloadCustomListener {
        /**
         * Called at the end of reloadCustom with the same flag the method returns; not called when
         * there is no schedule database.
         */
        public void onReloadCustomFinished(boolean assetsChanged);
    }

    /**
     * One row of the theme table after its os, resolution and type are parsed; reloadCustom keeps
     * one per name and hands it to applyCustom.
     */
    private static class ThemeAssetRow {
        public final int type;
        public final int os;
        public final int res;
        @NonNull
        public final String name;
        @Nullable
        String value;
        /**
         * Blob bytes, read only when value equals EMBEDDED.
         */
        @Nullable
        byte[] embedded;
        public final float scale;

        ThemeAssetRow(int type, int os, int res, @NonNull String name, @Nullable String value,
                @Nullable byte[] embedded, float scale) {
            this.type = type;
            this.os = os;
            this.res = res;
            this.name = name;
            this.value = value;
            this.embedded = embedded;
            this.scale = scale;
        }
    }

    /**
     * Exact, case-sensitive match; anything else ranks lowest as OS_IGNORE, and the query already
     * limits os to these two words.
     */
    private static int parseOs(final String os) {
        if (ALL.equals(os)) {
            return OS_ALL;
        } else if (ANDROID.equals(os)) {
            return OS_ANDROID;
        }
        return OS_IGNORE;
    }

    /**
     * Lowercases before comparing, so ALL matches too; only all is recognised, and every other
     * value, null included, becomes RES_IGNORE.
     */
    private static int parseResolution(String res) {
        String resolution = res == null ? null : res.toLowerCase();

        if (ALL.equals(resolution)) {
            return RES_ALL;
        }
        return RES_IGNORE;
    }

    private static Integer parseActivityIndicatorStyle(String value) {
        return null;
    }

    private static Integer parseCellSelectionStyle(String value) {
        return null;
    }

    /**
     * True for the two prefixes parseColor rewrites; null gives false.
     */
    private static boolean isColorUrl(String value) {
        return value != null && (value.startsWith("#") || value.startsWith("0x"));
    }

    /**
     * Parse color values.
     *
     * Currently supported prefixes are:
     * - #
     * - 0x
     *
     * @param value is the color expressed as a string.
     * @return the color as an integer or null.
     */
    public static Integer parseColor(@Nullable String value) {
        Integer result = null;

        // Null and empty strings return null without logging.
        if (value != null && value.length() != 0) {
            // Both prefix forms end up as the # form and bare text gets a # added: 0xFF0000 and
            // FF0000 both become #FF0000. Only a lowercase 0x is recognised, so 0XFF0000 becomes
            // #0XFF0000 and fails to parse.
            if (value.startsWith("0x")) {
                value = "#" + value.substring(2);
            } else if (! value.startsWith("#")) {
                value = "#" + value;
            }

            // Color.parseColor throws IllegalArgumentException for text it cannot read; that is
            // logged and null is returned instead.
            try {
                result = Color.parseColor(value);
            } catch (Exception e) {
                Log.e(TAG, "Could not parse color: " + value, e);
            }
        }

        return result;
    }
    
    /**
     * Expects exactly four comma-separated numbers in RectF order left, top, right, bottom, as in
     * 1,2,3,4. Any other count gives null without logging; split drops trailing empty parts, so
     * 1,2,3, counts as three. A bad number is logged and gives null.
     */
    private static RectF parseInsets(String value) {
        RectF result = null;

        if (value != null) {
            final String[] tokens = value.split(",");

            if (tokens.length == 4) {
                try {
                    result = new RectF(
                            Float.parseFloat(tokens[0]),
                            Float.parseFloat(tokens[1]),
                            Float.parseFloat(tokens[2]),
                            Float.parseFloat(tokens[3]));
                } catch (Exception e) {
                    Log.e(TAG, "Could not parse insets: " + value, e);
                }
            }
        }

        return result;
    }

    /**
     * Expects x,y, so 320,44 gives PointF(320, 44); a different number of parts gives null
     * silently and a bad number is logged.
     */
    private static PointF parseSize(String value) {
        PointF result = null;

        if (value != null) {
            final String[] tokens = value.split(",");

            if (tokens.length == 2) {
                try {
                    result = new PointF(
                            Float.parseFloat(tokens[0]),
                            Float.parseFloat(tokens[1]));
                } catch (Exception e) {
                    Log.e(TAG, "Could not parse size: " + value, e);
                }
            }
        }

        return result;
    }

    /**
     * Returns a Float, so 12 parses as 12.0f; null or empty gives null silently and bad text is
     * logged.
     */
    private static Number parseDimen(String value) {
        if (value != null && value.length() > 0) {
            try {
                return Float.valueOf(value);
            } catch (Exception e) {
                Log.e(TAG, "Could not parse dimen: " + value, e);
            }
        }

        return null;
    }

    /**
     * Any integer other than 0 counts as set, so 5 becomes 1; text such as true is not an integer,
     * is logged and gives null.
     */
    private static Number parseFlag(String value) {
        if (value != null && value.length() > 0) {
            try {
                final int iv = Integer.parseInt(value);
                return Integer.valueOf(iv == 0 ? 0 : 1);
            } catch (Exception e) {
                Log.e(TAG, "Could not parse flag: " + value, e);
            }
        }
        
        return null;
    }

    /**
     * Case-sensitive: left, center and right map to 0, 1 and 2, matching the inclusive text
     * alignment range. Null and empty give null silently; other text is logged.
     */
    private static Number parseTextAlignment(String value) {
        Integer result = null;
        
        if (LEFT.equals(value)) {
            result = Integer.valueOf(0);
        } else if (CENTER.equals(value)) {
            result = Integer.valueOf(1);
        } else if (RIGHT.equals(value)) {
            result = Integer.valueOf(2);
        } else if (value != null && value.length() > 0) {
            Log.e(TAG, "Could not parse text alignment: " + value);
        }
        
        return result;
    }
    
    private static ThemeFontInstance parseFont(String value) {
        return null;
    }

    /**
     * Maps the table's type text to a code: dimen and dimension both mean TYPE_DIMENSION, and font
     * means TYPE_FONT_INSTANCE. No text maps to activity indicator style or font spec, and
     * unmatched text gives TYPE_UNKNOWN, which reloadCustom skips.
     */
    private static int parseType(String value) {
        int type = TYPE_UNKNOWN;

        if (ANIMATION.equals(value)) {
            type = TYPE_ANIMATION;
        } else if (CELL_SELECTION_STYLE.equals(value)) {
            type = TYPE_CELL_SELECTION_STYLE;
        } else if (COLOR.equals(value)) {
            type = TYPE_COLOR;
        } else if (DIMEN.equals(value) || DIMENSION.equals(value)) {
            type = TYPE_DIMENSION;
        } else if (FLAG.equals(value)) {
            type = TYPE_FLAG;
        } else if (FONT.equals(value)) {
            type = TYPE_FONT_INSTANCE;
        } else if (IMAGE.equals(value)) {
            type = TYPE_IMAGE;
        } else if (INSETS.equals(value)) {
            type = TYPE_INSETS;
        } else if (SIZE.equals(value)) {
            type = TYPE_SIZE;
        } else if (STRING.equals(value)) {
            type = TYPE_STRING;
        } else if (TEXT_ALIGNMENT.equals(value)) {
            type = TYPE_TEXT_ALIGNMENT;
        } else if (value != null && value.length() > 0) {
            Log.e(TAG, "Could not parse text alignment: " + value);
        }

        return type;
    }

    /**
     * The scheme check is case-sensitive, and null is not http.
     */
    private static final boolean isHttp(final String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    /**
     * Parses one row into a typed asset, puts it into dict (the map being built, not
     * CUSTOM_ASSETS) and reports whether it differs from the asset now in CUSTOM_ASSETS under the
     * same name. When parsing yields null for color, dimension, flag, font, insets, size or text
     * alignment, nothing goes into dict, so after a swap that name falls back to its default.
     */
    private static boolean applyCustom(final Context context, final ThemeAssetRow row, final HashMap<String, ThemeAsset> dict) {
        boolean assetsChanged = false;
        final String name = row.name;
        final String value = row.value;
        final int type = row.type;

        ThemeAsset oldAsset = CUSTOM_ASSETS.get(name);
        switch (type) {
            case TYPE_ACTIVITY_INDICATOR_STYLE:
                Number style = parseActivityIndicatorStyle(value);
                // The ternary covers the whole || test: with no old asset or no old value, it is a
                // change only if the new value is non-null; otherwise it is a change when equals
                // fails, so a null new value also counts. The same test is repeated for each
                // parsed type below.
                if (oldAsset == null || oldAsset.mValue == null ? style != null : ! oldAsset.mValue.equals(style)) {
                    assetsChanged = true;
                }
                dict.put(name, new ThemeAsset(type, name, style));
                break;
            case TYPE_ANIMATION:
                if (value != null && value.length() > 0) {
                    // Embedded data counts as a change every time, since the bytes are not
                    // compared; with no blob, nothing is stored.
                    if (EMBEDDED.equals(value)) {
                        assetsChanged = true;
                        if (row.embedded != null) {
                            dict.put(name, new ThemeAsset(type, name, new ThemeAnimation(row.embedded, row.scale, name)));
                        }
                    } else if (isHttp(value)){
                        assetsChanged = oldAsset == null ?
                                row.embedded != null :
                                ! value.equals(((ThemeAnimation) oldAsset.mValue).getUrl());

                        if (row.embedded != null) {
                            dict.put(name, new ThemeAsset(type, name, new ThemeAnimation(row.embedded, row.scale, name)));
                        }
                    } else {
                        // Any other text becomes the animation's url and is compared with the old
                        // one.
                        assetsChanged = oldAsset == null ||
                                ! value.equals(((ThemeAnimation) oldAsset.mValue).getUrl());

                        dict.put(name, new ThemeAsset(type, name, new ThemeAnimation(value, name)));
                    }
                } else {
                    // Null or empty value: a change only if an override existed, and nothing goes
                    // into dict, so the default returns.
                    assetsChanged = oldAsset != null;
                }
                break;
            case TYPE_CELL_SELECTION_STYLE:
                Integer cellSelectionStyle = parseCellSelectionStyle(value);
                if (oldAsset == null || oldAsset.mValue == null ? cellSelectionStyle != null : ! oldAsset.mValue.equals(cellSelectionStyle)) {
                    assetsChanged = true;
                }
                dict.put(name, new ThemeAsset(type, name, cellSelectionStyle));
                break;
            case TYPE_COLOR:
                Integer color = null;
                if (value == null) {
                    color = null;
                } else {
                    color = parseColor(value);
                }
                // Example: an old value 0xFFFF0000 and new text #FF0000 parse to the same int, so
                // equals holds and no change is reported.
                if (oldAsset == null || oldAsset.mValue == null ? color != null : ! oldAsset.mValue.equals(color)) {
                    assetsChanged = true;
                }
                if (color != null) {
                    dict.put(name, new ThemeAsset(type, name, color));
                }
                break;
            case TYPE_DIMENSION:
                Number dimen = parseDimen(value);
                if (oldAsset == null || oldAsset.mValue == null ? dimen != null : ! oldAsset.mValue.equals(dimen)) {
                    assetsChanged = true;
                }
                if (dimen != null) {
                    dict.put(name, new ThemeAsset(type, name, dimen));
                }
                break;
            case TYPE_FLAG:
                Number flag = parseFlag(value);
                if (oldAsset == null || oldAsset.mValue == null ? flag != null : ! oldAsset.mValue.equals(flag)) {
                    assetsChanged = true;
                }
                if (flag != null) {
                    dict.put(name, new ThemeAsset(type, name, flag));
                }
                break;
            case TYPE_FONT_INSTANCE:
                ThemeFontInstance font = parseFont(value);
                if (oldAsset == null || oldAsset.mValue == null ? font != null : ! oldAsset.mValue.equals(font)) {
                    assetsChanged = true;
                }
                if (font != null) {
                    dict.put(name, new ThemeAsset(type, name, font));
                }
                break;
            case TYPE_IMAGE:

                if (value != null && value.length() > 0) {
                    if (EMBEDDED.equals(value)) {
                        assetsChanged = true;
                        if (row.embedded != null) {
                            // The bytes are decoded into a bitmap and wrapped as a drawable with
                            // the context's resources, which is why applyCustom takes a Context.
                            Drawable embedded = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(row.embedded, 0, row.embedded.length));
                            dict.put(name, new ThemeAsset(type, name, new ThemeImage(embedded, name)));
                        }
                    } else if (isHttp(value)){
                        assetsChanged = oldAsset == null ?
                                row.embedded != null :
                                ! value.equals(((ThemeImage) oldAsset.mValue).url());

                        if (row.embedded != null) {
                            Drawable embedded = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(row.embedded, 0, row.embedded.length));
                            dict.put(name, new ThemeAsset(type, name, new ThemeImage(embedded, name)));
                        }
                    } else {
                        assetsChanged = oldAsset == null || ! value.equals(((ThemeImage) oldAsset.mValue).url());

                        dict.put(name, new ThemeAsset(type, name, new ThemeImage(value, name)));
                    }
                } else {
                    assetsChanged = oldAsset != null;
                }
                break;
            case TYPE_INSETS:
                RectF insets = parseInsets(value);
                if (oldAsset == null || oldAsset.mValue == null ? insets != null : ! oldAsset.mValue.equals(insets)) {
                    assetsChanged = true;
                }
                if (insets != null) {
                    dict.put(name, new ThemeAsset(type, name, insets));
                }
                break;
            case TYPE_SIZE:
                PointF size = parseSize(value);
                if (oldAsset == null || oldAsset.mValue == null ? size != null : ! oldAsset.mValue.equals(size)) {
                    assetsChanged = true;
                }
                if (size != null) {
                    dict.put(name, new ThemeAsset(type, name, size));
                }
                break;
            case TYPE_STRING:
                if (oldAsset == null || oldAsset.mValue == null ? value != null : ! oldAsset.mValue.equals(value)) {
                    assetsChanged = true;
                }
                dict.put(name, new ThemeAsset(type, name, value));
                break;
            case TYPE_TEXT_ALIGNMENT:
                Number alignment = parseTextAlignment(value);
                if (oldAsset == null || oldAsset.mValue == null ? alignment != null : ! oldAsset.mValue.equals(alignment)) {
                    assetsChanged = true;
                }
                if (alignment != null) {
                    dict.put(name, new ThemeAsset(type, name, alignment));
                }
                break;
        }
        return assetsChanged;
    }
    
    /**
     * Rebuilds the custom overrides from the theme table of the schedule database. The
     * assetsChanged argument lets a caller force a change, since every row's result is OR-ed into
     * it. Returns false without calling the listener when there is no database.
     */
    public static boolean reloadCustom(final Context context, boolean assetsChanged, ReloadCustomListener listener) {
        final EventbaseDB db = Model.sharedInstance().getScheduleDb();
        if (db == null) {
            return false;
        }

        // Keep a single row for each asset name, preferring the most specific os and resolution
        final HashMap<String, ThemeAssetRow> rows = new HashMap<>();
        // Without the table no rows are read, so every existing custom name counts as removed
        // below.
        if (db.tableExists("theme")) {
            Cursor cursor = null;
            try {
                // Only all and android rows are selected, so parseOs yields OS_ALL or OS_ANDROID
                // for each of them.
                cursor = db.query("SELECT os, resolution, name, type, value, embedded FROM theme WHERE (os = 'all' OR os = 'android')");
                while (cursor.moveToNext()) {
                    final String osString = SqliteDB.string(cursor, 0, null);
                    final String resString = SqliteDB.string(cursor, 1, null);
                    final String name = SqliteDB.string(cursor, 2, null);
                    final String typeString = SqliteDB.string(cursor, 3, null);
                    final String value = SqliteDB.string(cursor, 4, null);

                    // Rows with an unrecognised type or no name are dropped before ranking, so
                    // they never displace a valid row.
                    int type = parseType(typeString);
                    if (type == TYPE_UNKNOWN) {
                        Log.e(TAG, "Unknown asset type: " + typeString);
                        continue;
                    } else if (name == null) {
                        Log.e(TAG, "Nameless asset type: " + typeString);
                        continue;
                    }

                    ThemeAssetRow row = rows.get(name);

                    // Example for one name: rows (all, all), (android, another resolution) and
                    // (android, all) rank (1,1), (2,0) and (2,1); each later one wins. A row whose
                    // rank equals the kept one is ignored, so the first seen stays.
                    final int os = parseOs(osString);
                    final int res = parseResolution(resString);
                    if (row == null || (os > row.os || (os == row.os && res > row.res))) {
                        // The whole row is replaced, type included; the blob is read only for
                        // embedded values, and the scale comes from RESOLUTION_SCALES at the
                        // resolution code.
                        row = new ThemeAssetRow(
                                type,
                                os,
                                res,
                                name,
                                value,
                                EMBEDDED.equals(value) ? SqliteDB.blob(cursor, 5) : null,
                                RESOLUTION_SCALES[res]);
                        rows.put(name, row);
                    }
                }
            } catch (Exception e) {
                // A query failure is logged, and the rows gathered so far are still applied below.
                Log.e(TAG, Log.currentMethodName() + " query", e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Log.e(TAG, Log.currentMethodName() + " close", e);
                    }
                }
            }
        }

        final HashMap<String, ThemeAsset> dict = new HashMap<>();
        final ArrayList<ThemeAssetRow> deferred = new ArrayList<>();
        // Rows are applied into a fresh dict while CUSTOM_ASSETS still holds the previous values,
        // so applyCustom can compare against them.
        for (ThemeAssetRow row : rows.values()) {
            // Rows whose value is an http or https url are set aside in deferred rather than
            // passed to applyCustom.
            if (isHttp(row.value)) {
                deferred.add(row);
            } else {
                assetsChanged |= applyCustom(context, row, dict);
            }
        }

        // A name that had a custom asset but now has no row at all is a removal that applyCustom
        // never sees, so it is flagged here.
        if (! rows.keySet().containsAll(CUSTOM_ASSETS.keySet())) {
            assetsChanged = true;
        }

        // The new map replaces the old one only on a change; otherwise the old map stays,
        // including entries added through customize.
        if (assetsChanged) {
            CUSTOM_ASSETS = dict;
        }
        if (listener != null) {
            listener.onReloadCustomFinished(assetsChanged);
        }
        return assetsChanged;
    }
}
