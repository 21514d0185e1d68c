/*
 * Shows an event row's ticket container, gives its ticket button the ticket icon and hooks the
 * button to a TicketClickListener, which reads the adapter's activity and the tickets URL back
 * from this object.
 */
package com.selbero.azimov.adapter;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.selbero.azimov.R;

/**
 * Utils runnable to populate ticket icon for event
 *
 */
class TicketIconRunnable implements Runnable {
	final EventAdapter adapter;
	final ViewGroup flTicket;
	final String ticketsUrl;

	TicketIconRunnable(EventAdapter adapter, ViewGroup flTicket,
			String ticketsUrl) {
		this.adapter = adapter;
		this.flTicket = flTicket;
		this.ticketsUrl = ticketsUrl;		
	}

	@Override
	public void run() {
		adapter.populateVisibleView(flTicket, true);

		final ImageButton ticket = (ImageButton) flTicket.findViewById(
				R.id.ticket);
		ticket.setImageResource(R.drawable.ticket_icon);
		// Passing this lets the listener read adapter and ticketsUrl from the runnable when the
		// button is tapped.
		ticket.setOnClickListener(new TicketClickListener(this));
	}
	
}
