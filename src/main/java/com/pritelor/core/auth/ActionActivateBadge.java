/*
 * Carries a receipt code for badge activation as an auth action with no owner object, and the
 * getter hands the code back to whatever runs the action.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ActionActivateBadge extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionActivateBadge(@Nullable Activity activity, @NonNull String receiptCode, boolean confirmOnly,
                             @Nullable IListener listener) {
    // confirmOnly true gives ACTION_ACTIVATE_BADGE_CONFIRM and false gives ACTION_ACTIVATE_BADGE,
    // so one class serves both steps.
    super(activity, confirmOnly ? Type.ACTION_ACTIVATE_BADGE_CONFIRM : Type.ACTION_ACTIVATE_BADGE, null, listener);

    mActivationCode = receiptCode;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final String mActivationCode;



// Public Methods ///////////////////////////////////////////////////////////////////////////////

  @NonNull
  public String getActivationCode() {
    return mActivationCode;
  }
}
