/*
 * Maps each of four text styles to a font asset file name and a url; the urls are stored but not
 * read here. On the first typeface request, load scans the assets "fonts" folder and creates a
 * Typeface for every file whose name matches a style's name. Styles with no matching file return
 * null.
 */
package com.pritelor.core.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Log;

import java.io.File;

public class ThemeFontSpec {

    private final static int TYPE_FACE_COUNT = 4;
    private static final String FONT_ASSET_FOLDER = "fonts";

    /**
     * Arrays indexed by Android Typeface style constant, 0 to 3.
     */
    private final String[] mNames = new String[TYPE_FACE_COUNT];
    private final String[] mUrls = new String[TYPE_FACE_COUNT];
    private final Typeface[] mTypeFaces = new Typeface[TYPE_FACE_COUNT];

    private boolean mLoaded;

    public ThemeFontSpec(@Nullable String fontName, @Nullable String fontUrl,
            @Nullable String boldFontName, @Nullable String boldFontUrl,
            @Nullable String italicFontName, @Nullable String italicFontUrl,
            @Nullable String boldItalicFontName, @Nullable String boldItalicFontUrl) {

        mNames[Typeface.NORMAL] = fontName;
        mUrls[Typeface.NORMAL] = fontUrl;
        mNames[Typeface.BOLD] = boldFontName;
        mUrls[Typeface.BOLD] = boldFontUrl;
        mNames[Typeface.ITALIC] = italicFontName;
        mUrls[Typeface.ITALIC] = italicFontUrl;
        mNames[Typeface.BOLD_ITALIC] = boldItalicFontName;
        mUrls[Typeface.BOLD_ITALIC] = boldItalicFontUrl;

    }


    private void load() {

        if (mLoaded) {
            return;
        }

        // Set before loading so a failed or partial load is never retried; faces not found stay
        // null.
        mLoaded = true;

        Context c = Theme.sharedInstance().getContext();
        AssetManager am = c.getAssets();
        if (am == null) {
            return;
        }

        try {
            // Each file name listed in the folder is compared with the four configured names.
            String[] fonts = am.list(FONT_ASSET_FOLDER);

            for(String font : fonts) {
                // TYPE_FACE_COUNT marks a font asset not used by this spec
                int index = TYPE_FACE_COUNT;
                for(int ii = 0; ii < TYPE_FACE_COUNT; ++ii) {
                    if(font.equals(mNames[ii])) {
                        index = ii;
                        break;
                    }
                }

                if(index == TYPE_FACE_COUNT) {
                    continue;
                }

                // Example: if the BOLD name is "X-Bold.ttf" and the folder holds it, slot 1 gets a
                // face from "fonts/X-Bold.ttf". When two styles share a name, only the first gets
                // it because of the break.
                mTypeFaces[index] = Typeface
                    .createFromAsset(am, FONT_ASSET_FOLDER + File.separator + font);
            }

        }
        catch(Exception e) {
            // An exception stops the scan, but faces created before it stay set.
            Log.e(this, Log.currentMethodName(), e);
        }
    }

    @Nullable
    public Typeface getTypeFace(int typefaceIndex) {
        if (!mLoaded) {
            load();
        }

        // typefaceIndex must be 0 to 3, or the array access throws.
        return mTypeFaces[typefaceIndex];
    }

}
