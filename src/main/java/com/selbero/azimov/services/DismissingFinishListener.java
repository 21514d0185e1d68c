/*
 * Wraps a finish callback so the dialog is dismissed first and the same result, null included, is
 * then passed on unchanged to the next listener.
 */
package com.selbero.azimov.services;

import android.app.Dialog;

import com.selbero.azimov.interfaces.OnFinishListener;

class DismissingFinishListener implements OnFinishListener {

	final Dialog shareOnLinkedInDialog;
	final OnFinishListener onPostFinishListener;

	@Override
	public void onFinish(Boolean succeeded) {
		 shareOnLinkedInDialog.dismiss();
		 onPostFinishListener.onFinish(succeeded);
	}

	DismissingFinishListener(Dialog shareOnLinkedInDialog, OnFinishListener onPostFinishListener) {
		this.shareOnLinkedInDialog = shareOnLinkedInDialog;
		this.onPostFinishListener = onPostFinishListener;
	}
	
}
