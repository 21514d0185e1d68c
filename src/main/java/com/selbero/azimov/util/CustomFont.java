package com.selbero.azimov.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * The app's own fonts: assets fonts/normal.ttf, bold.ttf, italic.ttf and bolditalic.ttf, one per
 * {@link Typeface} style (NORMAL, BOLD, ITALIC, BOLD_ITALIC). A style without a font file uses
 * the system font in that style.
 */
public final class CustomFont {
    private static final String TAG = "eb.CustomFont";

    private static final String FOLDER = "fonts";
    /**
     * The index is the Typeface style constant: NORMAL 0, BOLD 1, ITALIC 2, BOLD_ITALIC 3. The
     * order of these files must not change.
     */
    private static final String[] FILES = {"normal.ttf", "bold.ttf", "italic.ttf", "bolditalic.ttf"};

    private static CustomFont sInstance;

    /** By style; null where the app has no font */
    private final Typeface[] mTypefaces = new Typeface[FILES.length];

    private CustomFont(@NonNull Context context) {
        final AssetManager assets = context.getAssets();
        try {
            // Listing the folder lets a missing file be skipped instead of failing
            // createFromAsset. Any exception leaves that style and all later ones without a font.
            final String[] list = assets.list(FOLDER);
            final List<String> present = list == null ? null : Arrays.asList(list);
            for (int style = 0; style < FILES.length; ++style) {
                if (present != null && present.contains(FILES[style])) {
                    mTypefaces[style] = Typeface.createFromAsset(assets, FOLDER + "/" + FILES[style]);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not load the fonts", e);
        }
    }

    @NonNull
    public static synchronized CustomFont getInstance(@NonNull Context context) {
        if (sInstance == null) {
            // Keeps the application context, so the singleton holds no activity. The given context
            // is used when there is no application context.
            sInstance = new CustomFont(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The app's font for the style, or null
     */
    @Nullable
    private Typeface getCustom(int style) {
        // Out-of-range styles give null, so callers fall back to the system font.
        return style >= 0 && style < mTypefaces.length ? mTypefaces[style] : null;
    }

    /**
     * The text with the font of the style over all of it
     */
    @NonNull
    public SpannableStringBuilder applyFont(@NonNull CharSequence text, int style) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        final Typeface custom = getCustom(style);
        // Without an app font, StyleSpan has the platform draw the style with its own font.
        final Object span = custom != null ? new TypefaceSpan(custom) : new StyleSpan(style);
        // Text appended at the end also takes the font; text inserted before the start does not.
        builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Sets the font of the style, the system one when the app has none
     */
    public void applyfont(@NonNull TextView textView, int style) {
        applyfont(textView, style, true);
    }

    /**
     * @param systemFallback without an app font for the style: true sets the system font in that
     *                       style, false leaves the view's font
     */
    public void applyfont(@NonNull TextView textView, int style, boolean systemFallback) {
        final Typeface custom = getCustom(style);
        if (custom != null) {
            textView.setTypeface(custom);
        } else if (systemFallback) {
            textView.setTypeface(Typeface.defaultFromStyle(style));
        }
    }

    /**
     * Draws text in a given typeface (the framework's TypefaceSpan takes only a family name)
     */
    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;

        TypefaceSpan(@NonNull Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Drawing and measuring both set the typeface, so the measured widths match what is
            // drawn.
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(@NonNull Paint paint) {
            paint.setTypeface(mTypeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
