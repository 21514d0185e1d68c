package com.selbero.azimov.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.factories.FavoriteFactory;
import com.selbero.azimov.interfaces.Favorite;
import com.selbero.azimov.listeners.AzimovFavoriteClickListener;
import com.selbero.azimov.listeners.RegistrationClickListener;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.FavoriteStatusChange;

/**
 * The favourite star of a row: the image "&lt;name&gt;_&lt;degree&gt;" (e.g. btn_favorite_0,
 * btn_favorite_1) of its object's favourite degree, from the theme or the app's drawables, and a
 * separator line on its left. A tap favourites the object, or registers for a session that needs
 * it; the star follows the object's favourite changes while it is on screen.
 */
public class FavoriteView extends FrameLayout {

    private static final String DEFAULT_IMAGE_NAME = "btn_favorite";

    @NonNull
    private final ImageView mImage;
    @NonNull
    private final View mSeparator;
    @Nullable
    private Favorite mFavorite;
    @NonNull
    private String mImageName = DEFAULT_IMAGE_NAME;

    public FavoriteView(Context context) {
        this(context, null);
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSeparator = new View(context);
        mSeparator.setVisibility(GONE);
        // At least one pixel wide, so the line still shows where the density rounds to 0 (e.g.
        // 0.4); at density 2.625 it is 3 pixels.
        addView(mSeparator, new LayoutParams(Math.max(1, Math.round(getResources().getDisplayMetrics().density)),
                LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /**
     * Shows the object's favourite state and makes a tap change it
     *
     * @param imageName the images' name before "_&lt;degree&gt;"; empty for "btn_favorite"
     */
    public void initFavoriteViewWith(@NonNull DataObject dataObject, @Nullable String imageName, @Nullable Activity activity) {
        mImageName = TextUtils.isEmpty(imageName) ? DEFAULT_IMAGE_NAME : imageName;
        mFavorite = FavoriteFactory.getInstance().getFavorite(dataObject);
        // Any other activity is passed to the listeners as null.
        final FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        // An object with a registration requirement above 0 gets the registration listener instead
        // of the plain favourite one.
        setOnClickListener(dataObject.getRegistrationRequirement() > 0
                ? new RegistrationClickListener(mFavorite, fragmentActivity, this)
                : new AzimovFavoriteClickListener(mFavorite, fragmentActivity, this));
        setVisibility(VISIBLE);
        updateFavoriteView();
    }

    /**
     * Shows the favourite state of the object now
     */
    public void updateFavoriteView() {
        // Until initFavoriteViewWith has run there is nothing to show.
        if (mFavorite == null) {
            return;
        }
        final int degree = mFavorite.getDataObject().getFavoriteStatus();
        Drawable image = Theme.DrawableBuilder.with(getContext()).name(mImageName + "_" + degree).build();
        // A missing image for degree 2 or more falls back to degree 1; a missing image for degree
        // 0 or 1 leaves the star empty.
        if (image == null && degree > 1) {
            image = Theme.DrawableBuilder.with(getContext()).name(mImageName + "_1").build();
        }
        mImage.setImageDrawable(image);
        // The selected state covers every degree above 0, not only degree 1.
        setSelected(degree > 0);
    }

    public void setSeparatorColor(int color) {
        mSeparator.setBackgroundColor(color);
        showSeparator(true);
    }

    public void showSeparator(boolean show) {
        mSeparator.setVisibility(show ? VISIBLE : GONE);
    }

    @Subscribe
    public void onFavoriteStatusChange(FavoriteStatusChange change) {
        // The serial and the table name must both match before the star is redrawn.
        if (mFavorite != null && change.dataObject.serial() == mFavorite.getDataObject().serial()
                && TextUtils.equals(change.dataObject.getTableName(), mFavorite.getDataObject().getTableName())) {
            updateFavoriteView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and unregistered on every detach, so the bus reaches the view
        // only while it is on screen.
        BusProvider.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusProvider.unregister(this);
        super.onDetachedFromWindow();
    }
}
