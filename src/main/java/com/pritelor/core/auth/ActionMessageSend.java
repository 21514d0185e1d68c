/*
 * Carries an optional message text and owner object as an auth action of type ACTION_MESSAGE_SEND.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;

public class ActionMessageSend extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionMessageSend(@Nullable Activity activity, @Nullable DataObject owner,
                           @Nullable String message, @Nullable IListener listener) {
    super(activity, Type.ACTION_MESSAGE_SEND, owner, listener);

    // Null is accepted and stored as is, and getMessage returns it unchanged, so code that reads
    // the message must handle null.
    mMessage = message;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final String mMessage;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public String getMessage() {
    return mMessage;
  }
}
