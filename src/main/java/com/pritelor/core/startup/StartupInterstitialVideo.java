/*
 * Plays a bundled video once per install when a resource flag enables it, and ends the step when
 * playback completes.
 */
package com.pritelor.core.startup;

import android.content.ContentResolver;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.R;
import com.selbero.azimov.fragments.VideoPlayer_F;

/**
 * Fires an interstitial splash video only once per install
 */
public class StartupInterstitialVideo extends StartupAction {

    /**
     * The constructor for the startup action
     *
     * @param startupActivity the hosting startup activity
     * @param listener        the listener
     */
    public StartupInterstitialVideo(@NonNull StartupActivity startupActivity, @Nullable IListener listener) {
        super(startupActivity, listener);
    }

    @Override
    public boolean shouldExec() {
        final StartupActivity sa = getStartupActivity();
        return sa != null
                && sa.getResources().getBoolean(R.bool.info_interstitial_video_enabled)
                && !Prefs.sharedInstance().getStartupVideoShown();
    }

    @Override
    protected void doExec() {
        StartupActivity sa = getStartupActivity();
        if (sa == null) {
            failure(null);
            return;
        }
        // Marked as shown before playback starts, so shouldExec() stays false on later launches
        // even if setup fails below or the user leaves during the video.
        Prefs.sharedInstance().setStartupVideoShown(true);

        VideoPlayer_F videoPlayer = new VideoPlayer_F();
        // This listener is the only path to success(), so the flow waits until the player reports
        // completion.
        videoPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //The video is done.
                success();
            }
        });
        try {
            Bundle bundle = new Bundle();
            // The URL uses the android.resource scheme followed by the package name and the raw
            // resource id, which points the player at the bundled file.
            bundle.putString("com.selbero.azimov.constants.Constants.KEY_URL",
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + sa.getApplication().getPackageName() + "/" + R.raw.video);
            videoPlayer.setArguments(bundle);
            sa.putFragmentInContentLayout(videoPlayer);
        } catch (Exception ex) {
            // An exception from the fragment transaction ends the flow with the wrapped error,
            // which StartupActivity.failure() shows before finishing.
            failure(new AppError(ex));
        }
    }
}
