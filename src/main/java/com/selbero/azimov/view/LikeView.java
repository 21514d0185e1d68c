/*
 * Shows a like toggle for one SocialMessage, where the image and an optional external count label
 * reflect the liked state. Each tap flips the state locally, records it in SocialLikesStore, and
 * schedules a server sync one second later. setMessage must be called first, because the click
 * handler ignores taps while no message is set. A single-thread scheduler merges rapid taps by
 * cancelling the pending sync. It is shut down on detach and recreated on the next attach, and bus
 * registration follows the same attach/detach cycle.
 */
package com.selbero.azimov.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.SocialLikesStore;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.SocialMessageApi;
import com.selbero.azimov.util.Analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A view specific to PSN Likes
 */
public class LikeView extends ImageView {

    /**
     * Delay in seconds before likes are synced; a second tap within this window replaces the
     * pending sync.
     */
    private static final long TIME_DELAY = 1;
    private SocialMessage mSocialMessage;
    /**
     * Liked state of the current message; each toggle copies it into mSocialMessage through
     * setUserLiked.
     */
    private AtomicBoolean mFavorited = new AtomicBoolean(false);
    private TextView mTvLikeCount;
    /**
     * Holds the caller's listener, which runs after the internal toggle, because
     * setOnClickListener is overridden to store it here instead of replacing the toggle handler.
     */
    private OnClickListener mSetOnClickListener;
    private ScheduledExecutorService mExecutorService;
    private ScheduledFuture<?> mFavoriteFuture;


    public LikeView(Context context) {
        super(context);
        init();
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mExecutorService = Executors.newSingleThreadScheduledExecutor();

        // Calls super because this class's own setOnClickListener only stores the listener and
        // would never install this handler.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSocialMessage != null) {
                    toggleFavorite();

                    if (mSetOnClickListener != null) {
                        mSetOnClickListener.onClick(v);
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A previous detach may have shut the scheduler down, and scheduling on a shut-down
        // executor throws RejectedExecutionException, so a fresh one is created here.
        if (mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        BusProvider.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusProvider.unregister(this);

        // Already scheduled syncs still run after shutdown; a new scheduler is created on attach.
        mExecutorService.shutdown();

        super.onDetachedFromWindow();
    }

    public void setMessage(SocialMessage socialMessage) {
        mSocialMessage = socialMessage;

        // Starts from the message's own flag: the message counts as liked unless the user
        // explicitly unliked it.
        mFavorited.set(!mSocialMessage.isUserUnliked());

        // A like recorded in the local store overrides the message flag, so it shows as on even if
        // the message says otherwise.
        if (SocialLikesStore.getInstance().isFavorited(socialMessage.getUUID())) {
            mFavorited.set(true);
        }

        updateFavoriteView();
    }

    public void updateFavoriteView() {
        updateImage();
        updateText();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mSetOnClickListener = l;
    }

    private void updateImage() {
        setImageResource(mFavorited.get() ? R.drawable.icon_like_on : R.drawable.icon_like);
    }


    private void toggleFavorite() {

        mFavorited.set(!mFavorited.get());
        mSocialMessage.setUserLiked(mFavorited.get());

        updateFavoriteView();

        SocialLikesStore.getInstance().updateUserFavorites(mSocialMessage.getUUID(), mFavorited.get());

        // Cancelling drops a sync that has not started yet, so several taps within one second lead
        // to a single sync after the last one.
        if (mFavoriteFuture != null) {
            mFavoriteFuture.cancel(true);
        }

        mFavoriteFuture = mExecutorService.schedule(new Runnable() {
            @Override
            public void run() {

                // Thread.interrupted checks and clears the flag; if cancel(true) reaches a task
                // that is already running, the task skips the sync.
                if (!Thread.interrupted()) {
                    // sync the likes
                    SocialMessageApi.getInstance().syncLikes();
                }

            }
        }, TIME_DELAY, TimeUnit.SECONDS);

        Analytics.getInstance().trackEvent(
                "/psn_message",
                "Liked PSN Message",
                mFavorited.get() ? "liked" : "like removed"

        );
    }

    private void updateText() {

        if (mTvLikeCount != null) {
            // The count is shown as its decimal string, and nothing is shown unless setTextView
            // supplied a label.
            mTvLikeCount.setText(mSocialMessage.getLikeCount() + "");
        }
    }

    public void setTextView(TextView tvLikeCount) {
        mTvLikeCount = tvLikeCount;
    }
}
