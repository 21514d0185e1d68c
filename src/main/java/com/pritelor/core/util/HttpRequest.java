package com.pritelor.core.util;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.austincitylimits.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A blocking HTTP request over HttpURLConnection; {@link #exec()} must run off the main thread.
 * A body set with {@link #setPostData(String)} is sent as JSON, otherwise values from
 * {@link #setPostValue(String, String)} are sent form-encoded; either makes the default method
 * POST. exec() never throws: a request that got no response has code {@link #NO_RESPONSE}.
 */
public class HttpRequest {
    private static final String TAG = "eb.HttpRequest";

    /**
     * -1 is not an HTTP status, so it never clashes with a real code.
     */
    public static final int NO_RESPONSE = -1;

    private static final int DEFAULT_TIMEOUT_SECONDS = 30;
    private static final String UTF_8 = "UTF-8";

    @NonNull
    private final URL mUrl;
    @Nullable
    private String mRequestMethod;
    private final List<String[]> mPostValues = new ArrayList<>();
    @Nullable
    private String mPostData;
    private int mTimeoutSeconds = DEFAULT_TIMEOUT_SECONDS;
    /**
     * Names are case-insensitive, so setting "content-type" replaces an earlier "Content-Type".
     */
    private final Map<String, String> mRequestProperties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    private int mResponseCode = NO_RESPONSE;
    @Nullable
    private String mResponseString;
    private final Map<String, String> mResponseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public HttpRequest(@NonNull URL url) {
        mUrl = url;
    }

    /**
     * Sets the User-Agent to the app id and version, then the platform, e.g.
     * "com.example.app/3.0 (Android 7.1.1; Pixel)".
     */
    public static void setEventbaseUserAgent(@NonNull HttpURLConnection connection) {
        connection.setRequestProperty("User-Agent", BuildConfig.APPLICATION_ID + "/" + BuildConfig.VERSION_NAME
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
    }

    /**
     * GET, POST, PUT, DELETE...; unset, it is POST when there is a body and GET otherwise.
     */
    public void setRequestMethod(@Nullable String method) {
        mRequestMethod = method;
    }

    /**
     * Adds a form field; a null value is sent empty.
     */
    public void setPostValue(@NonNull String key, @Nullable String value) {
        // Pairs keep their order, and a repeated key is sent once per call.
        mPostValues.add(new String[]{key, value == null ? "" : value});
    }

    /**
     * Sets a JSON body, sent instead of any form fields.
     */
    public void setPostData(@Nullable String json) {
        mPostData = json;
    }

    /**
     * A request header, sent after the default ones (so it can replace them)
     */
    public void setRequestProperty(@NonNull String name, @Nullable String value) {
        mRequestProperties.put(name, value);
    }

    /**
     * Applies to connecting and to reading separately.
     */
    public void setTimeoutSeconds(int seconds) {
        mTimeoutSeconds = seconds;
    }

    /**
     * Performs the request and keeps the status, headers and body (the error body for 4xx/5xx).
     */
    public void exec() {
        // Reset first, so a repeat exec() that fails shows no previous response.
        mResponseCode = NO_RESPONSE;
        mResponseString = null;
        mResponseHeaders.clear();

        HttpURLConnection connection = null;
        try {
            byte[] body = null;
            String contentType = null;
            // A JSON body wins; form fields are then ignored.
            if (mPostData != null) {
                body = mPostData.getBytes(UTF_8);
                contentType = "application/json; charset=utf-8";
            } else if (!mPostValues.isEmpty()) {
                body = formEncoded().getBytes(UTF_8);
                contentType = "application/x-www-form-urlencoded; charset=utf-8";
            }
            // An explicit method wins even when there is a body.
            final String method = mRequestMethod != null ? mRequestMethod : (body != null ? "POST" : "GET");

            connection = (HttpURLConnection) mUrl.openConnection();
            // Seconds become milliseconds, 30000 by default. A value of 0 means no timeout to
            // HttpURLConnection.
            connection.setConnectTimeout(mTimeoutSeconds * 1000);
            connection.setReadTimeout(mTimeoutSeconds * 1000);
            connection.setRequestMethod(method);
            setEventbaseUserAgent(connection);
            connection.setRequestProperty("Accept", "application/json, */*");
            // Set after the defaults, so a caller's User-Agent or Accept replaces them. With a
            // body, the Content-Type below overrides a caller's value.
            for (Map.Entry<String, String> property : mRequestProperties.entrySet()) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }

            // A body is never sent with GET, because HttpURLConnection would turn a GET with
            // output into a POST.
            if (body != null && !"GET".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                // A fixed length sends Content-Length and streams the body without buffering it.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }

            // If this throws, the code stays NO_RESPONSE.
            final int code = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes with a null key.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    // A header sent more than once keeps only the last value in its list.
                    mResponseHeaders.put(header.getKey(), header.getValue().get(header.getValue().size() - 1));
                }
            }
            // For 4xx and 5xx, getInputStream throws, so the error stream is read instead; it can
            // be null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            mResponseString = in == null ? null : readString(in);
            // Set last, so a failure while reading the body leaves NO_RESPONSE even though a
            // status came.
            mResponseCode = code;
        } catch (IOException e) {
            // Only the host and path are logged, leaving out the query string.
            Log.w(TAG, "exec " + mUrl.getHost() + mUrl.getPath(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The HTTP status of the last exec(), or {@link #NO_RESPONSE}.
     */
    public int getResponseCode() {
        return mResponseCode;
    }

    /**
     * The body of the last exec() as UTF-8 text, or null when there was none.
     */
    @Nullable
    public String getResponseString() {
        return mResponseString;
    }

    /**
     * The named response header (any case), or null.
     */
    @Nullable
    public String getResponseHeader(@NonNull String name) {
        return mResponseHeaders.get(name);
    }

    @NonNull
    private String formEncoded() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : mPostValues) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Encoded as a form, with spaces as "+". For example, key "q" with value "a b&c" gives
            // "q=a+b%26c".
            sb.append(URLEncoder.encode(pair[0], UTF_8)).append('=')
                    .append(URLEncoder.encode(pair[1], UTF_8));
        }
        return sb.toString();
    }

    @NonNull
    private static String readString(@NonNull InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString(UTF_8);
        } finally {
            in.close();
        }
    }
}
