package com.selbero.azimov.adapter;

import android.view.View;

import com.selbero.azimov.util.Util;

/**
 * Click listener for ticket, it opens a website on the ticket url
 *
 */
class TicketClickListener implements View.OnClickListener {
	final TicketIconRunnable runnable;

	TicketClickListener(TicketIconRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(View v) {
		// The adapter's activity and the URL are both read at tap time, not when the listener was
		// created.
		Util.OpenWebSite.with(runnable.adapter.mActivity,
				runnable.ticketsUrl).open();
	}
}
