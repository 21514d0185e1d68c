/*
 * Bundles the first name, last name, email and password for creating a login account into an auth
 * action of type ACTION_LOG_IN_CREATE_ACCOUNT. Each value may be null, and each getter returns its
 * value unchanged.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.Nullable;

public class ActionCreateLoginAccount extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionCreateLoginAccount(@Nullable Activity activity, @Nullable String firstName, @Nullable String lastName,
                                  @Nullable String email, @Nullable String password,
                                  @Nullable IListener listener) {
    // No owner object is passed, so the action is not tied to any DataObject.
    super(activity, AuthAction.Type.ACTION_LOG_IN_CREATE_ACCOUNT, null, listener);

    mFirstName = firstName;
    mLastName = lastName;
    mEmail = email;
    mPassword = password;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final String mFirstName;
  private final String mLastName;
  private final String mEmail;
  /**
   * All four fields are final and set once in the constructor, and null means the caller gave no
   * value.
   */
  private final String mPassword;



// Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public String getFirstName() {
    return mFirstName;
  }

  @Nullable
  public String getLastName() {
    return mLastName;
  }

  @Nullable
  public String getEmail() {
    return mEmail;
  }

  @Nullable
  public String getPassword() {
    return mPassword;
  }
}
