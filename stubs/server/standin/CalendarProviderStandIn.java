// Stand-in for the device's calendar provider (CalendarContract), which the tests' device lacks.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The calendars and events tables of CalendarContract, in memory: content://com.android.calendar/
 * calendars and /events, queried, inserted, updated and deleted as the provider does. Install it
 * with Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY).
 */
public class CalendarProviderStandIn extends ContentProvider {

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT)");
        mDb.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                + " description TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT)");
        return true;
    }

    /** Adds a calendar of the user's, as the calendar app would; returns its id */
    public long addCalendar(String name) {
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", name);
        return mDb.insert("calendars", null, values);
    }

    /**
     * Only the first segment counts, so an appended id doesn't narrow query, update or delete,
     * unlike Android's provider.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDb.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mDb.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
