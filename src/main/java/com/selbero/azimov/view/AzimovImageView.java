package com.selbero.azimov.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image of the app's screens, e.g. the logo at the top of About
 */
public class AzimovImageView extends ImageView {

    public AzimovImageView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from a layout.
     */
    public AzimovImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
