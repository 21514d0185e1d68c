package com.selbero.azimov.services;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pritelor.core.auth.Auth;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Model;
import com.pritelor.core.util.HttpRequest;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.RefreshDetailSections;
import com.selbero.azimov.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;

/**
 * Loads an attendee's data extensions from the web (API_attendee_data_extensions_url) into the
 * attendee database, then asks the details screens to show them
 */
public class AuxAttendeeSyncApi {
    private static final String TAG = "AuxAttendeeSyncApi";

    @NonNull
    private final String mSerial;

    public AuxAttendeeSyncApi(@NonNull String serial) {
        mSerial = serial;
    }

    /**
     * @return true when the event gives attendee data extensions from the web
     */
    public static boolean isDataExtensionFromWeb() {
        // A null or empty URL setting turns the feature off.
        return !TextUtils.isEmpty(KV.API_attendee_data_extensions_url());
    }

    /**
     * GETs {"data_extensions": [{"key", "title", "value", "link", "picture_url", "subtitle"}...]}
     * for the attendee, off the main thread, and replaces the attendee's rows of those keys
     */
    public void loadAttendee() {
        // The network work always runs on its own thread, never the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    load();
                } catch (Exception e) {
                    // Any failure is logged with the serial and swallowed, so the refresh below is
                    // still posted.
                    Log.e(TAG, "loadAttendee " + mSerial, e);
                }
                // the screens stop waiting for the data, which they show if it came
                BusProvider.post(new RefreshDetailSections());
            }
        }).start();
    }

    void load() throws Exception {
        // The URL comes from the authority, not from the KV setting that isDataExtensionFromWeb
        // checks.
        final String url = Auth.sharedInstance().getDefaultAuthority().getAttendeeDataExtensionsUrl();
        final EventbaseDB db = Model.sharedInstance().getAttendeeDb();
        // No URL or no attendee database: nothing changes, and the refresh is still posted.
        if (url == null || db == null || !db.exists()) {
            return;
        }
        // The serial is appended as a query parameter: "…/ext?e=1" gives "…/ext?e=1&serial=42",
        // and "…/ext" gives "…/ext?serial=42".
        final HttpRequest request = new HttpRequest(new URL(url + (url.contains("?") ? "&" : "?") + "serial=" + mSerial));
        request.exec();
        // A non-200 reply leaves the stored rows as they are.
        if (request.getResponseCode() != 200) {
            Log.w(TAG, "Data extensions of " + mSerial + ": " + request.getResponseCode());
            return;
        }
        final JSONArray extensions = new JSONObject(request.getResponseString()).optJSONArray("data_extensions");
        for (int i = 0; extensions != null && i < extensions.length(); i++) {
            final JSONObject extension = extensions.getJSONObject(i);
            // getString throws on an extension without a key, ending the loop; rows replaced for
            // earlier keys stay replaced.
            final String key = extension.getString("key");
            // Delete then insert replaces the attendee's row for this key. Keys missing from the
            // reply keep their rows.
            db.execute("DELETE FROM data_extensions WHERE key = ? AND serial_ref = ?", key, mSerial);
            // Missing fields are stored as NULL; table_name is always 'attendee'.
            db.execute("INSERT INTO data_extensions (key, serial_ref, table_name, title, value, link, picture_url, subtitle)"
                            + " VALUES (?, ?, 'attendee', ?, ?, ?, ?, ?)", key, mSerial, extension.optString("title", null),
                    extension.optString("value", null), extension.optString("link", null),
                    extension.optString("picture_url", null), extension.optString("subtitle", null));
        }
    }
}
