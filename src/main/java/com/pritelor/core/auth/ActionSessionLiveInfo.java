/*
 * Asks for information about a live session for a required owner object, as an auth action of type
 * ACTION_LIVE_SESSION_INFO. The reply is held as a JSONObject that is null until setInfo stores
 * one.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;

import org.json.JSONObject;

public class ActionSessionLiveInfo extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionSessionLiveInfo(@Nullable Activity activity, @NonNull DataObject owner,
                        @Nullable IListener listener) {

    super(activity, Type.ACTION_LIVE_SESSION_INFO, owner, listener);
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private JSONObject mInfo;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public JSONObject getInfo() {
    return mInfo;
  }

  /**
   * Stores the object by reference, and a later call overwrites it.
   */
  public void setInfo(@Nullable JSONObject info) {
    mInfo = info;
  }
}
