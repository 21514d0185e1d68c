/*
 * Asks for the live sessions that have polls for a required owner object, as an auth action of
 * type ACTION_LIVE_SESSION_POLLS. The result is a JSONArray that starts null, is stored through
 * setSessions and is read back through getSessions.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;

import org.json.JSONArray;

public class ActionSessionLiveGetSessionsWithPolls extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionSessionLiveGetSessionsWithPolls(@Nullable Activity activity, @NonNull DataObject owner,
                                        @Nullable IListener listener) {

    super(activity, Type.ACTION_LIVE_SESSION_POLLS, owner, listener);
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private JSONArray mSessions;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public JSONArray getSessions() {
    return mSessions;
  }

  /**
   * Replaces any earlier array, and passing null clears it.
   */
  public void setSessions(@Nullable JSONArray sessionStatus) {
    mSessions = sessionStatus;
  }
}
