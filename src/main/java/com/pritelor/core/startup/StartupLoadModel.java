/*
 * Loads the model from the last pid and, if that fails, downloads the SCHEDULE database for the
 * selected pid and loads again before reporting. The step reports its result through success,
 * failure or handle from StartupAction.
 */
package com.pritelor.core.startup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionDBUpdate;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;

public class StartupLoadModel extends StartupAction {

    public StartupLoadModel(@NonNull StartupActivity activity, @Nullable IListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean shouldExec() {
        // Runs on every start; doExec itself decides whether a download is needed.
        return true;
    }

    @Override
    protected void doExec() {

        // Fast path: when the last pid's database loads, the step ends at once with no download.
        if (Model.sharedInstance().loadLastPid()) {
            success();
            return;
        }

        StartupActivity activity = getStartupActivity();
        if (activity == null) {
            failure(null);
            return;
        }

        final String pid = Model.sharedInstance().getSelectedPid();
        // Without a selected pid there is nothing to download, so the step fails with an error.
        if (pid == null) {
            failure(new AppError("No PID selected, should be by now based on flow"));
            return;
        }

        // The listener runs when the database action completes and turns its outcome into this
        // step's result.
        ActionDBUpdate action = new ActionDBUpdate(activity, EventbaseDB.Type.SCHEDULE, pid, 0,
                null, null, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success,
                    @Nullable AppError error) {
                if (success) {
                    // A download that reports success still fails the step when the fresh database
                    // cannot be loaded.
                    if (!Model.sharedInstance().loadLastPid()) {
                        success = false;
                        error = new AppError("Can't load database");
                    }
                }
                handle(success, error);
            }
        });

        action.enqueue();
    }

}
