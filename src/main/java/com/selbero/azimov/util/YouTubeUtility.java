package com.selbero.azimov.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Opens YouTube links in the YouTube app.
 */
public final class YouTubeUtility {
    private static final String TAG = "YouTubeUtility";

    private YouTubeUtility() {
    }

    /**
     * @return the video id of a youtube.com/watch?v=, youtube.com/embed/ or youtu.be/ link, else null
     */
    @Nullable
    public static String getVideoId(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Opaque links such as "mailto:x" have no host, and getQueryParameter throws on them, so
        // both are turned away before either is read.
        if (host == null || !uri.isHierarchical()) {
            return null;
        }
        String id = null;
        if (host.equals("youtu.be")) {
            id = uri.getLastPathSegment();
        } else if (host.equals("youtube.com") || host.endsWith(".youtube.com")) {
            id = uri.getQueryParameter("v");
            // The embed form needs exactly two segments, e.g. /embed/abc; a bare /embed or a
            // deeper path gives no id.
            if (id == null && uri.getPathSegments().size() == 2 && "embed".equals(uri.getPathSegments().get(0))) {
                id = uri.getLastPathSegment();
            }
        }
        // A "watch?v=" with no value or a bare "youtu.be/" counts as no id.
        return TextUtils.isEmpty(id) ? null : id;
    }

    /**
     * Plays a YouTube link in the YouTube app, or in the browser without it
     *
     * @return true if the url was a YouTube link and was opened
     */
    public static boolean launchYoutubeAPI(@NonNull Activity activity, @Nullable String url) {
        String id = getVideoId(url);
        if (id == null) {
            return false;
        }
        try {
            // Only an app taking the vnd.youtube: scheme can open this; with none installed,
            // startActivity throws.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id)));
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "No YouTube app, opening " + url);
            // Opens the link as given; an exception from this second start reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }
}
