package com.selbero.azimov.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Prefs;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;

import java.io.File;

/**
 * The app's connection to the schedule database of the core model's loaded event: the same file
 * as {@code Model.sharedInstance().getScheduleDb()}, which the core updater changes in place. The
 * connection follows the loaded event; a newer revision is taken by {@link #openAvailableDatabase}.
 */
public class Database {
    private static final String TAG = "Database";

    @Nullable
    private static SqliteDB sDb;
    /** The schedule revision that was current when the UI last took the database */
    private static int sRevision;

    /**
     * The schedule database of the loaded event, opened on first use; null when no event is
     * loaded or its database was not downloaded
     */
    @Nullable
    public static synchronized SqliteDB getDB() {
        final EventbaseDB scheduleDb = com.pritelor.core.model.Model.sharedInstance().getScheduleDb();
        if (scheduleDb == null || !scheduleDb.exists()) {
            return null;
        }
        // Comparing files reopens the connection when another event is loaded. Only one connection
        // is cached, and open() closes the previous one.
        if (sDb == null || !sDb.getFile().equals(scheduleDb.getFile())) {
            open(scheduleDb);
        }
        return sDb;
    }

    @Nullable
    public static SqliteDB getDB(@NonNull Context context) {
        return getDB();
    }

    public static synchronized boolean isDBOpened() {
        final SqliteDB db = getDB();
        return db != null && db.isOpen();
    }

    /**
     * True when the loaded event's database is not the one the UI took last: not taken yet, of
     * another event, or updated since
     */
    public static synchronized boolean isNewDatabaseAvailable(@NonNull Context context) {
        final EventbaseDB scheduleDb = com.pritelor.core.model.Model.sharedInstance().getScheduleDb();
        // The same file with a different stored revision means the core updater changed it in
        // place. For that reason the file path alone cannot show that a newer database is there.
        return scheduleDb != null && scheduleDb.exists() && (sDb == null || !sDb.isOpen()
                || !sDb.getFile().equals(scheduleDb.getFile()) || revision(scheduleDb) != sRevision);
    }

    /**
     * Takes the loaded event's database as it is now
     */
    public static synchronized void openAvailableDatabase(@NonNull Context context) {
        final SqliteDB db = getDB();
        if (db != null) {
            // The revision is recorded only when there is a database to take. Otherwise sRevision
            // keeps its old value, and isNewDatabaseAvailable stays true.
            db.getSQLiteDatabase();
            sRevision = revision(com.pritelor.core.model.Model.sharedInstance().getScheduleDb());
        }
    }

    /**
     * Deletes the current event's schedule database, so that it is downloaded again
     *
     * @return true when there was one and it was deleted
     */
    public static synchronized boolean deleteCurrentDatabase(@NonNull Context context) {
        // With no loaded event nothing is deleted, and the cached connection stays open.
        final String pid = Model.getPid();
        if (pid == null) {
            return false;
        }
        // The cached connection is closed and dropped before the file goes, so no handle stays on
        // a deleted file.
        if (sDb != null) {
            sDb.close();
            sDb = null;
        }
        final EventbaseDB scheduleDb = com.pritelor.core.model.Model.sharedInstance()
                .getEventbaseDb(EventbaseDB.Type.SCHEDULE, pid);
        scheduleDb.close();
        final File file = scheduleDb.getFile();
        // The call counts as a delete only when the file existed and File.delete succeeded.
        final boolean deleted = file.exists() && file.delete();
        if (deleted) {
            // The SQLite rollback journal sits beside the file under this name. The result of
            // deleting it is not checked.
            new File(file.getPath() + "-journal").delete();
            // The prefs are reset only after a successful delete. A failed delete leaves the
            // revision and version matching the file that is still there.
            Prefs.sharedInstance().setPidRevision(EventbaseDB.Type.SCHEDULE, pid, 0);
            Prefs.sharedInstance().setPidVersion(EventbaseDB.Type.SCHEDULE, pid, null);
            Log.i(TAG, "Deleted " + file);
        }
        return deleted;
    }

    private static void open(@NonNull EventbaseDB scheduleDb) {
        if (sDb != null) {
            sDb.close();
        }
        // The connection opens with the encryption key stored for this event's schedule database.
        sDb = new SqliteDB(scheduleDb.getFile(),
                Prefs.sharedInstance().getPidEncryptionKey(EventbaseDB.Type.SCHEDULE, scheduleDb.getPid()));
        sDb.getSQLiteDatabase();
        Log.d(TAG, "Opened " + scheduleDb.getFile());
    }

    private static int revision(@NonNull EventbaseDB scheduleDb) {
        return Prefs.sharedInstance().getPidRevision(EventbaseDB.Type.SCHEDULE, scheduleDb.getPid());
    }
}
