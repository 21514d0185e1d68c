/*
 * Holds the email address for a request to resend a badge activation code, wrapped as an auth
 * action of type ACTION_ACTIVATE_BADGE_RESEND_CODE with no owner object.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ActionActivateBadgeResendCode extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionActivateBadgeResendCode(@Nullable Activity activity, @NonNull String email,
                                       @Nullable IListener listener) {
    super(activity, Type.ACTION_ACTIVATE_BADGE_RESEND_CODE, null, listener);

    mEmail = email;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final String mEmail;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @NonNull
  public String getEmail() {
    // Returns the email exactly as given to the constructor, since the field is final and set only
    // there.
    return mEmail;
  }
}
