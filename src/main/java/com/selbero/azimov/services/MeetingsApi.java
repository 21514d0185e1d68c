/*
 * getMeetings checks for a configured URL and an account token, then enqueues a GET through
 * AccountRequest with the user's pid. A reply with a meetings array rewrites the meetings table
 * from it. Either way, it posts OnMeetingsUpdated on the bus for subscribers.
 */
package com.selbero.azimov.services;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.Controller;
import com.selbero.azimov.Settings;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.model.userData.UserData;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the logged-in user's meetings: GET API_meetings_url?pid= gives {"meetings": [{"serial",
 * "name", "subtitle", "time_start", "time_stop", "venue_ref", "attendee_ref"}]}, which replace the
 * meetings kept in {@link UserData}.
 */
public class MeetingsApi {

    /** Posted when the meetings were loaded (success) or could not be */
    public static class OnMeetingsUpdated {
        public final boolean success;

        public OnMeetingsUpdated(boolean success) {
            this.success = success;
        }
    }

    public void getMeetings() {
        final Context context = Controller.getContext();
        final String url = Settings.getString("API_meetings_url");
        // Without a URL or a token no request is made, and subscribers still hear of the failure.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(AccountRequest.token(context))) {
            BusProvider.post(new OnMeetingsUpdated(false));
            return;
        }
        // A null pid sends an empty pid=; Uri.encode escapes reserved characters in it.
        final String pid = Model.getPid();
        AccountRequest.enqueue(context, url + "?pid=" + (pid == null ? "" : android.net.Uri.encode(pid)), null,
                new AccountRequest.Listener() {
                    @Override
                    public void onResponse(@Nullable JSONObject response) {
                        final JSONArray meetings = response == null ? null : response.optJSONArray("meetings");
                        if (meetings != null) {
                            save(meetings);
                        }
                        // An empty array still counts as success and clears every stored meeting;
                        // a failed reply leaves the stored ones untouched.
                        BusProvider.post(new OnMeetingsUpdated(meetings != null));
                    }
                });
    }

    private static void save(@NonNull JSONArray meetings) {
        final SQLiteDatabase db = UserData.getInstance().getdb();
        // The delete and the inserts share one transaction. If any statement throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the old
        // meetings in place.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM " + UserData.TABLE_MEETINGS);
            for (int i = 0; i < meetings.length(); i++) {
                final JSONObject meeting = meetings.optJSONObject(i);
                // Entries that are not objects are skipped; optLong and optString store missing
                // fields as 0 or an empty string.
                if (meeting != null) {
                    db.execSQL("INSERT OR REPLACE INTO " + UserData.TABLE_MEETINGS + " (serial, name, subtitle,"
                                    + " time_start, time_stop, venue_ref, attendee_ref) VALUES (?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{meeting.optLong("serial"), meeting.optString("name"),
                                    meeting.optString("subtitle"), meeting.optString("time_start"),
                                    meeting.optString("time_stop"), meeting.optLong("venue_ref"),
                                    meeting.optLong("attendee_ref")});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
