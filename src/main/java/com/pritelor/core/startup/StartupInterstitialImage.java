/*
 * Shows a full-screen interstitial image for a set number of seconds, and no more often than a set
 * number of hours. doExec() pushes the next allowed time forward and puts the image fragment in
 * the content layout. The step then ends from a Timer or from the fragment's skip callback,
 * whichever comes first.
 */
package com.pritelor.core.startup;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Model;
import com.selbero.azimov.fragments.Interstitial_F;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows an interstitial full screen image ad
 */
public class StartupInterstitialImage extends StartupAction {

    /**
     * Starts at 0, so the first check in a process passes. Because the field is static, every
     * instance shares it.
     */
    private static long sNextInterstitialShowMillis;


    /**
     * The constructor for the startup action
     *
     * @param startupActivity the hosting startup activity
     * @param listener        the listener
     */
    public StartupInterstitialImage(@NonNull StartupActivity startupActivity, @Nullable IListener listener) {
        super(startupActivity, listener);
    }

    @Override
    public boolean shouldExec() {
        return sNextInterstitialShowMillis < Model.systemTimeMillis();
    }

    @Override
    protected void doExec() {
        long interstitialWaitTime = 1000l /* one second */
                * 60 /* seconds -> minute */
                * 60 /* minutes -> hour */
                * KV.INFO_interstitial_interval_hours(); /* hours -> millis */
        // Updated before the activity and bitmap checks, so the interval restarts even when no
        // image is shown. With an interval of 24 hours the wait is 1000 × 60 × 60 × 24 =
        // 86,400,000 ms.
        sNextInterstitialShowMillis = Model.systemTimeMillis() + interstitialWaitTime;

        StartupActivity sa = getStartupActivity();
        if (sa == null) {
            failure(null);
        } else {

            final Bitmap bmp = Interstitial_F.getInterstitialBitmap(sa);
            if (bmp != null) {
                try {
                    Interstitial_F interstitialFragment = new Interstitial_F(bmp);
                    sa.putFragmentInContentLayout(interstitialFragment);
                    final TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            //The interstitial has been shown long enough.
                            success();
                        }
                    };
                    interstitialFragment.setOnSkipListener(new Interstitial_F.OnSkipListener() {
                        @Override
                        public void onSkip() {
                            //Cancel the timer
                            task.cancel();

                            //Skip the interstitial
                            success();
                        }
                    });

                    Timer timer = new Timer();
                    // The task runs on the Timer's own thread, and StartupActivity.handle() moves
                    // the next step onto the UI thread. A duration of 5 seconds gives a 5000 ms
                    // delay.
                    timer.schedule(task, 1000l /* millis */ * KV.INFO_interstitial_duration_secs());

                } catch (Exception ex) {
                    failure(new AppError(ex));
                }
            } else {
                success();
            }
        }
    }
}
