/*
 * Plays a video from the URL argument in a black full-screen layout. onViewCreated finds the
 * VideoView by its id, starts playback and routes both normal completion and playback errors to
 * the one optional listener.
 */
package com.selbero.azimov.fragments;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.selbero.azimov.R;

/**
 * Plays the video at the {@link #KEY_URL} argument full screen, and tells when it ended.
 */
public class VideoPlayer_F extends Fragment {

    public static final String KEY_URL = "com.selbero.azimov.constants.Constants.KEY_URL";

    /**
     * Read when playback ends, not when the view is made, so a listener set after onViewCreated is
     * still told.
     */
    @Nullable
    private MediaPlayer.OnCompletionListener mCompletionListener;

    public void setCompletionListener(@Nullable MediaPlayer.OnCompletionListener completionListener) {
        mCompletionListener = completionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(inflater.getContext());
        // The id lets onViewCreated find this view again inside the returned layout.
        video.setId(R.id.video_view);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final VideoView video = (VideoView) view.findViewById(R.id.video_view);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(mp);
                }
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A video that can't play ends like a played one, so whoever waits goes on
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(mp);
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        // With no arguments or no URL nothing plays, and the listener is never told.
        if (url != null) {
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }
}
