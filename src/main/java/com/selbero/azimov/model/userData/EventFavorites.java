package com.selbero.azimov.model.userData;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.Model;
import com.pritelor.core.model.Schedule;
import com.pritelor.core.model.Store;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.EventsQueryBuilder;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqlCursorLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's favourite sessions, as the core store keeps them (type "e", uid = event serial).
 */
public class EventFavorites {
    private static final String TAG = "EventFavorites";

    /** The feedback question under which a session's favourite state is reported */
    public static final String FEEDBACK_QUESTION_FAVORITE = "favorite";

    private EventFavorites() {
    }

    /**
     * Serials of the favourite sessions of the given core types (those that are sessions)
     */
    @NonNull
    private static Integer[] getFavoriteEventSerials(@Nullable String[] types) {
        final List<Integer> serials = new ArrayList<>();
        final com.pritelor.core.model.DataObject helper = Schedule.helper();
        // null types means every favourite. Otherwise sessions are included only when one of the
        // names is the session helper's type name, e.g. "e".
        boolean ofEvents = types == null;
        for (int i = 0; types != null && i < types.length; i++) {
            ofEvents |= helper.getDbTypeName().equals(types[i]);
        }
        if (ofEvents) {
            for (com.pritelor.core.model.DataObject obj : helper.getAllFavorites(false)) {
                try {
                    // A favourite whose uid is not a number is logged and skipped rather than
                    // failing the whole list.
                    serials.add(Integer.valueOf(obj.getUid()));
                } catch (NumberFormatException e) {
                    Log.w(TAG, "Not a session serial: " + obj.getUid());
                }
            }
        }
        return serials.toArray(new Integer[serials.size()]);
    }

    /**
     * The favourite sessions of the types (core type names, "e"), as an event list in time order
     */
    @NonNull
    public static SqlCursorLoader getEventsOrderForTypeByDateCursorLoader(@NonNull Context context,
                                                                          @Nullable String[] types) {
        return EventsQueryBuilder.with(context)
                .withIncludeSubEvents(true)
                .withEventSerialsIn(getFavoriteEventSerials(types))
                .getSqlCursorLoader();
    }

    /**
     * Serials of the favourite sessions, comma separated
     */
    @NonNull
    public static String getActiveEventsSerialCSV() {
        // Example: favourites 12, 40 and 7 give "12,40,7"; no favourites give an empty string.
        return TextUtils.join(",", getFavoriteEventSerials(null));
    }

    /**
     * A favourite session whose time overlaps the event's
     *
     * @param registrationOnly only sessions that need registration (those one is registered for)
     * @return its serial, -1 when there is none
     */
    public static long checkTimeConflict(@NonNull Context context, @NonNull Event event, boolean registrationOnly) {
        // Times are read from the core session with the same serial, the same source the
        // favourites come from.
        final com.pritelor.core.model.DataObject session = Schedule.helper().createWithUid(Integer.toString(event.serial()));
        final Date start = session.getTimeStart();
        final Date stop = session.getTimeStopDefaulted();
        // A session without a start cannot overlap anything.
        if (start == null) {
            return -1;
        }
        for (Integer serial : getFavoriteEventSerials(null)) {
            // The event never conflicts with itself. With registrationOnly, sessions whose
            // requirement is 0 are ignored.
            if (serial == event.serial()
                    || registrationOnly && new Event(serial).getRegistrationRequirement() == 0) {
                continue;
            }
            final com.pritelor.core.model.DataObject other = Schedule.helper().createWithUid(serial.toString());
            final Date otherStart = other.getTimeStart();
            final Date otherStop = other.getTimeStopDefaulted();
            // Overlap is strict at both ends, so 10:00-11:00 and 11:00-12:00 do not conflict. The
            // first match in favourite order is returned.
            if (otherStart != null && otherStart.before(stop) && otherStop.after(start)) {
                return serial;
            }
        }
        return -1;
    }

    /**
     * Records the session's favourite state as its answer to the favourite feedback question,
     * sent with the other feedback answers
     */
    public static void updateFavoriteInFeedback(long serial, boolean favorited) {
        final Store store = Model.sharedInstance().getLocalStore();
        // synced 0 queues the answer to be sent again after every change.
        store.execute("INSERT OR REPLACE INTO feedback_answer (object_type, object_uid, question_uid, value, synced)"
                        + " VALUES (?, ?, ?, ?, 0)",
                Schedule.helper().getDbTypeName(), Long.toString(serial), FEEDBACK_QUESTION_FAVORITE,
                favorited ? "1" : "0");
    }
}
