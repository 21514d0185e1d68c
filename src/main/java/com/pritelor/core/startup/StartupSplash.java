/*
 * Shows and later hides the splash screen as two startup steps: an instance built with show true
 * and one built with show false. The showing instance puts a splash fragment in the content layout
 * and succeeds once it is attached, recording that time in a static field. The hiding instance
 * waits until the splash has been visible for at least 1500 ms, stores the splash-shown preference
 * and succeeds.
 */
package com.pritelor.core.startup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.fragments.Splash_F;

import java.util.Timer;
import java.util.TimerTask;

public class StartupSplash extends StartupAction implements Splash_F.OnSplashAttachedListener {

    /**
     * Milliseconds at which a splash was attached, shared by all instances; 0 means no splash has
     * been attached in this process.
     */
    private static long sSplashShowTime = 0;

    private final boolean mShow;

    public StartupSplash(@NonNull StartupActivity activity, boolean show,
            @Nullable IListener listener) {
        super(activity, listener);
        mShow = show;
    }


    @Override
    public boolean shouldExec() {
        // A hiding instance only runs when some splash was attached earlier, as shown by a nonzero
        // time.
        return mShow || sSplashShowTime != 0;
    }

    private void showSplash() {
        StartupActivity activity = getStartupActivity();
        if (activity == null) {
            failure(null);
            return;
        }

        Splash_F splash = new Splash_F();
        splash.setSplashAttachedListener(this);
        try {
            // Success is not reported here; it comes from OnSplashAttached once the fragment is
            // attached.
            activity.putFragmentInContentLayout(splash);
        } catch (Exception e) {
            failure(new AppError(e));
        }
    }

    @Override
    public void OnSplashAttached() {

        // remember when the splash became visible
        sSplashShowTime = System.currentTimeMillis();

        success();
    }

    private void hideSplash() {

        // Stored before success so later hide steps skip the minimum wait while the flag stays
        // set.
        Prefs.sharedInstance().setSplashShown(true);

        success();
    }

    @Override
    protected void doExec() {

        if (mShow) {
            showSplash();
        } else {

            if (!Prefs.sharedInstance().getSplashShown()) {

                // the splash must be visible for at least 1.5 seconds
                long curTime = System.currentTimeMillis();
                long runTime = curTime - sSplashShowTime;
                int minSplashTime = 1500;

                // check if the splash was actually visible long enough
                if (runTime < minSplashTime) {
                    // Example: the hide step runs 400 ms after attach, so runTime is 400 and
                    // hideSplash fires after 1100 ms, on the Timer's own thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            hideSplash();
                        }
                    }, minSplashTime - runTime);
                } else {
                    hideSplash();
                }
            } else {

                // the splash was previously shown, just hide it and proceed
                hideSplash();
            }
        }
    }
}
