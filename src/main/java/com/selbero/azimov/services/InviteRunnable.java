/*
 * Sends a LinkedIn invitation to one friend, using that friend's original id and the body and
 * subject text read from the two text views when run executes. On success it dismisses the dialog
 * and reports true to the listener. Any exception is logged and reported as false, and the dialog
 * is left open.
 */
package com.selbero.azimov.services;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.util.Log;

class InviteRunnable implements Runnable {
	final DialogInterface dialog;
	final Activity activity;
	final ShareMySchedule.Friend friend;
	final TextView bodyTextView;
	final TextView subjectTextView;
	final OnFinishListener onFinishListener;

	@Override
	public void run() {
		// Text is read at run time, so any edits made after construction are what gets sent.
		try {
			LinkedIn.sendInvitation(activity, friend.getOriginalId(), bodyTextView.getText().toString(),
                    subjectTextView.getText().toString());
            dialog.dismiss();
            onFinishListener.onFinish(Boolean.valueOf(true));
		} catch (Exception e) {
			Log.e("com.selbero.azimov.services.LinkedIn", "inviteFriendToShareHisSchedule", e);
			onFinishListener.onFinish(Boolean.valueOf(false));
		}
	}

	InviteRunnable(Activity activity, ShareMySchedule.Friend friend, TextView bodyTextView,
			TextView subjectTextView, OnFinishListener onFinishListener, DialogInterface dialog) {
		this.activity = activity;
		this.friend = friend;
		this.bodyTextView = bodyTextView;
		this.subjectTextView = subjectTextView;
		this.onFinishListener = onFinishListener;
		this.dialog = dialog;
	}
}
