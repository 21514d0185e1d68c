package com.selbero.azimov.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * A text colour whose transparency can change, e.g. a title fading in as the header goes
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {

    private float mAlpha = 1f;

    public AlphaForegroundColorSpan(Integer color) {
        super(color);
    }

    /**
     * @param alpha 0 (transparent) to 1 (the colour's own opacity)
     */
    public void setAlpha(float alpha) {
        // Read only when the text is next drawn, so the view holding it must redraw to show the
        // change.
        mAlpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        final int color = getForegroundColor();
        // Scales the colour's own alpha: a colour at alpha 128 with 0.5 draws at 64.
        ds.setColor(Color.argb((int) (Color.alpha(color) * mAlpha), Color.red(color), Color.green(color), Color.blue(color)));
    }
}
