package com.selbero.azimov;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.selbero.azimov.util.Log;

/**
 * Base of the app's screens after the startup: closes itself when the app is started again
 * ({@link #ACTIVITY_KILL}), and quick-plays an artist's music.
 */
public class Azimov_Activity extends AzimovBase_Activity {
    private static final String TAG = "Azimov_Activity";

    /** Local broadcast that closes every open screen, sent when the startup runs again */
    public static final String ACTIVITY_KILL = "com.selbero.azimov.Azimov_Activity.ACTIVITY_KILL";
    /** Extra of {@link #ACTIVITY_KILL}: also close the screen in front */
    public static final String EXTRA_INTENT_ACTION_KILL_ALL = "com.selbero.azimov.Azimov_Activity.EXTRA_INTENT_ACTION_KILL_ALL";
    /** Argument: the top level index a nested screen is under */
    public static final String EXTRA_INTENT_TOP_LEVEL_INDEX = "com.selbero.azimov.Azimov_Activity.EXTRA_INTENT_TOP_LEVEL_INDEX";

    /** The one quick-play player of the app */
    @Nullable
    private static MediaPlayer sMusicPlayer;

    private boolean mResumed;

    /**
     * Posted on the bus when the app comes back from the background (the startup runs again)
     */
    public static class OnResumeAppFromBackgroundWithDelay {
    }

    private final BroadcastReceiver mKillReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screens not in front always close. The one in front closes only when
            // EXTRA_INTENT_ACTION_KILL_ALL is true.
            if (!mResumed || intent.getBooleanExtra(EXTRA_INTENT_ACTION_KILL_ALL, false)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, not only while resumed, so that paused and
        // stopped screens also get the kill broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mKillReceiver, new IntentFilter(ACTIVITY_KILL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mKillReceiver);
        super.onDestroy();
    }

    /**
     * Streams the music at the url, stopping what played before
     *
     * @param url                the music's url
     * @param title              what plays, shown in a toast
     * @param completionListener told when the music ends, or null
     */
    public void quickPlayMusic(@Nullable String url, @Nullable String title,
                               @Nullable final MediaPlayer.OnCompletionListener completionListener) {
        // The static player is shared by all screens, so playing from any screen stops what
        // another started. Stopping comes before the url check, so an empty url just stops the
        // music.
        stopMusic();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        // Stored before setup, so the stopMusic in the catch releases this player if setup fails.
        sMusicPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // prepareAsync returns at once; playback starts only here, once the stream is
                    // ready.
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The shared player is released before the listener runs, so the listener gets
                    // a player that can no longer play.
                    stopMusic();
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });
            player.prepareAsync();
            if (!TextUtils.isEmpty(title)) {
                // The toast shows when loading starts, not when the sound begins.
                Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "quickPlayMusic " + url, e);
            stopMusic();
        }
    }

    /**
     * Static, so it also stops music started by another screen.
     */
    private static void stopMusic() {
        if (sMusicPlayer != null) {
            sMusicPlayer.release();
            sMusicPlayer = null;
        }
    }
}
