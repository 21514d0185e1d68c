/*
 * Name lookups turn a name into an id through getIdentifier in the app's own package, then share
 * the id path, which takes id 0 as absent and turns Resources.NotFoundException into a logged
 * warning and null. Color and drawable lookups use the caller's context. String, integer and
 * dimension lookups use the context of the core model's shared instance instead. Integer lookup
 * tries type "integer" first and falls back to "dimen".
 */
package com.selbero.azimov.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import com.selbero.azimov.util.Log;

/**
 * Looks up the app's resources by id or by entry name; a missing resource gives null.
 */
public final class Reflect {
    private static final String TAG = "eb.Reflect";

    private Reflect() {
    }

    @NonNull
    private static Context getContext() {
        return com.pritelor.core.model.Model.sharedInstance().getContext();
    }

    /**
     * The id of the app resource of that name and type, or 0
     */
    private static int getIdentifier(@NonNull Context context, @Nullable String name, @NonNull String type) {
        // A null or empty name short-circuits to 0, the same value Resources.getIdentifier gives
        // for an unknown name, so callers test a single value.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Nullable
    public static Integer getResourceColor(@NonNull Context context, @ColorRes int resId) {
        // Id 0 is never a real resource, so it stands both for an id the caller lacks and for a
        // name lookup that found nothing.
        if (resId == 0) {
            return null;
        }
        try {
            return ContextCompat.getColor(context, resId);
        } catch (Resources.NotFoundException e) {
            // The id lookup succeeded but the resource cannot be read, e.g. an id of another type;
            // the miss is logged and reported as null.
            Log.w(TAG, "No color " + resId);
            return null;
        }
    }

    @Nullable
    public static Integer getResourceColor(@NonNull Context context, @Nullable String name) {
        return getResourceColor(context, getIdentifier(context, name, "color"));
    }

    @Nullable
    public static Drawable getResourceDrawable(@NonNull Context context, @DrawableRes int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return ContextCompat.getDrawable(context, resId);
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "No drawable " + resId);
            return null;
        }
    }

    @Nullable
    public static Drawable getResourceDrawable(@NonNull Context context, @Nullable String name) {
        return getResourceDrawable(context, getIdentifier(context, name, "drawable"));
    }

    @Nullable
    public static String getResourceString(@Nullable String name) {
        final Context context = getContext();
        final int id = getIdentifier(context, name, "string");
        return id == 0 ? null : context.getString(id);
    }

    /**
     * An integer resource of that name, else a dimension resource in whole pixels
     */
    @Nullable
    public static Integer getResourceInt(@Nullable String name) {
        final Context context = getContext();
        int id = getIdentifier(context, name, "integer");
        if (id != 0) {
            // When an integer and a dimension share the name, the integer wins.
            return context.getResources().getInteger(id);
        }
        id = getIdentifier(context, name, "dimen");
        // Rounded to whole pixels: 16dp at density 2 gives 32.
        return id == 0 ? null : context.getResources().getDimensionPixelSize(id);
    }

    /**
     * A dimension resource of that name, in pixels
     */
    @Nullable
    public static Float getResourceFloat(@Nullable String name) {
        final Context context = getContext();
        final int id = getIdentifier(context, name, "dimen");
        // Keeps the fraction: 1.5dp at density 1.5 gives 2.25.
        return id == 0 ? null : context.getResources().getDimension(id);
    }

    /**
     * Sets the view's background; a null drawable removes it, a null view is ignored
     */
    public static void setViewBackgroundDrawable(@Nullable View view, @Nullable Drawable drawable) {
        if (view != null) {
            // ViewCompat picks the background setter the platform level supports.
            ViewCompat.setBackground(view, drawable);
        }
    }
}
