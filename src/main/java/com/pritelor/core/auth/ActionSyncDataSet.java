/*
 * Wraps an optional DataSetCategory and owner object as an auth action, exposing the category
 * through a getter.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.DataSetCategory;

public class ActionSyncDataSet extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionSyncDataSet(@Nullable Activity activity, @Nullable DataObject owner,
                           @Nullable DataSetCategory category, @Nullable IListener listener) {
    // Passes ACTION_MESSAGE_SEND, the same type the message and feedback actions use, rather than
    // a type of its own for syncing.
    super(activity, Type.ACTION_MESSAGE_SEND, owner, listener);

    mDataSetCategory = category;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final DataSetCategory mDataSetCategory;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public DataSetCategory getDataSetCategory() {
    return mDataSetCategory;
  }
}
