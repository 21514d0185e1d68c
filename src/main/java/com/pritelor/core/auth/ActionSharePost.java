/*
 * Describes a post to share through one of four external services, as an auth action of type
 * ACTION_SHARE_POST carrying comment, title, body, link, media link and recipient ids. The first
 * constructor maps the Auth.Strategy to that service's shared instance with calcService and hands
 * it to the base class as the authority. The second builds a child action from a parent with a new
 * listener and copies every field. All content fields are final and exposed only through getters.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.service.FacebookService;
import com.pritelor.core.service.JanrainService;
import com.pritelor.core.service.LinkedInService;
import com.pritelor.core.service.MicrosoftLiveService;

public class ActionSharePost extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionSharePost(@NonNull Auth.Strategy service, @Nullable Activity activity,
                         @Nullable DataObject owner, @Nullable String comment, @Nullable String title,
                         @Nullable String body, @Nullable String link, @Nullable String mediaLink,
                         @Nullable String[] recipientIds,
                         @Nullable IListener listener) {
    // calcService is static, so it can run inside the super call before the object exists; the
    // progress listener passed is null.
    super(calcService(service), activity, Type.ACTION_SHARE_POST, owner, listener, null);

    mComment = comment;
    mTitle = title;
    mBody = body;
    mLink = link;
    mMediaLink = mediaLink;
    mRecipientIds = recipientIds;
  }

  public ActionSharePost(@NonNull ActionSharePost parent, @NonNull IListener listener) {
    super(parent, listener);

    mComment = parent.mComment;
    mTitle = parent.mTitle;
    mBody = parent.mBody;
    mLink = parent.mLink;
    mMediaLink = parent.mMediaLink;
    // The recipient array is shared with the parent, not copied.
    mRecipientIds = parent.mRecipientIds;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final String mComment;
  private final String mTitle;
  private final String mBody;
  private final String mLink;
  private final String mMediaLink;
  private final String[] mRecipientIds;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @Nullable
  public String getComment() {
    return mComment;
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public String getBody() {
    return mBody;
  }

  @Nullable
  public String getLink() {
    return mLink;
  }

  @Nullable
  public String getMediaLink() {
    return mMediaLink;
  }

  @Nullable
  public String[] getRecipientIds() {
    return mRecipientIds;
  }


  // Private Static Methods ///////////////////////////////////////////////////////////////////////

  private static Authority calcService(@NonNull Auth.Strategy service) {
    // This stays null for any Strategy value other than the four handled below, and that null is
    // what the constructor passes on as the authority.
    Authority service_ = null;

    // For example, FACEBOOK yields FacebookService.sharedInstance().
    switch (service) {
      case FACEBOOK:
        service_ = FacebookService.sharedInstance();
        break;

      case LINKEDIN:
        service_ = LinkedInService.sharedInstance();
        break;

      case JANRAIN:
        service_ = JanrainService.sharedInstance();
        break;

      case MICROSOFT_LIVE:
        service_ = MicrosoftLiveService.sharedInstance();
        break;
    }

    return service_;
  }
}
