/*
 * Carries the email address for a forgot-password request as an auth action of type
 * ACTION_LOG_IN_FORGOT_PASSWORD with no owner object.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ActionForgotPassword extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionForgotPassword(@Nullable Activity activity, @NonNull String email, @Nullable IListener listener) {
    super(activity, AuthAction.Type.ACTION_LOG_IN_FORGOT_PASSWORD, null, listener);

    // The address is stored as given, and the constructor does not check that it is well formed or
    // non-empty.
    mEmail = email;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final String mEmail;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @NonNull
  public String getEmail() {
    return mEmail;
  }
}
