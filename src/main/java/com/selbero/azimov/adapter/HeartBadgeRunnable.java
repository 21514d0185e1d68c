package com.selbero.azimov.adapter;

import android.widget.ImageView;

import com.selbero.azimov.R;

/**
 * Adds the heart badge on the UI thread for a CommonEventsChecker result.
 */
class HeartBadgeRunnable implements Runnable {

	final CommonEventsChecker parent;

	HeartBadgeRunnable(CommonEventsChecker parent) {
    	this.parent = parent;
    }

	@Override
	public void run() {
		// only set if the tag still matches (don't want to set state on view that has been reused)
		if (parent.view.getTag().equals(parent.serial)) {
			ImageView ivRight = new ImageView(parent.llRight.getContext());
			ivRight.setImageResource(R.drawable.heart_cannes);
			parent.llRight.addView(ivRight);
		}
	}
}
