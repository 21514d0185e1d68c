/*
 * Builds the seats URL from the API_get_seats_url setting and sends it through AccountRequest with
 * no body. It then turns the JSON reply into a seat count for the listener.
 */
package com.selbero.azimov.services;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.Settings;

import org.json.JSONObject;

/**
 * The seats left in a session: GET API_get_seats_url?event=&lt;event code&gt;&amp;session=&lt;original
 * serial&gt; gives {"seats": n}.
 */
public class GetSeatsRequest {

    public interface OnSeatsResultsListener {
        /**
         * @param seats null when the request failed
         */
        void OnResult(Integer seats);
    }

    public static void run(@NonNull Context context, @Nullable String eventCode, @Nullable String originalSerial,
                           @NonNull final OnSeatsResultsListener listener) {
        // Null codes become empty parameters, so the server still gets ?event=&session= rather
        // than a missing key; appendQueryParameter encodes the values.
        final String url = Uri.parse(Settings.getString("API_get_seats_url", "")).buildUpon()
                .appendQueryParameter("event", eventCode == null ? "" : eventCode)
                .appendQueryParameter("session", originalSerial == null ? "" : originalSerial)
                .build().toString();
        AccountRequest.enqueue(context, url, null, new AccountRequest.Listener() {
            @Override
            public void onResponse(@Nullable JSONObject response) {
                // No reply or no seats key gives null, and {"seats": 5} gives 5; a seats value
                // that is not a number gives 0 through optInt.
                listener.OnResult(response == null || !response.has("seats") ? null : response.optInt("seats"));
            }
        });
    }
}
