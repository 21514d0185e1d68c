/*
 * Wraps an optional FeedbackSet and owner object as an auth action of type ACTION_MESSAGE_SEND,
 * exposing the set through a getter.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.FeedbackSet;

public class ActionFeedbackSend extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionFeedbackSend(@Nullable Activity activity, @Nullable DataObject owner,
                            @Nullable FeedbackSet feedbackSet, @Nullable IListener listener) {

    // Uses the message-send type rather than a type of its own, so the action type alone does not
    // tell feedback apart from a plain message.
    super(activity, Type.ACTION_MESSAGE_SEND, owner, listener);

    mFeedbackSet = feedbackSet;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final FeedbackSet mFeedbackSet;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public FeedbackSet getFeedbackSet() {
    return mFeedbackSet;
  }
}
