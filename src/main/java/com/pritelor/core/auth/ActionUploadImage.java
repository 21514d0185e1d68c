/*
 * Describes uploading one image file as an auth action of type ACTION_IMAGE_SEND, passing a
 * progress listener on to the base class. The file path is fixed at construction. The URL and size
 * of a picture and of a larger version start null, are filled in through setters and are read back
 * through getters.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public class ActionUploadImage extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionUploadImage(@Nullable Activity activity, @NonNull File imagePath,
                           @Nullable IListener listener, @Nullable IProgressListener progressListener) {
    // Uses the base constructor that takes an IProgressListener, with no owner object.
    super(activity, Type.ACTION_IMAGE_SEND, null, listener, progressListener);

    mImagePath = imagePath;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final File mImagePath;

  /**
   * These four fields are not final, each stays null until its setter is called, and each setter
   * overwrites the earlier value.
   */
  private String mPictureUrl;
  private Point mPictureSize;
  private String mPictureBigUrl;
  private Point mPictureBigSize;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @NonNull
  public File getImagePath() {
    return mImagePath;
  }


  @Nullable
  public String getPictureUrl() {
    return mPictureUrl;
  }

  public void setPictureUrl(@Nullable String value) {
    mPictureUrl = value;
  }

  @Nullable
  public Point getPictureSize() {
    return mPictureSize;
  }

  public void setPictureSize(@Nullable Point value) {
    mPictureSize = value;
  }


  @Nullable
  public String getPictureBigUrl() {
    return mPictureBigUrl;
  }

  public void setPictureBigUrl(@Nullable String value) {
    mPictureBigUrl = value;
  }

  @Nullable
  public Point getPictureBigSize() {
    return mPictureBigSize;
  }

  public void setPictureBigSize(@Nullable Point value) {
    mPictureBigSize = value;
  }
}
