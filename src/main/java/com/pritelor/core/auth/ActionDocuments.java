/*
 * Wraps one Document and an optional owner as an auth action of type ACTION_MESSAGE_SEND. It
 * passes a progress listener through to the base class along with the result listener.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Document;

public class ActionDocuments extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionDocuments(@Nullable Activity activity, @Nullable DataObject owner, @NonNull Document doc,
                         @Nullable IListener listener, @Nullable IProgressListener progressListener) {
    // Uses the five-argument base constructor, which is the one that takes an IProgressListener.
    super(activity, Type.ACTION_MESSAGE_SEND, owner, listener, progressListener);

    mDocument = doc;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final Document mDocument;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @NonNull
  public Document getDocument() {
    return mDocument;
  }
}
