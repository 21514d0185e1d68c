/*
 * Holds a caller-chosen action type and a required owner object, plus an array of users that
 * starts null and is filled through setUsers. ActionSessionLiveSetActive extends this class, so
 * that action also carries a users array.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;

public class ActionSessionLiveGetUsers extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionSessionLiveGetUsers(@Nullable Activity activity, @NonNull Type type, @NonNull DataObject owner,
                            @Nullable IListener listener) {

    super(activity, type, owner, listener);
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private DataObject[] mUsers;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public DataObject[] getUsers() {
    return mUsers;
  }

  /**
   * The array is stored by reference, not copied.
   */
  public void setUsers(@Nullable DataObject[] users) {
    mUsers = users;
  }
}
