/*
 * Builds the splash as a FrameLayout with the app name centred at 28sp over the theme's background
 * drawable. An optional listener is told each time the fragment is attached.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.Theme;

/**
 * The branded splash of the startup: the full screen background (the theme's, else the app's
 * drawable of that name) under the app's name.
 */
public class Splash_F extends Fragment {

    private static final String THEME_BACKGROUND = "full_screen_bg_image";

    /**
     * Told when the splash is attached to the startup screen
     */
    public interface OnSplashAttachedListener {
        void OnSplashAttached();
    }

    @Nullable
    private OnSplashAttachedListener mSplashAttachedListener;

    /**
     * The listener has to be set before the fragment is attached to be told of that attach.
     */
    public void setSplashAttachedListener(@Nullable OnSplashAttachedListener listener) {
        mSplashAttachedListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, after the base class has attached the fragment.
        if (mSplashAttachedListener != null) {
            mSplashAttachedListener.OnSplashAttached();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // If no drawable is found, the layout keeps its default background.
        Drawable background = Theme.getDrawable(THEME_BACKGROUND, true);
        if (background != null) {
            root.setBackgroundDrawable(background);
        }
        TextView name = new TextView(inflater.getContext());
        name.setText(R.string.app_name);
        // Scaled pixels, so the name follows the user's font-size setting.
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        root.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
