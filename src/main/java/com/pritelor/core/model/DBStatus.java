/*
 * Holds a read-only record of one database update: its stage, which database it concerns, and
 * whether content changed. All statuses go through one static notifier, so the same listener set
 * serves registration and posting; notify wraps each status in a DBStatusChangedNotification
 * first.
 */
package com.pritelor.core.model;

import android.support.annotation.NonNull;

import com.pritelor.core.util.Notifier;

/**
 * The state of a downloaded database, posted to the listeners after each update. Listeners are
 * held weakly.
 */
public class DBStatus {

    /**
     * Shared by every database type, so a listener concerned with one database must check
     * getDbType itself.
     */
    private static final Notifier<IListener> sNotifier = new Notifier<>();

    public enum Type {
        UPDATE_STARTED,
        UPDATE_FINISHED,
        UPDATE_FAILED
    }

    public interface IListener {
        void dbStatusChanged(@NonNull DBStatus status);
    }

    private final Type mType;
    private final EventbaseDB.Type mDbType;
    private final boolean mContentChanged;

    public DBStatus(@NonNull Type type, @NonNull EventbaseDB.Type dbType, boolean contentChanged) {
        mType = type;
        mDbType = dbType;
        mContentChanged = contentChanged;
    }

    @NonNull
    public Type getType() {
        return mType;
    }

    @NonNull
    public EventbaseDB.Type getDbType() {
        return mDbType;
    }

    /**
     * True when the update changed the database's content
     */
    public boolean isContentChanged() {
        return mContentChanged;
    }

    public static void registerNotify(@NonNull IListener listener) {
        sNotifier.registerNotify(listener);
    }

    public static void unregisterNotify(@NonNull IListener listener) {
        sNotifier.unregisterNotify(listener);
    }

    public static void notify(@NonNull DBStatus status) {
        sNotifier.notify(new DBStatusChangedNotification(status));
    }

    @Override
    public String toString() {
        // The " changed" suffix appears only when the content changed.
        return getClass().getSimpleName() + ": " + mDbType + " " + mType + (mContentChanged ? " changed" : "");
    }
}
