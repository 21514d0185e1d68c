/*
 * Holds the arguments for a LinkedIn share and, when run, passes them with the listener to
 * LinkedIn.postShare. Reporting completion is left to that call, because this runnable never
 * invokes the listener itself.
 */
package com.selbero.azimov.services;

import android.app.Activity;

import com.selbero.azimov.interfaces.OnFinishListener;

class ShareRunnable implements Runnable {

	final Activity activity;
	final String title;
	final String description;
	final String pictureUrl;
	final String url;
	final OnFinishListener onPostFinishListener;

	 ShareRunnable(Activity activity, String title, String description, String pictureUrl, String url,
			OnFinishListener onPostFinishListener)
    {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.pictureUrl = pictureUrl;
        this.url = url;
        this.onPostFinishListener = onPostFinishListener;
    }

	@Override
	public void run() {
		LinkedIn.postShare(activity, title, description, pictureUrl, url, onPostFinishListener);
	}
}
