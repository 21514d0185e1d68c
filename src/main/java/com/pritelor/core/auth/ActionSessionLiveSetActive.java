/*
 * Sets a live session active or inactive for a required owner object, reusing
 * ActionSessionLiveGetUsers so the action can also carry a users array.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;

public class ActionSessionLiveSetActive extends ActionSessionLiveGetUsers {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionSessionLiveSetActive(@Nullable Activity activity, @NonNull DataObject owner,
                             boolean isActive, @Nullable IListener listener) {

    // true gives ACTION_LIVE_SESSION_SET_ACTIVE and false gives ACTION_LIVE_SESSION_SET_INACTIVE.
    super(activity, isActive ? Type.ACTION_LIVE_SESSION_SET_ACTIVE : Type.ACTION_LIVE_SESSION_SET_INACTIVE, owner, listener);
  }

}
