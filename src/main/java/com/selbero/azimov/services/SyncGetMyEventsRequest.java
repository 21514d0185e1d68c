/*
 * Sends a GET through the StringRequest base class, passing the context, URL and listener straight
 * to it, and adds a JSON content type to the request headers.
 */
package com.selbero.azimov.services;

import android.content.Context;

import com.facebook.HttpMethod;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Request for the user's events
 */
public class SyncGetMyEventsRequest extends StringRequest {

    /**
     * Cache key of my events
     */
    public static final String PREF_GLOBAL_CACHE_MY_EVENTS_RANGE = "PREF_CACHE_MY_EVENTS";

    /**
     * Constructor.
     */
    public SyncGetMyEventsRequest(Context context, String url, OnStringRequestListener onFinish) {
        super(context, url, onFinish);
    }

    @Override
    protected String writeMethod() {
        return HttpMethod.GET.name();
    }

    @Override
    protected boolean onSendHeaders(HttpURLConnection con) throws IOException {
        // The base class writes its headers first, so setting Content-Type afterwards replaces any
        // value it already put under that key.
        super.onSendHeaders(con);

        con.setRequestProperty("Content-Type", "application/json");

        return false;
    }

}
