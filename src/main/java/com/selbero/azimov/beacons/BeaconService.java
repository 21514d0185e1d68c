package com.selbero.azimov.beacons;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pritelor.core.model.Model;
import com.pritelor.core.util.SqliteDB;
import com.selbero.azimov.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Beacon monitoring: enable() learns the event's beacon devices and starts the service that
 * watches for them, which posts OnArrival, OnDeparture and OnReceivedSighting on the bus.
 */
public class BeaconService {
    private static final String TAG = "eb.BeaconService";

    /** The service of the beacon SDK the app uses */
    private static final String MONITORING_SERVICE = "com.selbero.azimov.beacons.gimbal.GimbalBeaconsService";

    /** The event's beacon devices (serial) by beacon identifier (major) */
    public static final Map<String, String> sMapBeaconDevices = new HashMap<>();

    @NonNull
    private final Context mContext;

    public BeaconService(@NonNull Context context) {
        mContext = context.getApplicationContext();
    }

    public void enable() {
        final SqliteDB db = Model.sharedInstance().getScheduleDb();
        synchronized (sMapBeaconDevices) {
            sMapBeaconDevices.clear();
            if (db != null && db.exists() && db.tableExists("beacon_device")) {
                final Cursor cursor = db.query("SELECT serial, major FROM beacon_device");
                try {
                    while (cursor.moveToNext()) {
                        sMapBeaconDevices.put(SqliteDB.string(cursor, 1, ""), SqliteDB.string(cursor, 0, null));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        Log.d(TAG, "Monitoring " + sMapBeaconDevices.size() + " beacons");
        mContext.startService(new Intent().setClassName(mContext, MONITORING_SERVICE));
    }

    /** A beacon's place was entered */
    public static class OnArrival {
        @NonNull
        public final BeaconVisit visit;

        public OnArrival(@NonNull BeaconVisit visit) {
            this.visit = visit;
        }
    }

    /** A beacon's place was left */
    public static class OnDeparture {
        @NonNull
        public final BeaconVisit visit;

        public OnDeparture(@NonNull BeaconVisit visit) {
            this.visit = visit;
        }
    }

    /** A known beacon was seen, at most once per sighting interval */
    public static class OnReceivedSighting {
        @NonNull
        public final BeaconVisit visit;

        public OnReceivedSighting(@NonNull BeaconVisit visit) {
            this.visit = visit;
        }
    }
}
