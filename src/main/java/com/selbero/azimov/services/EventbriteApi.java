package com.selbero.azimov.services;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.util.HttpRequest;
import com.selbero.azimov.Settings;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Ticket availability of sessions sold on Eventbrite (the event column eventbrite_id), from
 * Eventbrite's API with the event's token (AUTH_eventbrite_token). A session's availability is
 * fetched the first time it is asked for; {@link OnEventbriteSynced} is posted then.
 */
public class EventbriteApi {
    private static final String TAG = "EventbriteApi";

    private static final String KEY_TOKEN = "AUTH_eventbrite_token";
    /** The API root, overridable in the default shared preferences (ConfigReader) */
    private static final String KEY_API_ROOT = "CONFIG_eventbrite_api_root";

    /**
     * Built lazily under the class lock in getInstance.
     */
    private static EventbriteApi sInstance;

    /**
     * How tickets can be had: bought online, or at the venue's rush line when sold out
     */
    public enum TicketAvailability {
        RUSH,
        BUY
    }

    /**
     * Posted when the availability of a session was fetched
     */
    public static class OnEventbriteSynced {
    }

    /** Fetched availabilities by Eventbrite id; null for a session on sale neither way */
    private final Map<String, TicketAvailability> mAvailability = new HashMap<>();

    @NonNull
    public static synchronized EventbriteApi getInstance() {
        if (sInstance == null) {
            sInstance = new EventbriteApi();
        }
        return sInstance;
    }

    /**
     * @return true when the event sells tickets on Eventbrite (it has a token for its API)
     */
    public static boolean isEnabled() {
        return !TextUtils.isEmpty(Settings.getString(KEY_TOKEN));
    }

    /**
     * The session's availability, fetched when it is not known yet: at once on a worker thread,
     * else in the background (null is returned then)
     *
     * @return null when unknown or when its tickets are on sale neither way
     */
    @Nullable
    public TicketAvailability getTicketAvailability(@Nullable final String eventbriteId) {
        // Null or empty ids are neither fetched nor cached.
        if (TextUtils.isEmpty(eventbriteId)) {
            return null;
        }
        // containsKey, not get, so a cached null (on sale neither way) counts as known and is not
        // fetched again.
        synchronized (this) {
            if (mAvailability.containsKey(eventbriteId)) {
                return mAvailability.get(eventbriteId);
            }
        }
        // Off the main thread the fetch blocks and its result is returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return fetch(eventbriteId);
        }
        // On the main thread null is returned now; the answer is cached and announced by
        // OnEventbriteSynced.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(eventbriteId);
            }
        }).start();
        return null;
    }

    @Nullable
    private TicketAvailability fetch(@NonNull String eventbriteId) {
        try {
            final HttpRequest request = new HttpRequest(new URL(
                    ConfigReader.getConfigurationsString(KEY_API_ROOT) + "events/" + eventbriteId + "/ticket_classes/"));
            request.setRequestProperty("Authorization", "Bearer " + Settings.getString(KEY_TOKEN));
            request.exec();
            // Failures are not cached, so the next ask fetches again.
            if (request.getResponseCode() != 200) {
                Log.w(TAG, "fetch " + eventbriteId + ": " + request.getResponseCode());
                return null;
            }
            final TicketAvailability availability = parseAvailability(new JSONObject(request.getResponseString()));
            // Only successful fetches are cached. The lock guards the map, which main and worker
            // threads share.
            synchronized (this) {
                mAvailability.put(eventbriteId, availability);
            }
            // Posted on the UI thread whichever thread fetched.
            Util.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusProvider.post(new OnEventbriteSynced());
                }
            });
            return availability;
        } catch (Exception e) {
            // Any error (URL, network, JSON) returns null and caches nothing.
            Log.e(TAG, "fetch " + eventbriteId, e);
            return null;
        }
    }

    /**
     * BUY when a ticket class is on sale, RUSH when they are all sold out, else null
     */
    @Nullable
    private static TicketAvailability parseAvailability(@NonNull JSONObject response) {
        final JSONArray classes = response.optJSONArray("ticket_classes");
        // No ticket classes: null, and null is cached.
        if (classes == null || classes.length() == 0) {
            return null;
        }
        boolean soldOut = true;
        for (int i = 0; i < classes.length(); i++) {
            final String status = classes.optJSONObject(i) == null ? null
                    : classes.optJSONObject(i).optString("on_sale_status", null);
            // One class on sale decides BUY at once.
            if ("AVAILABLE".equals(status)) {
                return TicketAvailability.BUY;
            }
            // Any other or missing status clears soldOut: SOLD_OUT plus SOLD_OUT gives RUSH, while
            // SOLD_OUT plus any other status gives null.
            soldOut &= "SOLD_OUT".equals(status);
        }
        return soldOut ? TicketAvailability.RUSH : null;
    }
}
