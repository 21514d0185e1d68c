package com.selbero.azimov.listeners;

import android.app.AlertDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selbero.azimov.interfaces.Favorite;
import com.selbero.azimov.view.FavoriteView;

/**
 * The click handler of a favourite star: subclasses decide what a tap does.
 */
public abstract class BaseFavoriteClickListener implements View.OnClickListener {

    @NonNull
    protected final Favorite mFavorite;
    /**
     * The activity the warning dialogs are shown in.
     */
    protected final FragmentActivity mActivity;
    /**
     * The star that was tapped, when the caller has one.
     */
    @Nullable
    protected final FavoriteView mFavoriteView;

    public BaseFavoriteClickListener(@NonNull Favorite favorite, FragmentActivity activity,
                                     @Nullable FavoriteView favoriteView) {
        mFavorite = favorite;
        mActivity = activity;
        mFavoriteView = favoriteView;
    }

    @Override
    public void onClick(View v) {
        // Every tap goes to runOnClick, so subclasses override that and not onClick.
        runOnClick(v);
    }

    /**
     * What a tap on the star does
     */
    protected abstract void runOnClick(View v);

    protected void showWarningDialogWithMessage(String message) {
        showWarningDialogWithMessage(message, null);
    }

    /**
     * An alert with the message and an OK button
     *
     * @param title null for none
     */
    protected void showWarningDialogWithMessage(String message, @Nullable String title) {
        // The null listener makes OK only dismiss the dialog; a null title shows no title bar.
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }
}
