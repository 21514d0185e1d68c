/*
 * Builds a list dialog for one session. It offers the four reminder leads, then a remove-reminder
 * row only when the session has a reminder, then an add-to or remove-from calendar row chosen by
 * the session's calendar state. Labels and choice codes are built in parallel, so a tapped row's
 * index picks its code. apply then calls CalendarService on a DataObject made from the session
 * serial, and posts a change event on the bus. When no default calendar is set, onStart asks for
 * one first.
 */
package com.selbero.azimov.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Schedule;
import com.pritelor.core.service.CalendarService;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.OnEventCalendarChanged;
import com.selbero.azimov.pojo.OnEventReminderChanged;
import com.selbero.azimov.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sets the reminder of a session (argument "event_serial"): some minutes before it starts, an
 * alarm then notifies the user; or removes it; or puts the session in the device calendar, or
 * takes it out.
 */
public class ReminderDialog_F extends DialogFragment {
    private static final String TAG = "ReminderDialog_F";

    public static final String ARG_EVENT_SERIAL = "event_serial";

    /** The reminders offered, in minutes before the start */
    private static final int[] MINUTES_BEFORE = {5, 15, 30, 60};

    /**
     * Negative codes can't clash with the positive minute leads that share the choices list, so
     * apply's switch tells them apart by value alone.
     */
    private static final int REMOVE_REMINDER = -1;
    private static final int ADD_TO_CALENDAR = -2;
    private static final int REMOVE_FROM_CALENDAR = -3;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Event event = new Event(getArguments().getInt(ARG_EVENT_SERIAL));
        // Schedule's helper builds the object with the session serial as its uid string;
        // CalendarService acts on this object, not on the Event.
        final DataObject obj = Schedule.helper().createWithUid(Integer.toString(event.serial()));

        final List<String> labels = new ArrayList<>();
        // Kept index for index with labels, so row `which` maps to choices.get(which). For
        // example, with a reminder set and the session not in the calendar, rows 0 to 3 are 5, 15,
        // 30 and 60 minutes, row 4 is REMOVE_REMINDER and row 5 is ADD_TO_CALENDAR.
        final List<Integer> choices = new ArrayList<>();
        for (int minutes : MINUTES_BEFORE) {
            labels.add(getString(R.string.reminder_minutes_before, minutes));
            choices.add(minutes);
        }
        if (event.hasReminder(getActivity())) {
            labels.add(getString(R.string.reminder_remove));
            choices.add(REMOVE_REMINDER);
        }
        labels.add(getString(event.hasBeenAddedToCalendar() ? R.string.calendar_remove : R.string.calendar_add));
        choices.add(event.hasBeenAddedToCalendar() ? REMOVE_FROM_CALENDAR : ADD_TO_CALENDAR);

        return new AlertDialog.Builder(getActivity())
                .setTitle(event.name())
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        apply(obj, choices.get(which));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // While no device calendar is chosen, the user picks one first, over this dialog
        if (Prefs.sharedInstance().getDefaultCalendarId() == 0) {
            CalendarService.sharedInstance().chooseCalendar(getActivity());
        }
    }

    /**
     * @param choice minutes before the start, or one of the other choices
     */
    private static void apply(@NonNull DataObject obj, int choice) {
        try {
            switch (choice) {
                case ADD_TO_CALENDAR:
                    CalendarService.sharedInstance().addToCalendar(obj);
                    BusProvider.post(new OnEventCalendarChanged());
                    break;
                case REMOVE_FROM_CALENDAR:
                    CalendarService.sharedInstance().removeFromCalendar(obj);
                    // Zeroes the stored calendar event id once the calendar entry is removed.
                    obj.setCalendarEventIdentifier(0);
                    BusProvider.post(new OnEventCalendarChanged());
                    break;
                case REMOVE_REMINDER:
                    CalendarService.sharedInstance().removeAlarm(obj);
                    obj.setReminderSeconds(0);
                    BusProvider.post(new OnEventReminderChanged());
                    break;
                default:
                    // Minutes become seconds: 15 gives 900. A null reminder date for that lead
                    // leaves the reminder and alarm untouched and posts nothing.
                    final double seconds = choice * 60;
                    final Date alarm = obj.getReminderDate(seconds);
                    if (alarm != null) {
                        obj.setReminderSeconds(seconds);
                        CalendarService.sharedInstance().addAlarm(obj, alarm.getTime());
                        BusProvider.post(new OnEventReminderChanged());
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "apply " + choice, e);
        }
    }
}
