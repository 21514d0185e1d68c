/*
 * Fetches the URL given at construction through HttpQueue. onRead keeps the body as text on the
 * queue's thread, then onFinish posts the outcome to the main looper, where the listener gets it.
 */
package com.selbero.azimov.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Fetches a URL as text and hands it to the listener on the main thread.
 */
public class StringRequest extends HttpRequest {

    @NonNull
    protected final Context mContext;
    @Nullable
    private final String mUrl;
    @Nullable
    private final OnStringRequestListener mListener;
    @Nullable
    private volatile String mResponse;

    public StringRequest(@NonNull Context context, @Nullable String url, @Nullable OnStringRequestListener listener) {
        mContext = context;
        mUrl = url;
        mListener = listener;
    }

    /**
     * Queues the request
     */
    public void start() {
        HttpQueue.addTask(this);
    }

    @Override
    public String uri() {
        return mUrl;
    }

    @Override
    protected void onRead(HttpURLConnection connection) throws IOException {
        mResponse = readString(connection);
    }

    @Override
    protected void onFinish(final boolean isSuccess) {
        super.onFinish(isSuccess);
        // With a null listener nothing is posted, but the request still runs.
        if (mListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // On failure the listener gets errorResponse() instead of mResponse.
                    mListener.onFinish(isSuccess, isSuccess ? mResponse : errorResponse());
                }
            });
        }
    }
}
