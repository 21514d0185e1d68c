/*
 * Shows one row whose text depends on whether the session already has a reminder, and passes taps
 * to EventAdapter's reminder click handler with the session's serial.
 */
package com.selbero.azimov.pojo.sections;

import android.database.Cursor;
import android.view.View;

import com.selbero.azimov.R;
import com.selbero.azimov.adapter.EventAdapter;
import com.selbero.azimov.interfaces.DetailsView;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.util.ViewUtil;

/**
 * Sets a reminder for a session that has not started, through the schedule's reminder dialog
 */
public class ReminderSection extends DetailsSectionImpl {

    public ReminderSection(Cursor info, DetailsView view, DataObject dataObject) {
        super(info, view, dataObject);
    }

    @Override
    protected View initView() {
        // The cast needs an Event; getStatus reports NOT_ATTACHED for any other kind of object.
        final Event event = (Event) mDataObject;
        // The label is chosen once, when the view is built, so after a tap it stays the same until
        // the view is built again.
        return ViewUtil.MakeRowItem.with(mContext,
                event.hasReminder(mContext) ? R.string.details_reminder_set : R.string.details_add_reminder)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventAdapter.onReminderClickListener(getActivity(), event.serial());
                    }
                })
                .getView();
    }

    @Override
    public Status getStatus() {
        // Attached only for an Event that isRemindable; any other object, or a session that is not
        // remindable, gives NOT_ATTACHED.
        return mDataObject instanceof Event && ((Event) mDataObject).isRemindable() ? Status.VISIBLE : Status.NOT_ATTACHED;
    }
}
