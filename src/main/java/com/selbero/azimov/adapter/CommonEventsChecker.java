package com.selbero.azimov.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.services.ShareMySchedule;

/**
 * Checks if the attendee has events in common
 */
class CommonEventsChecker implements Runnable {

	/**
	 * Holds the row view and its serial so the posted badge can check whether the row was rebound
	 * meanwhile.
	 */
	final LinearLayout llRight;
	final View view;
	final long serial;
	final AttendeeAdapter adapter;
	final Attendee attendee;

	CommonEventsChecker(AttendeeAdapter adapter, Attendee attendee, LinearLayout llRight,
	        View view, long serial) {
		this.adapter = adapter;
		this.attendee = attendee;
		this.llRight = llRight;
		this.view = view;
		this.serial = serial;
	}

	@Override
	public void run() {
		// does this attendee have events in common
		boolean hasEventsInCommon = ShareMySchedule.getInstance().hasCommonEvents(attendee,
		        adapter.getCurrentAttendeeId());
		// if it does, add a heart badge on the UI thread
		if (hasEventsInCommon) {
			// The common-events check can run off the UI thread, so the view change is posted to
			// the layout's thread.
			llRight.post(new HeartBadgeRunnable(this));
		}
	}
}
