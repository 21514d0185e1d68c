/*
 * Describes a message sync for an optional hashtag and owner as an auth action of type
 * ACTION_MESSAGE_PSN_SYNC. The hashtag is fixed at construction, while the next URL starts null
 * and is set and read back through its accessors.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;

import java.net.URL;

public class ActionMessageSync extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionMessageSync(@Nullable Activity activity, @Nullable DataObject owner,
                           @Nullable String hashTag, @Nullable IListener listener) {
    super(activity, Type.ACTION_MESSAGE_PSN_SYNC, owner, listener);

    mHashTag = hashTag;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final String mHashTag;
  /**
   * Unlike the hashtag, this field is not final and stays null until setNextUrl is called.
   */
  private URL mNextUrl;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public String getHashTag() {
    return mHashTag;
  }


  @Nullable
  public URL getNextUrl() {
    return mNextUrl;
  }

  public void setNextUrl(@Nullable URL nextUrl) {
    mNextUrl = nextUrl;
  }

}
