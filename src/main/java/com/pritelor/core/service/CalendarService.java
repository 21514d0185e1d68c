/*
 * Keeps the device calendar and the alarm manager in step with favorite schedule items. A single
 * instance, made by initialize, registers for database status notices. When the schedule database
 * finishes an update that changed content, it re-syncs on a background thread: each favorite with
 * a linked calendar event gets its start and end rewritten if they differ, and its reminder alarm
 * is re-armed. Alarms are keyed by the item's uid parsed as an int, so remove and add rebuild a
 * matching PendingIntent. Inserted calendar events go to the calendar picked in chooseCalendar and
 * saved in Prefs, and the new event id is stored on the object, where zero means no linked event.
 */
package com.pritelor.core.service;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.pritelor.core.model.DBStatus;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Schedule;
import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.Log;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.services.AlarmReceiver;

import java.util.Date;

public class CalendarService implements DBStatus.IListener {

    private static final String TAG = "eb.CalendarService";

    /**
     * Set once by initialize and never cleared, so a later initialize call keeps the first
     * context.
     */
    private static CalendarService sInstance;

    public static void initialize(final Context context) {
        if (sInstance == null) {
            sInstance = new CalendarService(context);
        }
    }

    /**
     * Despite the annotation this returns null until initialize has run.
     */
    @NonNull
    public static CalendarService sharedInstance() {
        return sInstance;
    }

    /**
     * Only the sync pass uses this context; the other methods go through Controller.getContext()
     * or a passed-in context.
     */
    private final Context mContext;

    private CalendarService(final Context context) {
        mContext = context;
        // Registering here means the one instance hears every DBStatus notice for the life of the
        // process.
        DBStatus.registerNotify(this);
    }

