/*
 * Authenticates an attendee with a username and password, either silently from stored preferences
 * or through a login dialog. authenticate passes the stored external_username and
 * external_password pair straight to doLogin when both keys exist. Otherwise it keeps the caller's
 * listener in mOnFinishListener and shows LoginDialogFragment on the UI thread. The fragment
 * fetches the shared AttendeeApi instance, populates the login view and routes results back to
 * that stored listener. onLogin checks connectivity and required fields before doLogin runs
 * SyncLoginRequest, and the static mIsTryingLogin flag decides whether a dismissal is reported as
 * a null result.
 */
package com.selbero.azimov.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.util.NetworkUtil;
import com.selbero.azimov.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AttendeeApiWithUsernamePassword extends AttendeeApi {

    /**
     * Static, so every instance and LoginDialogFragment share it; it is cleared each time the
     * dialog is shown and set to true when a login is submitted, after which onDismiss no longer
     * reports null.
     */
    protected static boolean mIsTryingLogin = false;
    /**
     * Assigned only on the dialog path of authenticate; the fragment reads it back through
     * getOnFinishListener instead of receiving it directly.
     */
    protected OnFinishListener mOnFinishListener;
    /**
     * Kept as a field so both login triggers in populateAttendeeAuthenticationView read the same
     * username field.
     */
    protected EditText mUsernameET;

    /**
     * With stored credentials no dialog appears and the listener receives the login result
     * directly; otherwise the listener is saved before the dialog is posted, because the fragment
     * looks it up from the singleton.
     */
    @Override
    public void authenticate(final FragmentActivity activity, boolean cancellable, final OnFinishListener onFinishListener) {
        final Preference prefs = Sync.getExtPreferences();
        if(prefs.contains("external_username") && prefs.contains("external_password")) {
            doLogin(activity, prefs.get("external_username", ""), prefs.get("external_password", ""), onFinishListener);
        } else {
            mOnFinishListener = onFinishListener;
            Util.runOnUiThread(activity, new Runnable() {
                @Override
                public void run() {
                    // Cleared before each display so a true left over from an earlier attempt
                    // cannot stop this dialog's dismissal from being reported as null.
                    mIsTryingLogin = false;
                    DialogFragment dialog = new LoginDialogFragment();
                    dialog.show(activity.getSupportFragmentManager(), "login");
                }
            });
        }
    }

    /**
     * Delegates with cancellable set to true.
     */
    @Override
    public void authenticate(FragmentActivity activity, OnFinishListener onFinishListener) {
        authenticate(activity, true, onFinishListener);
    }

    /**
     * No profile data is fetched for this login type; the listener from
     * getOnSocialNetworkProfileListener receives an empty map as the profile.
     */
    @Override
    protected void importProfile(Activity activity, OnFinishListener onFinishListener) {
        Map<String, String> attendeeDataMap = Collections.emptyMap();
        getOnSocialNetworkProfileListener(activity, onFinishListener).onSocialNetworkProfileSuccess(attendeeDataMap);
    }

    @Override
    protected String getProfileCreatedPopupSubtitle(Activity activity) {
        return null;
    }

    /**
     * Inflates without attaching to the container, leaving the caller to place the view; the
     * dialog passes a null container.
     */
    public View getAttendeeAuthenticationView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_attendee_authentication, container, false);
    }

    /**
     * Title and hints come from Settings with string-resource fallbacks, masking depends on
     * CONFIG_show_password_input_text, and the login button and the keyboard action both call
     * onLogin with the same fields and listener.
     */
    public void populateAttendeeAuthenticationView(final FragmentActivity activity, final View attendeeAuthView, final OnFinishListener onFinishListener) {

        TextView loginTitleTV = (TextView)attendeeAuthView.findViewById(R.id.sign_in);
        loginTitleTV.setText(Settings.getString("SEMANTICS_login_title", R.string.login_to_your_account));

        mUsernameET = (EditText)attendeeAuthView.findViewById(R.id.username);

        final EditText passwordET = (EditText)attendeeAuthView.findViewById(R.id.password);

        if(Settings.getBoolean("CONFIG_show_password_input_text", false)) {
            passwordET.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        passwordET.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts either the IME GO action or an Enter key event; keyEvent can be null for
                // IME actions, hence the null check.
                if(actionId == EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Set before onLogin, as for the login button, so a dismiss after a
                    // keyboard-triggered login is not reported as a cancellation.
                    mIsTryingLogin = true;
                    onLogin(activity, attendeeAuthView, mUsernameET, passwordET, onFinishListener);
                }
                // Returning false leaves the event unconsumed, so default editor handling still
                // runs after onLogin.
                return false;
            }
        });

        mUsernameET.setHint(Settings.getString("SEMANTICS_login_hint_username", R.string.attendee_auth_username));
        passwordET.setHint(Settings.getString("SEMANTICS_login_hint_password", R.string.attendee_auth_password));
        // Sets the default font so the password field does not keep the font its password input
        // type may apply.
        passwordET.setTypeface(Typeface.DEFAULT);

        // Set up account help button
        Button accountHelpView = (Button) attendeeAuthView.findViewById(R.id.account_help);

        // The button's form depends on the number of help actions: two or more open a chooser
        // dialog under the generic help label, exactly one shows that action's own label and runs
        // it directly, and none hides the button. For example, with only password recovery enabled
        // the button reads as the forgot-password label.
        final List<AccountHelpAction> accountHelpActions = getHelpActions();
        if (accountHelpActions.size() > 1) {
            accountHelpView.setText(activity.getString(R.string.sync_account_help).toUpperCase());
            accountHelpView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showHelpDialog(activity, accountHelpActions);
                }

            });
        } else if (accountHelpActions.size() == 1) {

            final AccountHelpAction action = accountHelpActions.get(0);
            final int textResId = action.getLabel();
            accountHelpView.setText(activity.getString(textResId).toUpperCase());
            accountHelpView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    accountHelpAction(activity, action);
                }

            });
        } else {
            accountHelpView.setVisibility(View.GONE);
        }

        Button loginBtn = (Button)attendeeAuthView.findViewById(R.id.login);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before onLogin so that when a successful login dismisses the dialog,
                // onDismiss does not report null.
                mIsTryingLogin = true;
                onLogin(activity, attendeeAuthView, mUsernameET, passwordET, onFinishListener);
            }
        });

    }

    /**
     * Adds actions in a fixed order (password recovery, support email, sign-up), each only when
     * its AccountHelpConfiguration flag is on; the recovery URL depends on mPid.
     */
    protected List<AccountHelpAction> getHelpActions(){
        List<AccountHelpAction> result = new ArrayList<AccountHelpAction>();
        AccountHelpConfiguration helpConfiguration = new AccountHelpConfiguration();
        if(helpConfiguration.isPasswordRecoveryEnabled()) {
            result.add(new AccountHelpAction(R.string.sync_forgot_password, helpConfiguration.getPasswordRecoveryUrl(mPid)));
        }
        if(helpConfiguration.isSupportEmailEnabled()) {
            result.add(new AccountHelpEmailAction(R.string.sync_email_support, helpConfiguration.getSupportEmailAddress()));
        }
        if(helpConfiguration.isSignupUrlEnabled()){
            result.add(new AccountHelpAction(R.string.sync_new_user_sign_up, helpConfiguration.getSignupUrl()));
        }
        return result;
    }

    /**
     * Shared by the single-button path and the chooser dialog, so a subclass can override how
     * every action runs.
     */
    protected void accountHelpAction(FragmentActivity activity, AccountHelpAction action){
        action.execute(activity);
    }

    /**
     * Displays a list of account help options dialog
     * @param activity The containing activity
     */
    private void showHelpDialog(final FragmentActivity activity, final List<AccountHelpAction> accountHelpActions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.sync_account_help);

        // Labels are added in list order, so a row index in the dialog maps straight back to the
        // action at the same index.
        ArrayList<String> items = new ArrayList<String>(3);
        for (AccountHelpAction action : accountHelpActions){
            items.add(activity.getString(action.getLabel()));
        }

        DialogInterface.OnClickListener helpItemListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // item is the clicked row's position, which matches accountHelpActions because the
                // labels were built from it in order.
                AccountHelpAction action = accountHelpActions.get(item);
                accountHelpAction(activity, action);
            }
        };

        builder.setItems(items.toArray(new String[items.size()]), helpItemListener);
        // A null listener on the negative button only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog alert = builder.create();
        alert.show();
    }



    /*
        Handler for the "Login" button
     */
    protected void onLogin(final Activity activity, View attendeeAuthView, EditText userNameET, final EditText passwordET, final OnFinishListener onFinishListener) {
        // Returns early when offline; the listener is not called in that case.
        if (!NetworkUtil.internetConnectedOrCrouton(activity)) {
            return;
        }


        // The username goes through the overridable getUsername while the password is trimmed
        // here; validateFields then checks both and can flag both fields at once.
        String username = getUsername(attendeeAuthView, userNameET);
        String password = passwordET.getText().toString().trim();
        boolean valid = validateFields(attendeeAuthView, userNameET, passwordET, username, password);
        if(valid) {

            // The loading dialog appears only after validation passes and is dismissed on the UI
            // thread when doLogin reports, whatever the result.
            final DialogFragment progressDialog = DialogController.showLoadingDialog();
            doLogin(activity, username, password, new OnFinishListener() {
                @Override
                public void onFinish(Boolean success) {
                    Util.runOnUiThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            // Skips the dismiss when the fragment is no longer added or the
                            // activity is finishing or destroyed, since the activity may have gone
                            // away during the request.
                            if (progressDialog != null && progressDialog.isAdded() && activity != null
                                    && !activity.isFinishing() && !activity.isDestroyed()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                    // Called outside the posted Runnable, on whatever thread delivered the result,
                    // so it can run before the progress dialog is dismissed.
                    onFinishListener.onFinish(success);
                }
            });
        }
    }

    /**
     * Both checks always run, so an empty username and an empty password each get their own error
     * together; TextUtils.isEmpty treats null and zero-length text alike.
     */
    protected boolean validateFields(View loginView, EditText userNameET, EditText passwordET, String username, String password) {
        boolean valid = true;
        if (TextUtils.isEmpty(username)) {
            userNameET.setError(Settings.getString("SEMANTICS_login_error_mandatory_username", R.string.attendee_signin_mandatory_username));
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            passwordET.setError(Settings.getString("SEMANTICS_login_error_mandatory_password", R.string.attendee_signin_mandatory_password));
            valid = false;
        }
        return valid;
    }

    /**
     * Overridable hook; the default trims surrounding whitespace, so " user1 " becomes "user1".
     */
    protected String getUsername(View loginView, EditText userNameET){
        return userNameET.getText().toString().trim();
    }

    /**
     * Both outcomes of SyncLoginRequest reach the listener: a full finish passes its success flag,
     * while a network error shows a toast and passes false.
     */
    protected void doLogin(final Activity activity, String username, String password, final OnFinishListener onFinishListener) {
        SyncLoginRequest.run(activity, new SyncLoginRequest.OnSyncLoginRequest() {
            @Override
            public void onFullyFinished(boolean success, int errorCode) {
                onFinishListener.onFinish(success);
            }
            @Override
            public void onNetworkError() {
                Toast.makeText(activity, R.string.login_failed_generic_msg, Toast.LENGTH_LONG).show();
                onFinishListener.onFinish(false);
            }
        }, username, password, false);
    }

    /**
     * Read by LoginDialogFragment through the singleton; null until the dialog path of
     * authenticate has run.
     */
    public OnFinishListener getOnFinishListener() {
        return mOnFinishListener;
    }

    /**
     * Help action whose url holds an email address; execute passes it to Util.email as the only
     * element of the address array instead of opening a web page.
     */
    private static class AccountHelpEmailAction extends AccountHelpAction {

        private AccountHelpEmailAction(@StringRes  int label, String url) {
            super(label, url);
        }

        @Override
        public void execute(FragmentActivity context) {
            Util.email(context, new String[] {url}, null, null, null, null);
        }
    }

    /**
     * Pairs a string-resource label with a target; the default execute opens the url as a dialog
     * with the login check disabled. The private constructor means only code in the enclosing
     * class can create actions.
     */
    protected static class AccountHelpAction {

        protected final int label;
        protected final String url;

        private AccountHelpAction(@StringRes int label, String url) {
            this.label = label;
            this.url = url;
        }

        public int getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }

        public void execute(FragmentActivity context){
            Util.OpenWebSite.with(context, url)
                    .openAsDialog()
                    .disableLoginCheck()
                    .open();
        }
    }

    /**
     * Has no fields of its own; it reaches the API and the stored listener through
     * AttendeeApi.getInstance, cast to this class.
     */
    public static class LoginDialogFragment extends DialogFragment {

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // A dismissal with no login attempt in progress reports null to the stored listener.
            if(!mIsTryingLogin) {
                AttendeeApiWithUsernamePassword api = (AttendeeApiWithUsernamePassword)AttendeeApi.getInstance();
                OnFinishListener listener = api.getOnFinishListener();
                if(listener != null) {
                    listener.onFinish(null);
                }
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final FragmentActivity activity = getActivity();
            final AttendeeApiWithUsernamePassword api = (AttendeeApiWithUsernamePassword) AttendeeApi.getInstance();

            View attendeeAuthView = api.getAttendeeAuthenticationView(LayoutInflater.from(activity), null);

            // The dialog is built on the action bar's themed context, which requires the host
            // activity to be an ActionBarActivity with an action bar.
            Context themedContext = ((ActionBarActivity) activity).getSupportActionBar().getThemedContext();

            api.populateAttendeeAuthenticationView(activity, attendeeAuthView, new OnFinishListener() {
                @Override
                public void onFinish(Boolean success) {
                    // Only a true result closes the dialog, so after a failed login the user can
                    // retry in place; every result, including false, is still forwarded to the
                    // stored listener.
                    if (success != null && success == true) {
                        dismiss();
                    }
                    if (api != null) {
                        OnFinishListener listener = api.getOnFinishListener();
                        if (listener != null) {
                            listener.onFinish(success);
                        }
                    }
                }
            });

            AlertDialog loginDialog = new AlertDialog.Builder(themedContext)
                    .setCancelable(true)
                    .setView(attendeeAuthView)
                    .create();
            // Cancelling reports null directly, without the mIsTryingLogin check that onDismiss
            // applies.
            loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    api.getOnFinishListener().onFinish(null);
                }
            });
            return loginDialog;
        }
    }
}
