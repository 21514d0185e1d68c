package com.selbero.azimov.model;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.SqlCursorLoader;

import java.text.DateFormat;
import java.util.Date;

/**
 * A session of the schedule: a row of the event table
 */
public class Event extends DataObject {

    private static final String TABLE_NAME = "event";

    public Event(long serial) {
        super(serial);
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * The columns of the event list queries ({@link EventsQueryBuilder})
     */
    @NonNull
    public static Projection getProjectionEvents() {
        return EventsQueryBuilder.PROJECTION_EVENTS;
    }

    @Nullable
    public Date timeStart() {
        return DateUtil.datetime_from_utc(column("time_start"));
    }

    /**
     * 0 when the event has no venue
     */
    public long venueSerial() {
        return columnLong("venue_ref", 0);
    }

    /**
     * The event's time as the schedule shows it, e.g. "18:00 - 19:30"
     */
    @NonNull
    public String getTimeFormatted(@NonNull Context context) {
        return getTimeFormatted(context, column("time_start"), column("time_stop"),
                columnLong("show_whatson", 0) == 1, column("time_display"));
    }

    /**
     * The time of an event row in the festival zone: its display text when it has one, else start
     * and stop time; empty for events without a time or not shown in the schedule (show_whatson)
     */
    @NonNull
    public static String getTimeFormatted(@NonNull Context context, @Nullable String timeStart, @Nullable String timeStop,
                                          boolean showWhatsOn, @Nullable String timeDisplay) {
        // Display text is returned as it is, even when show_whatson is off.
        if (!TextUtils.isEmpty(timeDisplay)) {
            return timeDisplay;
        }
        final Date start = DateUtil.datetime_from_utc(timeStart);
        if (!showWhatsOn || start == null) {
            return "";
        }
        // getTimeFormat follows the device's 12 or 24 hour setting.
        final DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
        // Times are stored in UTC and shown in the festival's zone, not the device's. For example,
        // 16:00 UTC shows as 18:00 for a festival two hours ahead.
        format.setTimeZone(DateUtil.getFestivalTimeZone());
        final Date stop = DateUtil.datetime_from_utc(timeStop);
        // Without a stop time, only the start is shown.
        return stop == null ? format.format(start) : format.format(start) + " - " + format.format(stop);
    }

    /**
     * {@link #getTimeFormatted(Context, String, String, boolean, String)} after the start's date
     */
    @NonNull
    public static String getDateTimeFormatted(@NonNull Context context, @Nullable String timeStart, @Nullable String timeStop,
                                              boolean showWhatsOn, @Nullable String timeDisplay) {
        final String time = getTimeFormatted(context, timeStart, timeStop, showWhatsOn, timeDisplay);
        final Date start = DateUtil.datetime_from_utc(timeStart);
        // Without a start there is no date, so the result is the time text alone, which may be
        // empty.
        if (start == null) {
            return time;
        }
        final DateFormat format = android.text.format.DateFormat.getMediumDateFormat(context);
        format.setTimeZone(DateUtil.getFestivalTimeZone());
        // When the time text is empty, the date stands alone.
        return TextUtils.isEmpty(time) ? format.format(start) : format.format(start) + " " + time;
    }

    /**
     * The position of the first row of an event list cursor that has not ended yet (the last row
     * when all have); 0 for an empty cursor
     */
    public static int getPositionOfCurrentTime(@Nullable Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return 0;
        }
        // The indexes come from the event projection, so the cursor must be built with
        // getProjectionEvents.
        final int startIndex = getProjectionEvents().index("event.time_start");
        final int stopIndex = getProjectionEvents().index("event.time_stop");
        final long now = com.pritelor.core.model.Model.systemTimeMillis();
        do {
            Date end = DateUtil.datetime_from_utc(cursor.getString(stopIndex));
            // An event without a stop time counts as ending at its start. Rows with neither time
            // are passed over.
            if (end == null) {
                end = DateUtil.datetime_from_utc(cursor.getString(startIndex));
            }
            // An event must end strictly after now; one ending exactly now counts as over.
            if (end != null && end.getTime() > now) {
                return cursor.getPosition();
            }
        } while (cursor.moveToNext());
        // When every row has ended, the last row is used.
        return cursor.getCount() - 1;
    }

    /**
     * The first of the event's categories (its main one first) that has a background colour
     */
    @Nullable
    public EventCategory getCategoryWithColor(@NonNull Context context) {
        final long mainCategory = columnLong("event_category_ref", 0);
        // "cat.serial = ?" is 1 for the main category and 0 for the others, so ordering it
        // descending puts the main category first. IFNULL keeps out both null and empty colours.
        final String serial = queryString("SELECT cat.serial FROM event_category AS cat"
                        + " WHERE (cat.serial = ? OR cat.serial IN"
                        + " (SELECT event_category FROM event_event_category_links WHERE event = ?))"
                        + " AND IFNULL(cat.background_color, '') <> ''"
                        + " ORDER BY cat.serial = ? DESC LIMIT 1",
                mainCategory, mSerial, mainCategory);
        // queryString returns the serial as text, so it is parsed back to a number.
        return serial == null ? null : new EventCategory(Long.parseLong(serial));
    }

    /**
     * Names of the event's main and linked categories
     */
    @Nullable
    @Override
    public String categoriesCSV() {
        // DISTINCT drops repeated names, for example when the main category is also linked.
        // GROUP_CONCAT joins the names with commas and gives null when there are none.
        return queryString("SELECT GROUP_CONCAT(name) FROM (SELECT DISTINCT cat.name FROM event_category AS cat"
                        + " WHERE cat.serial = ? OR cat.serial IN"
                        + " (SELECT event_category FROM event_event_category_links WHERE event = ?))",
                columnLong("event_category_ref", 0), mSerial);
    }

    /**
     * The event and its sub-events, as an event list (of {@link #getProjectionEvents()})
     */
    @NonNull
    public SqlCursorLoader selfAndSiblingsCursorLoader(@NonNull Context context) {
        // This selects the event itself and the events whose parent_ref is this event.
        return EventsQueryBuilder.with(context)
                .withIncludeSubEvents(true)
                .where("event.serial = ? OR event.parent_ref = ?", mSerial, mSerial)
                .getSqlCursorLoader();
    }

    // ------ Reminders and calendar ------------------------------------------------------------ //

    /**
     * A reminder can be set while the event has not started
     */
    public boolean isRemindable() {
        final Date start = timeStart();
        // The start must be strictly after the current time, so an event starting now cannot take
        // a reminder.
        return start != null && start.after(com.pritelor.core.model.Model.currentDateTime());
    }

    public boolean hasReminder(@NonNull Context context) {
        final com.pritelor.core.model.DataObject obj = getCoreObject();
        // A reminder counts only when its seconds are above 0.
        return obj != null && obj.getReminderSeconds() > 0;
    }

    public boolean hasBeenAddedToCalendar() {
        final com.pritelor.core.model.DataObject obj = getCoreObject();
        return obj != null && obj.getCalendarEventIdentifier() > 0;
    }
}
