/*
 * Holds a font size and style, parsed from JSON or passed in. It applies them to a TextView, or to
 * each TextView in a view tree. Applying sets the text size, a typeface from the theme's default
 * font spec chosen by style, and the subpixel text flag.
 */
package com.pritelor.core.theme;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;

import org.json.JSONObject;

public class ThemeFontInstance {

    private final static String TAG = "eb.ThemeFontInstance";

    private final int mSize;
    private final int mTypeFace;

    /**
     * Android's style constants (NORMAL 0, BOLD 1, ITALIC 2, BOLD_ITALIC 3) also serve as indexes
     * into ThemeFontSpec's typeface array.
     */
    public ThemeFontInstance(int size, boolean bold, boolean italic) {

        mSize = size;

        if (bold) {
            mTypeFace = italic ? Typeface.BOLD_ITALIC : Typeface.BOLD;
        } else {
            mTypeFace = italic ? Typeface.ITALIC : Typeface.NORMAL;
        }
    }

    @Nullable
    public static ThemeFontInstance fromJso(@Nullable JSONObject jso) {

        int size = JsonUtil.nullInt(jso, "size");
        // A size of 0 is rejected as missing, so every instance made from JSON has a nonzero size.
        if (size == 0) {
            Log.e(TAG, "Missing size in json");
            return null;
        }

        boolean bold = JsonUtil.nullBoolean(jso, "bold");
        boolean italic = JsonUtil.nullBoolean(jso, "italic");

        return new ThemeFontInstance(size, bold, italic);
    }

    public void apply(@NonNull View view) {
        if (view instanceof TextView) {
            apply((TextView) view);
        } else if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int ii = 0; ii < count; ii++) {
                View child = ((ViewGroup) view).getChildAt(ii);
                // AdapterView children and their whole subtrees are left untouched by the
                // recursion.
                if (!(child instanceof AdapterView)) {
                    apply(child);
                }
            }
        }
    }

    public void apply(@NonNull TextView tw) {

        // fonts are not applied in edit mode
        if (tw.isInEditMode()) {
            return;
        }

        // check the original typeface
        Typeface originalTp = tw.getTypeface();
        // Style of the current typeface, or 0 (NORMAL) when the view has none.
        int originalStyle = originalTp == null ? 0 : originalTp.getStyle();

        applyfont(tw, originalStyle);
    }

    public void applyfont(@NonNull TextView tw, int originalStyle) {
        if (tw.isInEditMode()) {
            return;
        }

        // set text size
        tw.setTextSize(mSize);

        Typeface typeface = null;
        ThemeFontSpec fontSpec = Theme.getDefaultFontSpec();

        if(fontSpec != null) {
            typeface = fontSpec.getTypeFace(mTypeFace);
        }

        // When the default spec or its font for this style is missing, the view keeps its current
        // typeface.
        if (typeface != null) {
            tw.setTypeface(typeface);
        }

        // Adds subpixel positioning while keeping the existing paint flags.
        tw.setPaintFlags(tw.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

}
