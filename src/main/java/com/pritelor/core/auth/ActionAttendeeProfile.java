/*
 * Carries an attendee profile, optional tags and an image-only import flag for an auth action
 * whose type the caller chooses. A second constructor builds a child action from a parent with a
 * new listener and copies all three values. setAttendee then pushes a new attendee up through each
 * ActionAttendeeProfile ancestor, so parent and child stay in step.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.Attendee;

public class ActionAttendeeProfile extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionAttendeeProfile(@Nullable Activity activity, @NonNull Type type,
                               @Nullable Attendee attendee, @Nullable String[] tags,
                               boolean importOnlyImage,
                               @Nullable IListener listener) {

    super(activity, type, null, listener);

    mAttendee = attendee;
    mTags = tags;
    mImportOnlyImage = importOnlyImage;
  }

  /**
   * Fields are copied by reference, so the tags array is shared with the parent.
   */
  public ActionAttendeeProfile(@NonNull ActionAttendeeProfile parent, @NonNull IListener listener) {
    super(parent, listener);

    mAttendee = parent.mAttendee;
    mTags = parent.mTags;
    mImportOnlyImage = parent.mImportOnlyImage;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private Attendee mAttendee;
  private final String[] mTags;
  private final boolean mImportOnlyImage;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @NonNull
  public Attendee getAttendee() {
    return mAttendee;
  }

  public void setAttendee(@Nullable Attendee attendee) {
    mAttendee = attendee;

    AuthAction parent = getParent();
    // Only an ancestor of this same class is updated, and the recursion stops at the first parent
    // of another type or at none.
    if (parent instanceof ActionAttendeeProfile) {
      ((ActionAttendeeProfile)parent).setAttendee(attendee);
    }
  }

  @Nullable
  public String[] getTags() {
    return mTags;
  }

  public boolean getImportOnlyImage() {
    return mImportOnlyImage;
  }
}
