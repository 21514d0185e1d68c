/*
 * Posts one JSON object and reports whether the server accepted it. A subclass supplies the body
 * through getPostJsonObject, and execute hands the request to HttpQueue. The overrides below give
 * the base HttpRequest the address, method, headers and body, and keep the reply. onFinish turns
 * the reply into a yes or no, which reaches the listener on the main thread.
 */
package com.selbero.azimov.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.XomoAPI;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * A POST of one JSON object to a web service of the app's API (a URL relative to the API root, or
 * a full one). The listener hears, on the main thread, whether the server took it: a 200 answering
 * {"msg": "ok"}.
 */
public abstract class XomoApiHttpSimplePostRequest extends HttpRequest {

    protected final Context mContext;
    @Nullable
    private final String mUrl;
    @Nullable
    private final OnFinishListener mOnFinishListener;
    @Nullable
    private String mResponse;

    public XomoApiHttpSimplePostRequest(@NonNull Context context, @Nullable String url,
                                        @Nullable OnFinishListener onFinishListener) {
        mContext = context;
        mUrl = url;
        mOnFinishListener = onFinishListener;
    }

    /**
     * The object posted
     */
    protected abstract JSONObject getPostJsonObject();

    /**
     * Queues the request
     */
    public void execute() {
        HttpQueue.addTask(this);
    }

    @Override
    public String uri() {
        // A null URL stays null, and one that StringUtil.isHttp accepts is used as given. Any
        // other URL is appended to the API root, so "reply" becomes XomoAPI.getApiRoot() +
        // "reply".
        return mUrl == null || StringUtil.isHttp(mUrl) ? mUrl : XomoAPI.getApiRoot() + mUrl;
    }

    @Override
    protected String writeMethod() {
        return "POST";
    }

    @Override
    protected Object onWrite() throws IOException {
        return getPostJsonObject().toString();
    }

    @Override
    protected boolean onSendHeaders(HttpURLConnection c) throws IOException {
        super.onSendHeaders(c);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        return false;
    }

    @Override
    protected void onRead(HttpURLConnection connection) throws IOException {
        // The body is kept only so onFinish can read its "msg" field.
        mResponse = readString(connection);
    }

    @Override
    protected void onFinish(boolean success) {
        // The call is accepted only when the transport succeeded and "msg" is exactly "ok". A
        // failed request, a missing field or any other text gives false, and comparing from the
        // literal keeps a null field from throwing.
        final boolean accepted = success && "ok".equals(JsonUtil.nullString(JsonUtil.jso(mResponse), "msg"));
        if (mOnFinishListener != null) {
            // The listener is posted to the main looper, so it may touch views whatever thread
            // finished the request.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mOnFinishListener.onFinish(accepted);
                }
            });
        }
    }
}
