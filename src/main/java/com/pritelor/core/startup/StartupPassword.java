/*
 * Holds startup behind an app password read from configuration. A login dialog that can't be
 * cancelled is shown until the entered password matches. A wrong or empty entry shows an alert
 * offering retry or close. On a match a preference flag is stored, and the same flag is what
 * shouldExec checks to skip the step.
 */
package com.pritelor.core.startup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.R;
import com.selbero.azimov.view.LoginDialog;

public class StartupPassword extends StartupAction {

    public StartupPassword(@NonNull StartupActivity activity, @Nullable IListener listener) {
        super(activity, listener);
    }

    @Nullable
    private String getRequiredUsername() {
        return ConfigReader.getConfigurationsString("app_username");
    }

    @Nullable
    private String getRequiredPassword() {
        return ConfigReader.getConfigurationsString("app_password");
    }

    @Override
    public boolean shouldExec() {
        // Skipped when no password is configured (null or empty) or when it was entered before.
        return !TextUtils.isEmpty(getRequiredPassword()) &&
                !Prefs.sharedInstance().getAppPasswordEntered() ;
    }

    @Override
    protected void doExec() {
        showLoginDialog();
    }

    private void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog(getStartupActivity(), new LoginDialog.OnLoginDialogListener() {
            // The username and token arguments are ignored; only the password is compared with the
            // configured one.
            @Override
            public void onLoginClick(String username, String password, String token) {
                // On a match the flag is saved, so the step is skipped on later launches.
                if(password.equals(getRequiredPassword())) {
                    Prefs.sharedInstance().setAppPasswordEntered(true);
                    success();
                }
                else {
                    showWrongPasswordAlert();
                }
            }

            @Override
            public void onCancelClick() {
                // cancel out of startup flow
                if(ConfigReader.isMultiDb()) {
                    // With several databases, cancelling clears the selected pid and restarts the
                    // startup flow instead of failing the step.
                    Model.sharedInstance().removeSelectedPid();

                    StartupActivity activity = getStartupActivity();
                    if(activity != null) {
                        activity.restartFlow();
                        return;
                    }
                }

                // Also reached in multi-db mode when the activity is gone, so cancelling then ends
                // the step as a failure.
                failure(null);
            }

            @Override
            public void onResetPasswordClick() {
                // nothing
            }

            @Override
            public void onCreateAccountClick() {
                // nothing
            }

            @Override
            public void onEmptyUsernameOrPassword() {
                showWrongPasswordAlert();
            }
        });

        loginDialog.setShowAllMessages(false);
        // The username field is only shown when a username is configured; its value is still not
        // checked.
        loginDialog.setUsernameVisible(!TextUtils.isEmpty(getRequiredUsername()));
        loginDialog.setTitle(ConfigReader.getConfigurationsString("app_password_title"));
        loginDialog.setMessage(ConfigReader.getConfigurationsString("app_password_subtitle"));
        // Not cancelable, so the dialog is left only through its buttons, each ending in success,
        // failure, an alert or a flow restart.
        loginDialog.setCancelable(false);
        loginDialog.show();
    }

    /**
     * The message names login or password depending on whether a username is configured. "Try
     * again" builds a new login dialog, and "Close" fails the step.
     */
    protected void showWrongPasswordAlert() {
        StartupActivity activity = getStartupActivity();
        if(activity != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setMessage(!TextUtils.isEmpty(getRequiredUsername()) ?
                    R.string.login_password_error : R.string.password_error);
            alert.setPositiveButton(R.string.login_try_again, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showLoginDialog();
                }
            });
            alert.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    failure(null);
                }
            });
            alert.create().show();
        }
    }

}
