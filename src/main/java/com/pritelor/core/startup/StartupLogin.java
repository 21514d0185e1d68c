/*
 * Shows the login action at startup when the theme asks for it and no user is logged in, and
 * passes its outcome on as this step's result.
 */
package com.pritelor.core.startup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.theme.Theme;

public class StartupLogin extends StartupAction {

    public StartupLogin(@NonNull StartupActivity activity, @Nullable IListener listener) {
        super(activity, listener);
    }

    @Override
    public boolean shouldExec() {
        // A listener-less AuthAction is built here only to ask whether a user is already logged
        // in.
        return Theme.flag("app_login_show_on_startup") &&
                !new AuthAction(AuthAction.Type.ACTION_LOG_IN, null).isLoggedIn();
    }

    @Override
    protected void doExec() {
        AuthAction action = new AuthAction(getStartupActivity(), AuthAction.Type.ACTION_LOG_IN, null, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                handle(success, error);
            }
        });

        action.enqueue();
    }
}
