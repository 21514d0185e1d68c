/*
 * Builds text views that pass themselves and a typeface style to the shared CustomFont instance as
 * soon as they are constructed, whether in code or from layout XML.
 */
package com.selbero.azimov.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selbero.azimov.util.CustomFont;

/**
 * A text in the app's font
 */
public class AzimovTextView extends TextView {

    public AzimovTextView(Context context) {
        // Views built in code without a style get the normal one.
        this(context, Typeface.NORMAL);
    }

    /**
     * @param textStyle a {@link Typeface} style, e.g. {@link Typeface#BOLD}
     */
    public AzimovTextView(Context context, int textStyle) {
        super(context);
        CustomFont.getInstance(context).applyfont(this, textStyle);
    }

    public AzimovTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated views keep the style their XML attributes set, read back through getTypeface,
        // or the normal style when none is set.
        CustomFont.getInstance(context).applyfont(this, getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }
}
