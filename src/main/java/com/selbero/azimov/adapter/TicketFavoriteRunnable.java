/*
 * Makes an event row's ticket container visible through its adapter and shows the favorite
 * highlight image on the ticket button inside it.
 */
package com.selbero.azimov.adapter;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.selbero.azimov.R;

/**
 * Utils runnable to show the favorite highlight in the ticket container
 *
 */
class TicketFavoriteRunnable implements Runnable {
	
	final EventAdapter adapter;
	final ViewGroup flTicket;

	TicketFavoriteRunnable(EventAdapter adapter, ViewGroup flTicket) {
		this.adapter = adapter;
		this.flTicket = flTicket;
	}

	@Override
	public void run() {
		adapter.populateVisibleView(flTicket, true);

		final ImageButton ticket = (ImageButton) flTicket.findViewById(
				R.id.ticket);
		// Only the image changes here; any click listener already set on the button stays in
		// place.
		ticket.setImageResource(R.drawable.subevent_favorite_highlight);
	}
}
