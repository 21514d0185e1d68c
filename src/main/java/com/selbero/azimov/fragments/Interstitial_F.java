package com.selbero.azimov.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Theme;

/**
 * A full screen image ad shown during the startup, with a skip button. The image is the theme's
 * "interstitial" image.
 */
public class Interstitial_F extends Fragment {

    private static final String THEME_INTERSTITIAL = "interstitial";
    private static final String THEME_SKIP_TITLE_COLOR = "interstitial_skip_button_title_color";
    private static final String THEME_SKIP_BG_COLOR = "interstitial_skip_button_bg_color";

    /**
     * Told when the user skips the ad
     */
    public interface OnSkipListener {
        void onSkip();
    }

    @Nullable
    private Bitmap mBitmap;
    @Nullable
    private OnSkipListener mOnSkipListener;

    /**
     * Used when the system recreates the fragment; onCreateView then takes the image from the
     * theme.
     */
    public Interstitial_F() {
    }

    public Interstitial_F(@Nullable Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * @return the interstitial image of the loaded event when it is at hand (downloaded or in the
     * app), else null
     */
    @Nullable
    public static Bitmap getInterstitialBitmap(Activity activity) {
        // The theme is read from the loaded event's database, taken here if no screen did yet
        Database.getDB(activity);
        Drawable drawable = Theme.getDrawable(THEME_INTERSTITIAL, false);
        // An image that is not a bitmap counts as none.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public void setOnSkipListener(@Nullable OnSkipListener onSkipListener) {
        mOnSkipListener = onSkipListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no activity the image stays null and only the black background and the button show.
        if (mBitmap == null && getActivity() != null) {
            // Rebuilt by the system without the image, so it is taken again from the theme
            mBitmap = getInterstitialBitmap(getActivity());
        }
        image.setImageBitmap(mBitmap);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final Button skip = new Button(inflater.getContext());
        skip.setId(R.id.skip_button);
        skip.setText(R.string.skip);
        Integer titleColor = Theme.getColor(inflater.getContext(), THEME_SKIP_TITLE_COLOR, true);
        // A theme without these colours leaves the button's default look.
        if (titleColor != null) {
            skip.setTextColor(titleColor);
        }
        Integer bgColor = Theme.getColor(inflater.getContext(), THEME_SKIP_BG_COLOR, true);
        if (bgColor != null) {
            skip.setBackgroundColor(bgColor);
        }
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad is skipped once
                skip.setEnabled(false);
                // A listener set on an earlier instance is not carried over when the fragment is
                // recreated, so nothing is told until one is set again.
                if (mOnSkipListener != null) {
                    mOnSkipListener.onSkip();
                }
            }
        });
        // Top corner at the end side: the right in left-to-right layouts.
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }
}
