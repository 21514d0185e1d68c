package com.selbero.azimov.model.userData;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;

/**
 * One of the user's meetings: a row of the meeting table of {@link UserData}
 * ({@link com.selbero.azimov.services.MeetingsApi}).
 */
public class Meeting extends DataObject {

    public Meeting(long serial) {
        super(serial);
    }

    @NonNull
    @Override
    public String getTableName() {
        return UserData.TABLE_MEETINGS;
    }

    @Nullable
    @Override
    protected Cursor query(@NonNull String sql, @Nullable Object... args) {
        // Meetings live in the user data database rather than the event's, so every column read
        // goes through this query.
        return UserData.getInstance().getdb().rawQuery(sql, args);
    }

    /**
     * The serial of the attendee met, 0 for none
     */
    public long attendeeSerial() {
        // A missing attendee_ref reads as 0.
        return columnLong("attendee_ref", 0);
    }

    /**
     * The meeting's time, e.g. "18:00 - 18:30", then its subtitle
     */
    @NonNull
    public String getTimeAndSubtitle(@NonNull Context context) {
        final String time = Event.getDateTimeFormatted(context, column("time_start"), column("time_stop"), true, null);
        final String subtitle = subtitle();
        // No empty second line is added when the meeting has no subtitle.
        return TextUtils.isEmpty(subtitle) ? time : time + "\n" + subtitle;
    }

    /**
     * The user's meetings in time order
     */
    @NonNull
    public static long[] getAllSerials() {
        final Cursor cursor = UserData.getInstance().getdb().rawQuery("SELECT serial FROM " + UserData.TABLE_MEETINGS
                + " ORDER BY time_start", null);
        try {
            // The array has one slot per row; an empty table gives an empty array.
            final long[] serials = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                serials[i] = cursor.getLong(0);
            }
            return serials;
        } finally {
            cursor.close();
        }
    }
}
