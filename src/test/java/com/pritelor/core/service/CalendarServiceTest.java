/*
 * Drives CalendarService through the reminder dialog, ReminderDialog_F, for session 3. It checks
 * the alarm the dialog schedules, the notification that the alarm posts, and the event written to
 * a device calendar through the content provider registered in setUp. setUp clears the service
 * singleton, starts a server with favorites data and makes "Personal" the default calendar, so
 * each test starts with a calendar chosen. choose opens the dialog and clicks one row, and the
 * shadows of AlarmManager and the content resolver then show the result. Later tests check that
 * reminders come back after a fresh start and follow a downloaded schedule change.
 */
package com.pritelor.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;

import com.pritelor.core.CoreTestSupport;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Schedule;
import com.selbero.azimov.Controller;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.fragments.ReminderDialog_F;
import com.selbero.azimov.model.Event;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import standin.CalendarProviderStandIn;
import standin.StandInServer;

/**
 * A session's reminder (an alarm, then a notification) and its entry in the device
 * calendar, set from the reminder dialog; the calendar chosen; both kept in step with schedule
 * changes, the reminders set again at a fresh start. Session 3, "The Low Road", starts 2027-03-13 02:00 UTC.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Controller.class)
public class CalendarServiceTest {

    /**
     * Session 3's start in epoch milliseconds; alarm times are derived from it. For example, the
     * 15-minute choice gives START - 15 * 60 * 1000 = START - 900000.
     */
    private static final long START = 1804903200000L;

    private StandInServer server;
    private Application app;
    private CalendarProviderStandIn calendars;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // The model makes the service once per process; each test is a new application
        Field instance = CalendarService.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Setting the private field to null makes the next lookup create a service for this test's
        // application.
        instance.set(null, null);
        server = StandInServer.start();
        app = FavoritesSupport.start(server);
        calendars = Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        // With a default calendar set, the dialog writes calendar entries at once; the test for
        // the calendar list sets this to 0 instead.
        Prefs.sharedInstance().setDefaultCalendarId((int) calendars.addCalendar("Personal"));
        // A FragmentActivity hosts the dialog, because DialogFragment.show needs its fragment
        // manager.
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks an item of the reminder dialog of session 3: 0-3 = 5, 15, 30, 60 minutes before, then the others */
    private void choose(int item) {
        ReminderDialog_F dialog = new ReminderDialog_F();
        Bundle args = new Bundle();
        // The dialog takes the session from the event_serial argument.
        args.putInt("event_serial", 3);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "reminder");
        // Idling after show makes the AlertDialog exist before it is clicked.
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Idling after the click lets any work the choice posted to the main thread run before the
        // test checks results.
        ShadowLooper.idleMainLooper();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private Cursor calendarEvents() {
        // The projection fixes the column order, so the tests read the title at 0, the start at 1,
        // the time zone at 2 and the calendar id at 3.
        return app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART, CalendarContract.Events.EVENT_TIMEZONE, CalendarContract.Events.CALENDAR_ID}, null, null, null);
    }

    @Test
    public void aReminderNotifiesBeforeTheSession() throws Exception {
        // Item 1 is 15 minutes before, so the alarm is due at START - 900000 ms.
        choose(1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(START - 15 * 60 * 1000, alarm.getTriggerAtMs());

        // Sending the PendingIntent by hand acts as the alarm firing; the notification it posts
        // has the session name as its title.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("The Low Road", notification.extras.getString(Notification.EXTRA_TITLE));

        // With a reminder set, item 4 leaves no pending alarm, so the reminder set above is
        // cleared.
        choose(4);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void addsTheSessionToTheCalendarAndRemovesIt() {
        // Item 4 adds the session to the calendar; the same item a second time removes it, as the
        // empty cursor below shows.
        choose(4);
        Cursor cursor = calendarEvents();
        cursor.moveToFirst();
        assertEquals("The Low Road", cursor.getString(0));
        assertEquals(START, cursor.getLong(1));
        // The entry keeps the event's time zone, America/Chicago, while DTSTART is the UTC instant
        // START.
        assertEquals("America/Chicago", cursor.getString(2));
        cursor.close();
        // An object for session 3 is made by uid, to ask which calendar holds its entry.
        DataObject session = Schedule.helper().createWithUid("3");
        assertEquals("Personal", CalendarService.sharedInstance().getCalendarName(app, session));

        choose(4);
        cursor = calendarEvents();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void whileNoCalendarIsChosenTheDialogAsksForOneFirst() {
        // Id 0 means no calendar is chosen, so item 1 first shows the list of calendars.
        Prefs.sharedInstance().setDefaultCalendarId(0);
        long work = calendars.addCalendar("Work");
        choose(1);  // the calendars, shown over the reminder dialog
        AlertDialog reminder = (AlertDialog) ((ReminderDialog_F) activity.getSupportFragmentManager().findFragmentByTag("reminder")).getDialog();
        // Clicking item 4 on the reminder dialog, found by its tag, adds the entry. It lands in
        // "Work", the calendar added in this test, not "Personal".
        shadowOf(reminder).clickOnItem(4);

        Cursor cursor = calendarEvents();
        cursor.moveToFirst();
        assertEquals(work, cursor.getLong(3));
        cursor.close();
    }

    @Test
    public void aFreshStartSetsTheRemindersAgain() throws Exception {
        // Session 3 is made a favorite as well as being given a reminder, before the restart.
        new Event(3).setFavorite(app);
        choose(1);
        // a reboot drops the device's alarms
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarms().getNextScheduledAlarm().operation);

        // Calling onCreate again acts as a fresh start, and the alarm is back at the 15-minute
        // time.
        app.onCreate();
        assertEquals(START - 15 * 60 * 1000, alarms().getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void theCalendarEntryAndAlarmFollowAScheduleChange() throws Exception {
        new Event(3).setFavorite(app);
        choose(1);
        // With a reminder already set, item 5 adds the calendar entry that the wait below checks.
        choose(5);
        // The stored revision lets the next download fetch only the changes made after it.
        int revision = Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, "1001");
        // The session moves an hour later.
        server.putRow("schedule", "1001", "event", new JSONObject("{\"serial\":3,\"name\":\"The Low Road\","
                + "\"time_start\":\"2027-03-13 03:00:00\",\"time_stop\":\"2027-03-13 04:30:00\",\"show_whatson\":1,"
                + "\"original_serial\":\"1003\",\"venue_ref\":1,\"parent_ref\":0}"));
        // The result is not checked here; the wait below shows that the change arrived.
        CoreTestSupport.downloadSchedule(revision);

        // Both are updated off the main thread.
        FavoritesSupport.waitFor(() -> {
            ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
            Cursor cursor = calendarEvents();
            try {
                // Both must hold at once: the calendar start and the alarm each move one hour
                // (3600000 ms) later, with the alarm still 15 minutes ahead.
                return cursor.moveToFirst() && cursor.getLong(1) == START + 3600000
                        && alarm != null && alarm.getTriggerAtMs() == START + 3600000 - 15 * 60 * 1000;
            } finally {
                // The cursor is closed on every poll, whether or not the check passes.
                cursor.close();
            }
        });
    }
}
