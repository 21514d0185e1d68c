/*
 * Describes a refresh of a feed from a URL as an auth action of type ACTION_FEED_UPDATE. The
 * nested FeedBase holds the text a refresh stores through setContent, and readers get the latest
 * text through getContent.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.URL;

public class ActionFeedUpdate extends AuthAction {

  // Constructors /////////////////////////////////////////////////////////////////////////////////

  public ActionFeedUpdate(@Nullable Activity activity, @NonNull FeedBase feed, @NonNull URL url, @Nullable IListener listener) {
    super(activity, Type.ACTION_FEED_UPDATE, null, listener);

    mFeed = feed;
    mUrl = url;
  }



  // Properties ///////////////////////////////////////////////////////////////////////////////////

  private final FeedBase mFeed;
  private final URL mUrl;



  // Public Methods ///////////////////////////////////////////////////////////////////////////////

  @NonNull
  public FeedBase getFeed() {
    return mFeed;
  }

  @NonNull
  public URL getUrl() {
    return mUrl;
  }


  /**
   * The feed this action refreshes; it keeps the text the last refresh got.
   */
  public static class FeedBase {

    /**
     * The field is volatile, so text written by one thread through setContent is seen by other
     * threads that call getContent.
     */
    @Nullable
    private volatile String mContent;

    /**
     * Null before the first refresh
     */
    @Nullable
    public String getContent() {
      return mContent;
    }

    public void setContent(@Nullable String content) {
      mContent = content;
    }
  }
}
