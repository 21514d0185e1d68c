package com.selbero.azimov.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.QueuedThread;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.XomoAPI;
import com.selbero.azimov.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;

/**
 * A JSON request of the logged-in user to the app's backend (the API root, or a full URL), sent
 * with the user's token ("Authorization: Bearer"), on a worker thread; the reply comes back on
 * the main thread.
 */
class AccountRequest implements QueuedThread.IQueuedTask {
    private static final String TAG = "AccountRequest";

    /**
     * All account requests share this one queue.
     */
    private static final QueuedThread sQueue = new QueuedThread("AccountRequest");
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    interface Listener {
        /**
         * @param response the reply of a 200, null when the request failed
         */
        void onResponse(@Nullable JSONObject response);
    }

    private final String mUrl;
    @Nullable
    private final JSONObject mBody;
    @Nullable
    private final String mToken;
    private final Listener mListener;

    private AccountRequest(String url, @Nullable JSONObject body, @Nullable String token, Listener listener) {
        mUrl = url;
        mBody = body;
        mToken = token;
        mListener = listener;
    }

    /**
     * The user's token for the current event; empty when nobody is logged in
     */
    @NonNull
    static String token(@NonNull Context context) {
        final String token = Sync.getToken(context, Model.getPid());
        return token == null ? "" : token;
    }

    /**
     * @param path a path under the API root, or a full URL
     * @param body posted as JSON; null for a GET
     */
    static void enqueue(@NonNull Context context, @NonNull String path, @Nullable JSONObject body,
                        @NonNull Listener listener) {
        // A path starting with "http:" or "https:" is used as it is. Anything else is appended to
        // the API root with no separator added.
        final String url = path.startsWith("http:") || path.startsWith("https:") ? path : XomoAPI.getApiRoot() + path;
        // The token is read at enqueue time, not at send time. A request still waiting in the
        // queue keeps the token it was given.
        sQueue.enqueue(new AccountRequest(url, body, token(context), listener));
    }

    @Override
    public void call() {
        JSONObject response = null;
        try {
            final HttpRequest request = new HttpRequest(new URL(mUrl));
            // An empty token (nobody logged in) sends no Authorization header at all.
            if (!TextUtils.isEmpty(mToken)) {
                request.setRequestProperty("Authorization", "Bearer " + mToken);
            }
            if (mBody != null) {
                request.setPostData(mBody.toString());
            }
            request.exec();
            // Only a 200 with a body that parses as a JSON object yields a response. Any other
            // status, an I/O error or a reply that is not an object gives the listener null.
            if (request.getResponseCode() == 200 && request.getResponseString() != null) {
                response = new JSONObject(request.getResponseString());
            } else {
                Log.w(TAG, mUrl + ": " + request.getResponseCode());
            }
        } catch (java.io.IOException | JSONException e) {
            Log.e(TAG, mUrl, e);
        }
        // The result is copied into a final local so the anonymous Runnable can capture it.
        final JSONObject result = response;
        // Whatever the outcome, the listener runs once per request, on the main thread.
        sMain.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result);
            }
        });
    }
}
