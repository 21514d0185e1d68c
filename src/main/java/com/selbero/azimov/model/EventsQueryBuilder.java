package com.selbero.azimov.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.SqlQuery;

import java.util.ArrayList;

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
        mJoins.append(' ').append(join);
        return this;
    }

    /**
     * Keeps only these events
     */
    @NonNull
    public EventsQueryBuilder withEventSerialsIn(@NonNull Integer[] serials) {
        final StringBuilder in = new StringBuilder("event.serial IN (");
        for (int i = 0; i < serials.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
        }
        return where(in.append(')').toString(), (Object[]) serials);
    }

    /**
     * @param orderBy the ORDER BY terms; null keeps the default, by start time then name
     */
    @NonNull
    public EventsQueryBuilder withOrderBy(@Nullable String orderBy) {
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
        mWhere.append(" AND (").append(condition).append(')');
        if (args != null) {
            for (Object arg : args) {
                mWhereArgs.add(arg);
            }
        }
        return this;
    }

    @NonNull
    public SqlCursorLoader getSqlCursorLoader() {
        final SqlQuery query = new SqlQuery()
                .sqlAppend("SELECT " + PROJECTION_EVENTS.sql() + FROM + mJoins + " WHERE 1")
                .sqlAppend(mIncludeSubEvents ? "" : " AND IFNULL(event.parent_ref, 0) = 0")
                .sqlAppend(mWhere.toString(), mWhereArgs.toArray())
                .sqlAppend(" GROUP BY event.serial ORDER BY " + mOrderBy);
        return new SqlCursorLoader(mContext, query);
    }
}
