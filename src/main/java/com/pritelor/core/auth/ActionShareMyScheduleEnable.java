/*
 * Carries an enabled flag for a share-my-schedule action whose type the caller picks. The flag
 * starts as the constructor value, but it is not final and can be changed later through
 * setEnabled.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ActionShareMyScheduleEnable extends AuthAction {


  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private boolean mIsEnabled;

  
  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionShareMyScheduleEnable(@Nullable Activity activity, @NonNull Type type, boolean isEnabled,
                              @Nullable IListener listener) {

    super(activity, type, null, listener);

    mIsEnabled = isEnabled;
  }



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  public boolean isEnabled() {
    return mIsEnabled;
  }

  /**
   * Overwrites the flag only, and nothing else is updated.
   */
  public void setEnabled(boolean isEnabled) {
    mIsEnabled = isEnabled;
  }
}
