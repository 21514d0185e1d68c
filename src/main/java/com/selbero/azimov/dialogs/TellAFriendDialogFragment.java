/*
 * Builds a dialog whose editable text starts as the formatted tell-a-friend message from Settings,
 * with the string resource as fallback. The subject is formatted the same way but cannot be
 * edited. Send puts the subject and the current text into an ACTION_SEND intent and opens a
 * chooser, and cancel only closes the dialog.
 */
package com.selbero.azimov.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.util.ShareUtil;

/**
 * Tells a friend about the app: the user edits the invitation (the SEMANTICS_tell_a_friend_
 * settings, with the app's download link), then picks the app that sends it.
 */
public class TellAFriendDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The subject is read once, when the dialog is built, and the send listener uses that
        // captured value.
        final String subject = ShareUtil.formatSettingsValues(
                Settings.getString("SEMANTICS_tell_a_friend_subject", R.string.SEMANTICS_tell_a_friend_subject));
        final EditText message = new EditText(getActivity());
        message.setText(ShareUtil.formatSettingsValues(
                Settings.getString("SEMANTICS_tell_a_friend_message", R.string.SEMANTICS_tell_a_friend_message)));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tell_a_friend)
                .setView(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.tell_a_friend_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent send = new Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, subject)
                                .putExtra(Intent.EXTRA_TEXT, message.getText().toString());
                        // The chooser asks for the sending app each time rather than using a saved
                        // default.
                        startActivity(Intent.createChooser(send, getString(R.string.tell_a_friend)));
                    }
                })
                .create();
    }
}