    @Override
    public void dbStatusChanged(@NonNull final DBStatus status) {
        // All three conditions must hold, so failed, unchanged or non-schedule updates never touch
        // the calendar or alarms.
        if (status.getDbType() == EventbaseDB.Type.SCHEDULE && status.getType() == DBStatus.Type.UPDATE_FINISHED && status.isContentChanged()) {
            // Each qualifying notice starts its own thread, so two quick updates can run two sync
            // passes at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronizeFavoritesWithCalendar();
                }
            }).start();
        }
    }

    /**
     * The uid must parse as an int, or NumberFormatException escapes to the caller.
     */
    public void addAlarm(DataObject obj, long alarmTime) throws Exception {
        addAlarm(Integer.parseInt(obj.getUid()), obj.getReminderTitle(), obj.getReminderSubtitle(), alarmTime);
    }

    /**
     * Android matches PendingIntents by request code and intent filter, not extras, so a remove
     * with different title text still finds the alarm; FLAG_UPDATE_CURRENT swaps in the new extras
     * for AlarmReceiver.
     */
    private static PendingIntent alarmIntent(int requestCode, String title, String subtitle){
        Intent intent = new Intent(Controller.getContext(), AlarmReceiver.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        return PendingIntent.getBroadcast(Controller.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void addAlarm(int requestCode, String title, String subtitle, long alarm_time){
        AlarmManager am=(AlarmManager)Controller.getContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = alarmIntent(requestCode, title, subtitle);
        // set replaces any alarm already scheduled for an equal PendingIntent; alarm_time is
        // wall-clock milliseconds and RTC_WAKEUP wakes the device.
        am.set(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
    }

    public void removeAlarm(DataObject obj) throws Exception {
        String title = obj.getReminderTitle();
        String subtitle = obj.getReminderSubtitle();
        removeAlarm(Integer.parseInt(obj.getUid()), title, subtitle);
    }

    public void removeAlarm(int requestCode, String title, String subtitle){
        AlarmManager am=(AlarmManager)Controller.getContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = alarmIntent(requestCode, title, subtitle);
        // If no alarm exists, cancelling the freshly built intent has no effect.
        am.cancel(pendingIntent);
    }

    public void chooseCalendar(Context activityContext){
        ContentResolver cr = activityContext.getContentResolver();

        Cursor cursor = cr.query(CalendarContract.Calendars.CONTENT_URI, new String[] {
                        CalendarContract.Calendars._ID,
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
                null, null, null);

        if(cursor.moveToFirst()) {
            final String[] calNames = new String[cursor.getCount()];
            final int[] calIds = new int[cursor.getCount()];
            // The two arrays are filled in cursor order, so the dialog index maps straight to
            // calIds.
            for (int i = 0; i < calNames.length; i++) {
                calIds[i] = cursor.getInt(0);
                calNames[i] = cursor.getString(1);
                cursor.moveToNext();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
            builder.setTitle(R.string.select_calendar);
            // With -1 no item starts checked; a tap saves the id right away and closes the dialog.
            builder.setSingleChoiceItems(calNames, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    int calId = calIds[which];
                    Prefs.sharedInstance().setDefaultCalendarId(calId);
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Log.e(TAG, "No calendars in system, this should not happen under normal operation, be sure to install Google Play and open your Calendar app");
        }
        // The ids and names are already copied into the arrays, so closing the cursor before the
        // user taps is fine.
        cursor.close();
        return;
    }

    public void addToCalendar(@NonNull DataObject obj) {

        final ContentResolver cr = Controller.getContext().getContentResolver();

        // Whatever id chooseCalendar last saved; it is used without checking that the calendar
        // still exists.
        final int calendarId = Prefs.sharedInstance().getDefaultCalendarId();

        // Inserting only when no event is linked keeps repeated calls from adding duplicate
        // events.
        if (obj.getCalendarEventIdentifier() == 0) {
            final ContentValues cv = new ContentValues();

            // inserting an event in calendar
            cv.put(Events.CALENDAR_ID, calendarId);
            cv.put(Events.TITLE, obj.getName());

            String description = obj.getDesc();

            // Without this, a null description would be concatenated as the text "null".
            if (TextUtils.isEmpty(description)) {
                description = "";
            }


            // Strip any HTML from the description
            description = Html.fromHtml(KV.INFO_event_name()+"\n\n" + description).toString();

            cv.put(Events.DESCRIPTION, description);

            final Date timeStart = obj.getTimeStart();
            if (timeStart != null) {
                cv.put(Events.DTSTART, timeStart.getTime());
                // The time zone is written only with a start time.
                cv.put(Events.EVENT_TIMEZONE, DateUtil.getEventTimezone().getID());
            }

            Date timeStop = obj.getTimeStopDefaulted();

            if (timeStop != null) {
                cv.put(Events.DTEND, timeStop.getTime());
            } else {
                Log.e(TAG, "The event " + obj.getName() + " has no time start nor time stop");
            }

            // The returned Uri ends in the new row id, for example .../events/42 gives 42.
            final Uri newEvent = cr.insert(Events.CONTENT_URI, cv);

            if (newEvent != null) {
                final long eventId = Long.parseLong(newEvent.getLastPathSegment());

                // Only a positive id is stored, so a failed insert leaves the object marked as
                // unlinked.
                if (eventId > 0) {
                    obj.setCalendarEventIdentifier(eventId);
                }
            }
        }
    }

    public void removeFromCalendar(@NonNull DataObject obj) {

        final long calendarEventId = obj.getCalendarEventIdentifier();

        if (calendarEventId != 0) {
            final ContentResolver cr = Controller.getContext().getContentResolver();
             // Zero rows means the event was already deleted, say from the calendar app; the
             // stored id is not cleared either way.
             final int nbRowDeleted = cr.delete(CalendarContract.Events.CONTENT_URI, Events._ID + " = ?", new String[] { Long.toString(calendarEventId) });

            if (nbRowDeleted != 1) {
                Log.e(TAG, "Could not remove from calendar: " + obj);
            }
        }
    }

    @Nullable
    public String getCalendarName(@NonNull final Context context, @NonNull final DataObject obj) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Events.CONTENT_URI, new String[]{Events.CALENDAR_ID},
                    Events._ID + " = ?", new String[]{Long.toString(obj.getCalendarEventIdentifier())}, null);
            // Two lookups: the event row gives its calendar id, then the calendars table gives the
            // name; no matching event yields null.
            return cursor != null && cursor.moveToFirst() ? getCalendarNameFromId(context, cursor.getLong(0)) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Nullable
    public String getCalendarNameFromId(@NonNull final Context context, long calId) {
        Cursor cursor = null;
        String result = null;

        try {
            cursor = context.getContentResolver().query(
                    CalendarContract.Calendars.CONTENT_URI,
                    new String[]{
                            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                    },
                    CalendarContract.Calendars._ID + " = ?",
                    new String[]{Long.toString(calId)},
                 null);

            // Any query failure, including a null cursor, lands in the catch block and the method
            // returns null.
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }

        } catch (Exception e) {

            Log.e(TAG, Log.currentMethodName(), e);

        } finally {

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, Log.currentMethodName() + " close", e);
                }
            }
        }

        return result;
    }

    public void openInCalendar(@NonNull Context context, @NonNull DataObject obj) {

        final long calendarEventIdentifier = obj.getCalendarEventIdentifier();
        final Date timeStart = obj.getTimeStart();
        final Date timeStop = obj.getTimeStopDefaulted();

        // Opens nothing unless the item is linked and both times are known.
        if (calendarEventIdentifier != 0 && timeStart != null && timeStop != null) {
            final Uri uri = ContentUris.withAppendedId(Events.CONTENT_URI, calendarEventIdentifier);
            final Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
            // The begin and end extras tell the calendar app which occurrence to show.
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, timeStart.getTime());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, timeStop.getTime());
            context.startActivity(intent);
        }
    }

    private void synchronizeFavoritesWithCalendar() {
        final ContentResolver cr = mContext.getContentResolver();

        final DataObject[] objs = Schedule.helper().getAllFavorites(false);

        for (final DataObject obj : objs) {
            final long calendarEventId = obj.getCalendarEventIdentifier();

            if (calendarEventId != 0) {
                Cursor cal_cursor = null;
                try {
                    cal_cursor = cr.query(Events.CONTENT_URI,
                            new String[]{Events.DTSTART, Events.DTEND},
                            Events._ID + " = ?",
                            new String[]{Long.toString(calendarEventId)},
                            null);

                    // On a fresh cursor moveToNext acts like moveToFirst; an event deleted outside
                    // the app gives no row and is skipped.
                    if (cal_cursor.moveToNext()) {
                        final long dtStart = cal_cursor.getLong(0);
                        final long dtEnd = cal_cursor.getLong(1);

                        final Date time_start = obj.getTimeStart();
                        final Date time_stop = obj.getTimeStopDefaulted();

                        // Missing times become 0 so they can be compared; for example start 1000
                        // and stop null against DTSTART 1000 and DTEND 2000 differs at the end,
                        // and DTEND is rewritten to 0.
                        final long start = time_start == null ? 0 : time_start.getTime();
                        final long end = time_stop == null ? 0 : time_stop.getTime();

                        if (start != dtStart || end != dtEnd) {
                            final ContentValues cv = new ContentValues();
                            cv.put(Events.DTSTART, start);
                            cv.put(Events.DTEND, end);
                            cr.update(Events.CONTENT_URI, cv, Events._ID + " = ?", new String[]{Long.toString(calendarEventId)});
                        }
                    }

                } catch (Exception e) {
                    Log.e(this, Log.currentMethodName() + " update " + calendarEventId, e);

                } finally {
                    if (cal_cursor != null) {
                        try {
                            cal_cursor.close();
                        } catch (Exception e) {
                            Log.e(this, Log.currentMethodName() + " close calendar cursor", e);
                        }
                    }
                }
            }

            // Reminders are re-armed for every favorite with a positive reminder, linked to the
            // calendar or not.
            final double reminderSeconds = obj.getReminderSeconds();

            if (reminderSeconds > 0) {
                final Date date = obj.getReminderDate(reminderSeconds);
                if (date != null) {
                    try {
                        // Removing first cancels the alarm at its old time before the new time is
                        // set.
                        removeAlarm(obj);
                        addAlarm(obj, date.getTime());

                    } catch (Exception e) {
                        Log.e(this, Log.currentMethodName() + " reminder: " + obj, e);
                    }
                }
            }
        }
    }

    /**
     * Arms an alarm for every favorite that the filter marks as having a reminder; set replaces
     * any matching alarm, so no remove step is needed.
     */
    public void addRemindersOnFreshStart(Context context) {
        FilterSet filters = new FilterSet();
        filters.favorite = true;
        filters.hasReminder = true;
        DataObject[] objs = Schedule.helper().listForFilters(filters, DataObject.Sort.SORT_NONE);
        for (final DataObject obj : objs) {
            double reminder = obj.getReminderSeconds();
            // Unlike the sync pass there is no positive check here; the hasReminder filter chooses
            // the items, and a null date skips one.
            Date date = obj.getReminderDate(reminder);
            if (date != null) {
                try {
                    addAlarm(obj, date.getTime());
                } catch (Exception e) {
                    Log.e(this, Log.currentMethodName(), e);
                }
            }
        }
    }
}
