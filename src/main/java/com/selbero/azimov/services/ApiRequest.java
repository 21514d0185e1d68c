package com.selbero.azimov.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.listeners.BooleanRunnableInt;
import com.selbero.azimov.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web service call answered with a JSON object, built in steps and run off the main thread:
 * <pre>new ApiRequest(url).asGet().withValues(query).withJsonObjectListener(listener).startRequest();</pre>
 * It is a POST unless told otherwise. A response-code step that handles the status ends the call
 * there; otherwise the listener gets whether the call succeeded and the object the server sent.
 */
public class ApiRequest extends HttpRequest {

    private static final String TAG = "ApiRequest";
    /**
     * A cached pool runs each request at once, on an idle or new thread. There is no ordering
     * between requests.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * Told the outcome of the call, on its thread
     */
    public interface OnJsonObjectListener {
        void onJsonObjectReady(boolean success, @Nullable JSONObject obj);
    }

    @NonNull
    private final String mUrl;
    @NonNull
    private String mMethod = "POST";
    @Nullable
    private Map<String, Object> mValues;
    /** A String body, or a Map sent as multipart parts */
    @Nullable
    private Object mBody;
    @Nullable
    private String mContentType;
    @Nullable
    private BooleanRunnableInt mOnResponseCode;
    @Nullable
    private OnJsonObjectListener mJsonListener;
    private boolean mHandled;
    @Nullable
    private String mResponse;

    public ApiRequest(@NonNull String url) {
        mUrl = url;
    }

    public ApiRequest asGet() {
        mMethod = "GET";
        return this;
    }

    public ApiRequest asDelete() {
        mMethod = "DELETE";
        return this;
    }

    /**
     * Query parameters, added to the URL
     */
    public ApiRequest withValues(@Nullable Map<String, Object> values) {
        mValues = values;
        return this;
    }

    public ApiRequest withJSONObject(@NonNull JSONObject obj) {
        // The body setters overwrite one another, so the last call wins.
        mBody = obj.toString();
        mContentType = "application/json";
        return this;
    }

    public ApiRequest withPostString(@Nullable String body) {
        // This keeps any content type set earlier. Calling it after withJSONObject still sends
        // application/json.
        mBody = body;
        return this;
    }

    /**
     * Parts of a multipart body: Strings and Bitmaps
     */
    public ApiRequest withMultipart(@NonNull Map<String, Object> parts) {
        mBody = parts;
        // Cleared so onSendHeaders sets no Content-Type over the one the multipart body needs.
        mContentType = null;
        return this;
    }

    /**
     * @param onResponseCode told the HTTP status first; returning true ends the call there
     */
    public ApiRequest withOnResponseCode(@Nullable BooleanRunnableInt onResponseCode) {
        mOnResponseCode = onResponseCode;
        return this;
    }

    public ApiRequest withJsonObjectListener(@Nullable OnJsonObjectListener listener) {
        mJsonListener = listener;
        return this;
    }

    /**
     * Runs the call on a background thread
     */
    public void startRequest() {
        // Returns at once. The listener is told on the executor's thread.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest.this.run();
            }
        });
    }

    @Override
    public String uri() {
        if (mValues == null || mValues.isEmpty()) {
            return mUrl;
        }
        final StringBuilder url = new StringBuilder(mUrl);
        // An existing query is extended with '&': "x?a=1" with {b: 2} gives "x?a=1&b=2".
        // Parameters follow the map's iteration order.
        char separator = mUrl.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, Object> entry : mValues.entrySet()) {
                url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this catch is not reached in practice.
            Log.e(TAG, "uri", e);
        }
        return url.toString();
    }

    @Override
    protected String writeMethod() {
        return mMethod;
    }

    @Override
    protected Object onWrite() throws IOException {
        return mBody;
    }

    @Override
    protected boolean onSendHeaders(HttpURLConnection c) throws IOException {
        // The base headers go first, then the content type on top of them.
        super.onSendHeaders(c);
        if (mContentType != null) {
            c.setRequestProperty("Content-Type", mContentType);
        }
        return false;
    }

    @Override
    protected boolean onResponseCode(int responseCode, HttpURLConnection c) throws IOException {
        // Remembered so that onFinish stays silent for a status that has already been handled.
        mHandled = mOnResponseCode != null && mOnResponseCode.run(responseCode);
        return mHandled;
    }

    @Override
    protected void onRead(HttpURLConnection connection) throws IOException {
        mResponse = readString(connection);
    }

    @Override
    protected void onFinish(boolean success) {
        if (mHandled || mJsonListener == null) {
            return;
        }
        JSONObject json = null;
        // An empty reply, or one that is not a JSON object (a JSON array, for instance), gives
        // null. success still reports the call's own outcome.
        if (!TextUtils.isEmpty(mResponse)) {
            try {
                json = new JSONObject(mResponse);
            } catch (JSONException e) {
                Log.w(TAG, "Not a JSON object from " + mUrl + ": " + mResponse);
            }
        }
        mJsonListener.onJsonObjectReady(success, json);
    }
}
