/*
 * Packs a user's email, name and phone plus two subscription flags into an auth action of type
 * ACTION_SUBMIT_QUIZ_RESULTS, tied to a required owner object. All five values are final and set
 * once in the constructor, and the getters hand them back unchanged.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;

public class ActionQuizSubmission extends AuthAction {

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////////////////////////////////////

  public ActionQuizSubmission(@Nullable Activity activity, @NonNull DataObject owner,
                              @Nullable String email, @Nullable String name, @Nullable String phone,
                              boolean subscribeOptional1, boolean subscribeOptional2,
                              @Nullable IListener listener) {
    super(activity, Type.ACTION_SUBMIT_QUIZ_RESULTS, owner, listener);

    mUserEmail = email;
    mUserName = name;
    mUserPhone = phone;

    // subscribeOptional1 maps to mEmailSubscribe and subscribeOptional2 maps to mEmailSubscribe2;
    // swapping the two arguments at a call site swaps the flags with no error.
    mEmailSubscribe = subscribeOptional1;
    mEmailSubscribe2 = subscribeOptional2;
  }



  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////////////////////////////////////

  private final String mUserEmail;
  private final String mUserName;
  /**
   * Each of the three user fields may be null, since the constructor does not check them.
   */
  private final String mUserPhone;
  private final boolean mEmailSubscribe;
  private final boolean mEmailSubscribe2;



  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Public Methods
  ////////////////////////////////////////////////////////////////////////////////////////////////

  @Nullable
  public String getUserEmail() {
    return mUserEmail;
  }

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @Nullable
  public String getUserPhone() {
    return mUserPhone;
  }

  public boolean getEmailSubscribe() {
    return mEmailSubscribe;
  }

  /**
   * Returns the second flag, which is the value passed as subscribeOptional2.
   */
  public boolean getEmailSubscribe2() {
    return mEmailSubscribe2;
  }
}
