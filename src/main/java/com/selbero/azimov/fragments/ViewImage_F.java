/*
 * Shows one image from the nav's target URL, fit to the screen over black, and asks to open in the
 * slave panel.
 */
package com.selbero.azimov.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.ImageUtil;

/**
 * An image alone on the screen ("/view_image", its URL as target_url), e.g. a post's photo.
 */
public class ViewImage_F extends Azimov_F {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final Nav nav = getNav();
        // With no nav the loader is given a null URL, and the view stays black.
        ImageUtil.PopulateImageView.with(imageView, nav == null ? null : nav.getTargetUrl()).run();
        return imageView;
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        // Opens in the slave panel instead of the master panel that screens use by default.
        return FragmentPlacement.SLAVE;
    }
}
