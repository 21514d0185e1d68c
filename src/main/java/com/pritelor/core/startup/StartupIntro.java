/*
 * Launches the intro activity for a result and maps that result onto the flow: done continues,
 * exit ends it, and any other result restarts the whole flow.
 */
package com.pritelor.core.startup;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.Intro;
import com.pritelor.core.util.ActivityUtil;
import com.selbero.azimov.LoaderIntro_Activity;

/**
 * Shows the intro, if it needs to be shown
 */
public class StartupIntro extends StartupAction {

    /**
     * Request and result codes shared with the intro activity. The result reaches the listener
     * through StartupActivity.onActivityResult, which hands every result to ActivityUtil.
     */
    public static final int REQUEST_CODE_INTRO = 213;
    public static final int RESULT_CODE_INTRO_DONE = 342;
    public static final int RESULT_CODE_INTRO_EXIT_APP = 300;

    /**
     * The constructor for the startup action
     *
     * @param startupActivity the hosting startup activity
     * @param listener        the listener
     */
    public StartupIntro(@NonNull StartupActivity startupActivity, @Nullable IListener listener) {
        super(startupActivity, listener);
    }

    @Override
    public boolean shouldExec() {
        return Intro.shouldShowIntro();
    }

    @Override
    protected void doExec() {
        final StartupActivity sa = getStartupActivity();
        if (sa == null) {
            failure(null);
        } else {
            //Start the intro now
            ActivityUtil.startActivityForResult(sa, new Intent(sa, LoaderIntro_Activity.class), REQUEST_CODE_INTRO, new ActivityUtil.IActivityResultListener() {
                @Override
                public void onActivityResult(@NonNull Activity hostActivity, int request, int result, Intent data) {
                    // Results for other request codes are ignored. A result other than done or
                    // exit, such as RESULT_CANCELED, restarts the flow: the remaining actions are
                    // cleared and startFlow() runs again, and handle() is never called for this
                    // action.
                    if (request == REQUEST_CODE_INTRO) {
                        if (result == RESULT_CODE_INTRO_DONE) {
                            success();
                        } else if (result == RESULT_CODE_INTRO_EXIT_APP) {
                            // Because the error is null, StartupActivity.failure() shows nothing
                            // and only finishes the activity.
                            failure(null);
                        } else if (hostActivity instanceof StartupActivity) {
                            //Rerun the flow
                            ((StartupActivity) hostActivity).restartFlow();
                        }

                    }
                }
            });
        }
    }
}
