package com.selbero.azimov.util;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.selbero.azimov.model.Database;

/**
 * Runs a {@link SqlQuery} on the schedule database ({@link Database#getDB(Context)}) off the main
 * thread and keeps its cursor until the next one, as the framework's CursorLoader does.
 */
public class SqlCursorLoader extends AsyncTaskLoader<Cursor> {
    private static final String TAG = "SqlCursorLoader";

    /** Null for a loader of an empty cursor */
    @Nullable
    private final SqlQuery mQuery;
    @Nullable
    private Cursor mCursor;

    public SqlCursorLoader(@NonNull Context context, @Nullable SqlQuery query) {
        super(context);
        mQuery = query;
    }

    /**
     * A loader that delivers a cursor without rows
     */
    @NonNull
    public static Loader<Cursor> emptyLoader(@NonNull Context context) {
        return new SqlCursorLoader(context, null);
    }

    /**
     * @return the query's cursor with its rows counted, or null when there is no database or the
     * query failed
     */
    @Nullable
    @Override
    public Cursor loadInBackground() {
        if (mQuery == null) {
            // An empty cursor that still has the "_id" column, since cursor adapters need that
            // column even with no rows.
            return new MatrixCursor(new String[]{"_id"});
        }
        final SqliteDB db = Database.getDB(getContext());
        if (db == null) {
            return null;
        }
        try {
            final Cursor cursor = db.query(mQuery.getSql(), mQuery.getArgs());
            // Fills the cursor's window here rather than on the main thread
            cursor.getCount();
            return cursor;
        } catch (Exception e) {
            // A failed query is logged and delivered as null rather than thrown.
            Log.e(TAG, "loadInBackground " + mQuery, e);
            return null;
        }
    }

    @Override
    public void deliverResult(@Nullable Cursor cursor) {
        // After a reset nothing takes the cursor, so it is closed instead of delivered.
        if (isReset()) {
            close(cursor);
            return;
        }
        // The new cursor is kept even while stopped, so the next start can hand it over without a
        // new query.
        final Cursor old = mCursor;
        mCursor = cursor;
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        // The old cursor closes only after the new one is delivered, so the consumer never holds a
        // closed cursor. Delivering the same cursor again leaves it open.
        if (old != cursor) {
            close(old);
        }
    }

    @Override
    protected void onStartLoading() {
        // A cached cursor goes out at once; a new query runs only when content changed or nothing
        // is cached.
        if (mCursor != null) {
            deliverResult(mCursor);
        }
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(@Nullable Cursor cursor) {
        // A load that finishes after cancelling is never delivered, so its cursor is closed here.
        close(cursor);
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load before the cached cursor is closed.
        onStopLoading();
        close(mCursor);
        mCursor = null;
    }

    private static void close(@Nullable Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
