/*
 * Takes Play requests from the bus or from direct calls. A request with an object first records a
 * game action, keyed detail_video or detail_audio, against that object. Video goes to
 * Index.quickPlayVideo and nothing else changes. Audio releases any current player, prepares a new
 * one asynchronously and shows a bottom bar whose buttons control that same player. mPlayer is the
 * one shared handle: callbacks compare against it so that a replaced player's late events are
 * ignored. The constructor registers on the bus, so onDestroy must run to release the player and
 * unregister.
 */
package com.selbero.azimov.controllers;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.pritelor.core.model.GameAction;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.MediaPlayerController;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;

/**
 * Plays the audio a details section asks for ({@link Play}) with a bar at the bottom of the screen
 * (title, pause/resume, stop); a video opens in a player app. Each play counts as a game action.
 * Playing goes on behind other screens until this one goes.
 */
public class MediaPlayerControllerImpl implements MediaPlayerController {
    private static final String TAG = "MediaPlayerController";

    @Nullable
    private final ViewGroup mRoot;
    private final Activity mActivity;
    @Nullable
    private MediaPlayer mPlayer;
    @Nullable
    private LinearLayout mBar;
    private TextView mTitle;
    private Button mPause;

    public MediaPlayerControllerImpl(@Nullable View root, Activity activity) {
        // A root that is not a ViewGroup leaves mRoot null, so audio still plays but no bar is
        // drawn.
        mRoot = root instanceof ViewGroup ? (ViewGroup) root : null;
        mActivity = activity;
        BusProvider.register(this);
    }

    @Subscribe
    public void onPlay(Play play) {
        play(play);
    }

    @Override
    public void play(@NonNull Play play) {
        if (play.object != null) {
            // The object is looked up again by path; table session with serial 42 gives
            // "/session/42". If the lookup fails, no game action is recorded, but playback still
            // goes ahead.
            final com.pritelor.core.model.DataObject object =
                    new Nav("/" + play.object.getTableName() + "/" + play.object.serial()).getObj();
            if (object != null) {
                ((GameAction) GameAction.helper()).triggerMultimediaActionWithKey(play.video ? "detail_video" : "detail_audio", object);
            }
        }
        if (play.video) {
            Index.quickPlayVideo(mActivity, play.url);
            return;
        }
        // The previous player is released first, so at most one player is held.
        stop();
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(play.url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // start is called only on the current player, so a player that stop or a newer
                    // play has already replaced stays silent.
                    if (mp == mPlayer) {
                        mp.start();
                        showBar(null);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == mPlayer) {
                        stop();
                    }
                }
            });
            player.prepareAsync();
            // The bar appears at once with the title. Its button reads as play until onPrepared
            // starts playback and redraws it.
            showBar(play.title);
        } catch (Exception e) {
            // Any setup failure is logged, and stop then releases the half-built player and hides
            // the bar.
            Log.e(TAG, "Cannot play " + play.url, e);
            stop();
        }
    }

    private void showBar(@Nullable String title) {
        if (mRoot == null) {
            return;
        }
        // The bar is built once and reused; later calls change only the title, the button label
        // and visibility.
        if (mBar == null) {
            mBar = new LinearLayout(mActivity);
            mBar.setBackgroundColor(0xEE000000);
            final int padding = Util.dpToPixel(8);
            mBar.setPadding(padding, padding, padding, padding);
            mTitle = new TextView(mActivity);
            mTitle.setTextColor(0xFFFFFFFF);
            // A zero width with weight 1 lets the title take whatever width the two buttons leave.
            mBar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mPause = new Button(mActivity);
            mPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePause();
                }
            });
            mBar.addView(mPause);
            final Button stop = new Button(mActivity);
            stop.setText(R.string.details_stop);
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stop();
                }
            });
            mBar.addView(stop);
            final ViewGroup.LayoutParams params;
            // Inside a RelativeLayout the bar is pinned to the bottom. Other containers get plain
            // params and place it themselves.
            if (mRoot instanceof RelativeLayout) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mRoot.addView(mBar, params);
        }
        // A null title keeps the current text, which is how onPrepared and togglePause refresh
        // only the button.
        if (title != null) {
            mTitle.setText(title);
        }
        // The resume label is details_play_x formatted with an empty argument.
        mPause.setText(isPlaying() ? mActivity.getString(R.string.details_pause) : mActivity.getString(R.string.details_play_x, ""));
        mBar.setVisibility(View.VISIBLE);
    }

    private void togglePause() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
            // Redraws the button label to match the new state.
            showBar(null);
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mBar != null) {
            mBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            // MediaPlayer.isPlaying can throw IllegalStateException for a player in a bad state,
            // and that case is treated as not playing.
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Audio stops when the screen goes
     */
    @Override
    public void onDestroy() {
        stop();
        // Unregistering after stop keeps later Play events from reaching a destroyed screen.
        BusProvider.unregister(this);
    }
}
