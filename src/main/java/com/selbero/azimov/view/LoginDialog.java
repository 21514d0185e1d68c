/*
 * Builds an AlertDialog whose form is made in code: a username field, a password field and two
 * tappable link texts. The Login button calls login, which checks the fields and then reports
 * either the entered values or the empty case. The Cancel button and a back-press cancel both
 * report onCancelClick. Each link closes the dialog before it tells the listener.
 * setShowAllMessages and setUsernameVisible change which views show, and login reads the username
 * field's visibility at tap time to decide whether that field counts.
 */
package com.selbero.azimov.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.util.Util;

/**
 * Asks for a username (when visible) and a password; optional links to reset the password and to
 * create an account. Its listener gets the entered values, or the cancel.
 */
public class LoginDialog extends AlertDialog {

    /**
     * The form has this padding on all sides; each link uses half of it, 8 dp, above and below its
     * text.
     */
    private static final int PADDING_DP = 16;

    /**
     * Told what the user did
     */
    public interface OnLoginDialogListener {
        /**
         * @param token a token entered with the credentials; this dialog asks for none, so null
         */
        void onLoginClick(String username, String password, String token);

        void onCancelClick();

        void onResetPasswordClick();

        void onCreateAccountClick();

        /**
         * The user logged in with an empty field
         */
        void onEmptyUsernameOrPassword();
    }

    @NonNull
    private final OnLoginDialogListener mListener;
    private final EditText mUsername;
    private final EditText mPassword;
    private final TextView mResetPassword;
    private final TextView mCreateAccount;

    public LoginDialog(@NonNull Context context, @NonNull OnLoginDialogListener listener) {
        super(context);
        mListener = listener;

        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.dpToPixel(PADDING_DP);
        form.setPadding(padding, padding, padding, padding);

        mUsername = new EditText(context);
        // Fixed resource ids, so these views can be found by id.
        mUsername.setId(R.id.login_username);
        mUsername.setHint(R.string.attendee_auth_username);
        mUsername.setSingleLine();
        form.addView(mUsername);

        mPassword = new EditText(context);
        mPassword.setId(R.id.login_password);
        mPassword.setHint(R.string.attendee_auth_password);
        // Masks the typed characters.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(mPassword);

        mResetPassword = link(context, form, R.id.login_reset_password, R.string.sync_forgot_password,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the listener is told, so it is no longer
                        // showing when the listener acts.
                        dismiss();
                        mListener.onResetPasswordClick();
                    }
                });
        mCreateAccount = link(context, form, R.id.login_create_account, R.string.sync_new_user_sign_up,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        mListener.onCreateAccountClick();
                    }
                });
        setView(form);

        // AlertDialog closes itself after a button click, so the dialog closes after login
        // whichever of the two outcomes is reported.
        setButton(BUTTON_POSITIVE, context.getString(R.string.login), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                login();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onCancelClick();
            }
        });
        // A back-press cancels the dialog and is reported the same way as the Cancel button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mListener.onCancelClick();
            }
        });
    }

    /**
     * Adds a tappable text to the bottom of the form and returns it, so setShowAllMessages can
     * later hide or show it.
     */
    private static TextView link(Context context, LinearLayout form, int id, int text, View.OnClickListener listener) {
        TextView link = new TextView(context);
        link.setId(id);
        link.setText(text);
        int padding = Util.dpToPixel(PADDING_DP / 2);
        link.setPadding(0, padding, 0, padding);
        link.setOnClickListener(listener);
        form.addView(link);
        return link;
    }

    private void login() {
        // A hidden username is sent as an empty string, not as whatever text the field still
        // holds.
        String username = mUsername.getVisibility() == View.VISIBLE ? mUsername.getText().toString() : "";
        String password = mPassword.getText().toString();
        // The password must be non-empty; the username only while it shows. E.g. with the username
        // hidden and the password "x", the listener gets onLoginClick("", "x", null).
        if (TextUtils.isEmpty(password) || (mUsername.getVisibility() == View.VISIBLE && TextUtils.isEmpty(username))) {
            mListener.onEmptyUsernameOrPassword();
        } else {
            mListener.onLoginClick(username, password, null);
        }
    }

    /**
     * @param showAllMessages false hides the links to reset the password and create an account
     */
    public void setShowAllMessages(boolean showAllMessages) {
        int visibility = showAllMessages ? View.VISIBLE : View.GONE;
        mResetPassword.setVisibility(visibility);
        mCreateAccount.setVisibility(visibility);
    }

    public void setUsernameVisible(boolean visible) {
        // GONE, not INVISIBLE, is what login checks for, and it also removes the field's space
        // from the form.
        mUsername.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
