package com.selbero.azimov.model.userData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.KV;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.model.Index;
import com.selbero.azimov.model.Venue;
import com.selbero.azimov.util.DateUtil;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The user's notes on sessions, artists, venues and attendees, kept in {@link UserData} by the
 * object's table and serial and synced with the account ({@link com.selbero.azimov.services.NoteSyncApi}).
 */
public class NoteFavorites {

    private NoteFavorites() {
    }

    private static SQLiteDatabase db() {
        return UserData.getInstance().getdb();
    }

    /**
     * The object of a note's table and serial
     */
    @Nullable
    public static DataObject objectFor(@Nullable String table, long serial) {
        // These tables match FavTab.getTable. Any other table gives null, and the note is then
        // shown without a name.
        if ("event".equals(table)) {
            return new Event(serial);
        } else if ("venue".equals(table)) {
            return new Venue(serial);
        } else if ("event_type".equals(table)) {
            return new Index(serial);
        } else if ("attendee".equals(table)) {
            return new Attendee(serial);
        }
        return null;
    }

    /**
     * @return the note on the object, null when there is none
     */
    @Nullable
    public static String getNote(@NonNull Context context, @NonNull DataObject obj) {
        final Cursor cursor = db().rawQuery("SELECT note FROM " + UserData.TABLE_NOTES
                + " WHERE table_name = ? AND serial = ?", new Object[]{obj.getTableName(), obj.serial()});
        try {
            // A removed note is stored as an empty string, so this returns "" for it, not null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Keeps the note (an empty one removes the object's note), to be synced
     */
    public static void saveNote(@NonNull Context context, @NonNull DataObject obj, @Nullable String note) {
        // A removed note stays as an empty row with synced 0 so that the removal reaches the
        // account. The primary key keeps one row per object, and the fresh timestamp orders the
        // lists newest first.
        db().execSQL("INSERT OR REPLACE INTO " + UserData.TABLE_NOTES
                        + " (table_name, serial, note, timestamp, synced) VALUES (?, ?, ?, ?, 0)",
                new Object[]{obj.getTableName(), obj.serial(), note == null ? "" : note,
                        DateUtil.getDatetimeAsUtcIsoString(new Date())});
    }

    /**
     * The notes on objects of the table, with their serial as "_id" and the note, newest first;
     * removed notes are left out
     */
    @NonNull
    public static Cursor getNotesCursor(@NonNull String table) {
        // Empty notes are removal markers and are left out.
        return db().rawQuery("SELECT serial AS _id, note FROM " + UserData.TABLE_NOTES
                + " WHERE table_name = ? AND note <> '' ORDER BY timestamp DESC", new Object[]{table});
    }

    /**
     * The notes not synced yet, removed ones too: [{"table", "serial", "note", "timestamp"}]
     */
    @NonNull
    public static JSONArray getUnsyncedNotes() throws JSONException {
        final JSONArray result = new JSONArray();
        final Cursor cursor = db().rawQuery("SELECT table_name, serial, note, timestamp FROM " + UserData.TABLE_NOTES
                + " WHERE synced = 0", null);
        try {
            while (cursor.moveToNext()) {
                result.put(new JSONObject().put("table", cursor.getString(0)).put("serial", cursor.getLong(1))
                        .put("note", cursor.getString(2)).put("timestamp", cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Makes the notes those of the account, except the ones changed again since the sync sent them
     *
     * @param account the account's notes after the sync
     * @param sent    the notes the sync sent ({@link #getUnsyncedNotes()})
     */
    public static void setSyncedNotes(@NonNull JSONArray account, @NonNull JSONArray sent) throws JSONException {
        final Set<String> sentNotes = new HashSet<>();
        for (int i = 0; i < sent.length(); i++) {
            final JSONObject note = sent.getJSONObject(i);
            // Keys are table:serial:note, e.g. "event:12:Bring slides". The text is part of the
            // key so that an edit made while the sync ran can be told apart.
            sentNotes.add(note.optString("table") + ":" + note.optLong("serial") + ":" + note.optString("note"));
        }
        final JSONArray unsynced = getUnsyncedNotes();
        final Set<String> changedSince = new HashSet<>();
        for (int i = 0; i < unsynced.length(); i++) {
            final JSONObject note = unsynced.getJSONObject(i);
            final String key = note.optString("table") + ":" + note.optLong("serial");
            // An unsynced row whose text differs from what was sent was edited after sending and
            // must not be overwritten.
            if (!sentNotes.contains(key + ":" + note.optString("note"))) {
                changedSince.add(key);
            }
        }
        final SQLiteDatabase db = db();
        // The delete and the inserts share one transaction, so a failure leaves the old notes as
        // they were.
        db.beginTransaction();
        try {
            // Every row is deleted except those edited since. SQLite accepts an empty IN list, so
            // when nothing was edited the whole table is cleared.
            db.execSQL("DELETE FROM " + UserData.TABLE_NOTES + " WHERE table_name || ':' || serial"
                    + " NOT IN (" + TextUtils.join(",", java.util.Collections.nCopies(changedSince.size(), "?")) + ")",
                    changedSince.toArray());
            for (int i = 0; i < account.length(); i++) {
                final JSONObject note = account.getJSONObject(i);
                if (!changedSince.contains(note.optString("table") + ":" + note.optLong("serial"))) {
                    // Account notes are written as synced. Rows edited since keep their local text
                    // and synced 0 for the next sync.
                    db.execSQL("INSERT OR REPLACE INTO " + UserData.TABLE_NOTES
                                    + " (table_name, serial, note, timestamp, synced) VALUES (?, ?, ?, ?, 1)",
                            new Object[]{note.optString("table"), note.optLong("serial"), note.optString("note"),
                                    note.optString("timestamp")});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Every note as text: the object's name, then the note, per object
     */
    @NonNull
    public static String getAllNotesText() {
        final StringBuilder text = new StringBuilder();
        // Notes are grouped by table and run oldest first within each table.
        final Cursor cursor = db().rawQuery("SELECT table_name, serial, note FROM " + UserData.TABLE_NOTES
                + " WHERE note <> '' ORDER BY table_name, timestamp", null);
        try {
            while (cursor.moveToNext()) {
                final DataObject obj = objectFor(cursor.getString(0), cursor.getLong(1));
                final String name = obj == null ? null : obj.name();
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                // Objects with no name, or from an unknown table, contribute only the note text.
                // Blocks are separated by a blank line.
                text.append(TextUtils.isEmpty(name) ? "" : name + "\n").append(cursor.getString(2));
            }
        } finally {
            cursor.close();
        }
        return text.toString();
    }

    /**
     * Offers every note to an app that sends text (e-mail, messaging...)
     */
    public static void exportAllNotes(@NonNull Activity activity) {
        final Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.notes_export_subject, KV.INFO_event_name()))
                .putExtra(Intent.EXTRA_TEXT, getAllNotesText());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.export_all_notes)));
    }
}
