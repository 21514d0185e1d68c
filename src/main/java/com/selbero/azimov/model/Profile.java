package com.selbero.azimov.model;

import android.support.annotation.Nullable;

/**
 * The logged-in user's profile as the account knows it: name and pictures.
 */
public class Profile {

    @Nullable
    private final String mFullName;
    @Nullable
    private final String mPictureUrl;
    @Nullable
    private final String mPictureBigUrl;

    /**
     * Values are stored as given; null and empty strings are kept.
     */
    public Profile(@Nullable String fullName, @Nullable String pictureUrl, @Nullable String pictureBigUrl) {
        mFullName = fullName;
        mPictureUrl = pictureUrl;
        mPictureBigUrl = pictureBigUrl;
    }

    @Nullable
    public String getFullName() {
        return mFullName;
    }

    @Nullable
    public String getPictureUrl() {
        return mPictureUrl;
    }

    /**
     * The large picture, or the small one when there is no large one
     */
    @Nullable
    public String getPictureBigUrl() {
        // An empty large URL counts as missing, like null, so the small picture is used instead.
        return mPictureBigUrl != null && mPictureBigUrl.length() > 0 ? mPictureBigUrl : mPictureUrl;
    }
}
