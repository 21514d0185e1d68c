package com.selbero.azimov.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.EventbaseDB;

/**
 * A person of the event: a row of the attendee table, which is in the event's attendee database
 * (the core model's, which may not be downloaded yet)
 */
public class Attendee extends DataObject {

    private static final String TABLE_NAME = "attendee";

    public Attendee(long serial) {
        super(serial);
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public static void launchDetailsPageFromAttendeeSerial(long serial) {
        // The row is not read here; only the serial goes into the details route.
        new Attendee(serial).openDetails();
    }

    /**
     * A query on the attendee database; null before it is downloaded
     */
    @Nullable
    @Override
    protected Cursor query(@NonNull String sql, @Nullable Object... args) {
        // The attendee rows live in the core model's attendee database, not in the schedule
        // database.
        final EventbaseDB db = com.pritelor.core.model.Model.sharedInstance().getAttendeeDb();
        // Without that database every column reads null and exist() is false.
        return db == null || !db.exists() ? null : db.query(sql, args);
    }

    /**
     * First and last name
     */
    @Nullable
    @Override
    public String name() {
        final String first = column("name_first");
        final String last = column("name_last");
        // Either name may be missing; the other is returned alone, and null or empty when both
        // are.
        if (TextUtils.isEmpty(first)) {
            return last;
        }
        return TextUtils.isEmpty(last) ? first : first + " " + last;
    }
}
