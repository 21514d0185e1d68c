package com.selbero.azimov.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.SqlQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Builds the query of an event list: the rows of {@link Event#getProjectionEvents()}, from the
 * un-aliased event table with its venue (and the venue's parent, "main_parent") and its main
 * category ("main_event_category"). Sub-events (with a parent event) are left out unless asked
 * for.
 */
public class EventsQueryBuilder {

    /** Columns in the order the event adapters read them */
    static final Projection PROJECTION_EVENTS = new Projection(
            "event.serial AS _id",
            "event.name",
            "event.name_index",
            "event.subtitle",
            "event.time_start",
            "event.time_stop",
            "event.time_display",
            "event.show_whatson",
            "event.picture_url",
            "event.left_image_url",
            "event.top_right_image_url",
            "event.access_restriction",
            "event.access_effect",
            "event.registration_requirement",
            "event.original_serial",
            "event.display_style",
            "event.tickets_url",
            "event.eventbrite_id",
            "event.music_link AS music_link",
            "event.video_link AS video_link",
            "venue.serial",
            "venue.name",
            "venue.address_street",
            "venue.gps_lat",
            "venue.gps_long",
            "main_parent.name",
            "main_event_category.background_color AS main_event_category__background_color");

    /**
     * LEFT JOINs keep events without a venue, parent venue or main category; those columns then
     * read as null. The second venue join needs its own alias, main_parent.
     */
    private static final String FROM = " FROM event"
            + " LEFT JOIN venue ON venue.serial = event.venue_ref"
            + " LEFT JOIN venue AS main_parent ON main_parent.serial = venue.parent_ref"
            + " LEFT JOIN event_category AS main_event_category ON main_event_category.serial = event.event_category_ref";

    @NonNull
    private final Context mContext;
    private final StringBuilder mJoins = new StringBuilder();
    private final StringBuilder mWhere = new StringBuilder();
    private final ArrayList<Object> mWhereArgs = new ArrayList<>();
    @NonNull
    private String mOrderBy = "event.time_start, event.name";
    private boolean mIncludeSubEvents;

    private EventsQueryBuilder(@NonNull Context context) {
        mContext = context;
    }

    @NonNull
    public static EventsQueryBuilder with(@NonNull Context context) {
        return new EventsQueryBuilder(context);
    }

    /**
     * Adds SQL after the fixed joins, e.g. a JOIN that keeps only some events
     */
    @NonNull
    public EventsQueryBuilder withExtraJoin(@NonNull String join) {
        // The leading space keeps each join apart from the SQL before it. Repeated calls add up in
        // call order. A join can bind no value, since only the where args are passed, so a ? in a
        // join would take the first condition's value.
        mJoins.append(' ').append(join);
        return this;
    }

    /**
     * Keeps only these events
     */
    @NonNull
    public EventsQueryBuilder withEventSerialsIn(@NonNull Integer[] serials) {
        // One placeholder per serial, e.g. 3 serials give "event.serial IN (?, ?, ?)".
        final StringBuilder in = new StringBuilder("event.serial IN (");
        for (int i = 0; i < serials.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
        }
        // The cast passes the array as the varargs itself, one value per placeholder.
        return where(in.append(')').toString(), (Object[]) serials);
    }

    /**
     * Keeps the events shown in the schedule (show_whatson)
     */
    @NonNull
    public EventsQueryBuilder withShownInSchedule() {
        return where("event.show_whatson = 1");
    }

    /**
     * Keeps the events starting in the hours of a festival day, in the festival zone. Start hours
     * before the midnight hour are the night after the day; an end hour before the start hour
     * is on the next day too (e.g. 20 to 2).
     *
     * @param startOfDay the day's midnight in the festival zone
     * @param startHour  the first hour kept, 0-23
     * @param endHour    the last hour kept, whole, 0-23
     */
    @NonNull
    public EventsQueryBuilder withDay(long startOfDay, int startHour, int endHour) {
        final Calendar from = Calendar.getInstance(DateUtil.getFestivalTimeZone());
        from.setTimeInMillis(startOfDay);
        // The minutes and seconds come from startOfDay, so they are zero when it is the day's
        // midnight.
        from.set(Calendar.HOUR_OF_DAY, startHour);
        final Calendar to = (Calendar) from.clone();
        to.set(Calendar.HOUR_OF_DAY, endHour);
        // The extra hour keeps the end hour whole: 20 to 23 keeps starts from 20:00 up to, not at,
        // 24:00.
        to.add(Calendar.HOUR_OF_DAY, 1);
        // Hours before the midnight hour belong to the night after the festival day, so both
        // bounds move on a day.
        if (startHour < DateUtil.getMidnight_hour()) {
            from.add(Calendar.DATE, 1);
            to.add(Calendar.DATE, 1);
        } else if (endHour < startHour) {
            // E.g. 20 to 2 runs from 20:00 to 03:00 of the next calendar day.
            to.add(Calendar.DATE, 1);
        }
        // The bounds are UTC ISO strings, so the comparison is on text and needs time_start stored
        // in that same form.
        return where("event.time_start >= ? AND event.time_start < ?",
                DateUtil.getDatetimeAsUtcIsoString(from.getTime()), DateUtil.getDatetimeAsUtcIsoString(to.getTime()));
    }

    /**
     * Keeps the events linked to one of the categories; no category keeps every event
     */
    @NonNull
    public EventsQueryBuilder withCategoriesIn(@NonNull Collection<Long> categories) {
        // No condition is added, so the list is not narrowed.
        if (categories.isEmpty()) {
            return this;
        }
        final StringBuilder in = new StringBuilder(
                "event.serial IN (SELECT event FROM event_event_category_links WHERE event_category IN (");
        for (int i = 0; i < categories.size(); i++) {
            in.append(i == 0 ? "?" : ", ?");
        }
        // One Long per placeholder, in the collection's iteration order.
        return where(in.append("))").toString(), categories.toArray());
    }

    /**
     * Keeps the events of the category or of a category under it
     */
    @NonNull
    public EventsQueryBuilder withCategoryTree(long serial) {
        // Only three levels match: the category, its children and their children. The serial is
        // bound once for each ?.
        return where("event.serial IN (SELECT l.event FROM event_event_category_links AS l"
                + " JOIN event_category AS c ON c.serial = l.event_category"
                + " LEFT JOIN event_category AS p ON p.serial = c.parent_ref"
                + " WHERE c.serial = ? OR c.parent_ref = ? OR p.parent_ref = ?)", serial, serial, serial);
    }

    /**
     * Keeps the events whose name or subtitle holds the text
     */
    @NonNull
    public EventsQueryBuilder withText(@NonNull String text) {
        // A % or _ in the text acts as a LIKE wildcard, and SQLite's LIKE ignores case for ASCII
        // letters.
        final String like = "%" + text + "%";
        return where("event.name LIKE ? OR event.subtitle LIKE ?", like, like);
    }

    /**
     * Keeps the events that have a data extension with that key (a list "section")
     */
    @NonNull
    public EventsQueryBuilder withDataExtension(@NonNull String key) {
        return where("event.serial IN (SELECT serial_ref FROM data_extensions WHERE table_name = 'event' AND key = ?)", key);
    }

    /**
     * @param orderBy the ORDER BY terms; null keeps the default, by start time then name
     */
    @NonNull
    public EventsQueryBuilder withOrderBy(@Nullable String orderBy) {
        // The terms go into the SQL as they are, not as bound values.
        if (orderBy != null) {
            mOrderBy = orderBy;
        }
        return this;
    }

    @NonNull
    public EventsQueryBuilder withIncludeSubEvents(boolean includeSubEvents) {
        mIncludeSubEvents = includeSubEvents;
        return this;
    }

    /**
     * Adds a condition the events must meet
     */
    @NonNull
    EventsQueryBuilder where(@NonNull String condition, @Nullable Object... args) {
        // Each condition is wrapped in parentheses, so an OR inside it cannot reach the others.
        // Values are appended in call order, which must match the order of their placeholders
        // across all conditions.
        mWhere.append(" AND (").append(condition).append(')');
        // A null args array adds no values.
        if (args != null) {
            for (Object arg : args) {
                mWhereArgs.add(arg);
            }
        }
        return this;
    }

    @NonNull
    public SqlCursorLoader getSqlCursorLoader() {
        // "WHERE 1" lets every condition start with AND. IFNULL counts a null parent_ref as top
        // level. GROUP BY folds the rows an extra join repeats into one per event.
        final SqlQuery query = new SqlQuery()
                .sqlAppend("SELECT " + PROJECTION_EVENTS.sql() + FROM + mJoins + " WHERE 1")
                .sqlAppend(mIncludeSubEvents ? "" : " AND IFNULL(event.parent_ref, 0) = 0")
                .sqlAppend(mWhere.toString(), mWhereArgs.toArray())
                .sqlAppend(" GROUP BY event.serial ORDER BY " + mOrderBy);
        return new SqlCursorLoader(mContext, query);
    }
}
