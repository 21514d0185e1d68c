/*
 * Runs one HTTP exchange over HttpURLConnection and leaves the handling of the reply to subclasses
 * through hooks. run stamps the start time and calls runRequest. runRequest resolves the uri and
 * asks onWrite for a body, then configures the connection and sends headers. It writes the body as
 * raw string bytes, a streamed HttpEntity or a multipart form built from a Map, and then records
 * the response code and message. Subclasses steer the outcome with onResponseCode,
 * onReceiveHeaders and onRead, and can read the body through readString. Response code, error
 * message, error body, redirect target and elapsed time stay on the instance, so failed, running,
 * time and errorResponse reflect the latest run.
 */
package com.selbero.azimov.services;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.HttpMethod;
import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.enums.NetworkPriority;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.XomoAPI;
import com.selbero.azimov.util.DataUtil;
import com.selbero.azimov.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public abstract class HttpRequest extends Task {

    private static final String TAG = HttpRequest.class.toString();

    /**
     * The id is the uri itself, so two requests for the same uri report the same id.
     */
    @Override
    public String uid() {
        return uri();
    }

    public String description() {
        return "Http Request";
    }

    protected String mPid = "";

    /**
     * mPid is read from the model only when a controller context exists; without one it stays
     * empty.
     */
    public HttpRequest() {
        super(0);
        mPid = Controller.getContext() == null ? "" : Model.getPid();
    }

    public HttpRequest(int threadMask) {
        super(threadMask);
        mPid = Controller.getContext() == null ? "" : Model.getPid();
    }

    /**
     * This constructor does not read the pid, so mPid keeps its empty initial value.
     */
    public HttpRequest(NetworkPriority priority) {
        super(priority);
    }

    // -----------------------------------------------------------------------------------------------------
    // Local State
    // -----------------------------------------------------------------------------------------------------

    private Date since_;

    /**
     * True only between run starting and either a recorded elapsed time or a recorded error
     * message.
     */
    public final boolean running() {
        return (since_ != null && mTimeElapsed == null && getErrorMessage() == null);
    }

    private Long mTimeElapsed;

    public final String time() {
        return mTimeElapsed == null ? "" : mTimeElapsed.toString();
    }

    private String mErrorResponse;

    public final String errorResponse() {
        return (mErrorResponse == null ? "" : mErrorResponse);
    }

    /**
     * Only an error stream that the connection actually offers is read; otherwise mErrorResponse
     * keeps its current value.
     */
    protected final void saveErrorResponse(HttpURLConnection connection) {
        if (connection != null) {
            InputStream input = connection.getErrorStream();
            if (input != null) {
                mErrorResponse = DataUtil.stringFromStream(input);
            }
        }
    }

    /**
     * @return true iff this resource was successfully retrieved.
     */
    protected boolean isResponseCodeValid() {
        // 302 counts as valid, so a redirect that is not followed still goes on to
        // onReceiveHeaders and onRead.
        int responseCode = getResponseCode();
        return (responseCode >= 200 && responseCode < 300) || responseCode == 302;
    }

    // -----------------------------------------------------------------------------------------------------
    // External State
    // -----------------------------------------------------------------------------------------------------

    /**
     * @return false iff this resource was successfully retrieved.
     */
    @Override
    public boolean failed() {
        return !isResponseCodeValid();
    }

    // -----------------------------------------------------------------------------------------------------
    // Asynchronous Interface
    // -----------------------------------------------------------------------------------------------------

    /**
     * HTTP method
     */
    protected String writeMethod() {
        return HttpMethod.GET.name();
    }

    /**
     * HTTP write
     */
    protected Object onWrite() throws IOException {
        return null;
    }

    /**
     * Performs the HTTP request.
     * 
     * @return true if the request succeeded
     */
    protected boolean runRequest() {
        boolean success = false;
        // Once a redirect target has been stored it replaces uri() for this and every later run of
        // the same instance.
        String uri = (mUriRedirect != null) ? mUriRedirect : uri();
        // API_ settings hold paths under the API root
        if (!TextUtils.isEmpty(uri) && !uri.startsWith("http")) uri = XomoAPI.getApiRoot() + uri;
        if (!TextUtils.isEmpty(uri)) {
            // Only spaces are escaped and newlines dropped, for example "a b\n" becomes "a%20b";
            // other characters pass through as given.
            String escUri = uri.replaceAll(" ", "%20");
            escUri = escUri.replaceAll("\n", "");
            HttpURLConnection connection = null;
            try {
                long startTime = System.currentTimeMillis();
                // onWrite runs before any connection is opened. An empty string means there is
                // nothing to send, and the method reports success without a network call or an
                // elapsed time.
                Object writeObject = onWrite();
                if (writeObject != null && writeObject.equals("")) {
                    return true;
                } else {
                    URL url = new URL(escUri);
                    // A new default CookieManager that accepts all cookies is installed for the
                    // whole process before each connection.
                    CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
                    connection = (HttpURLConnection) url.openConnection();
                    // Timeouts, headers and the method must be set before getOutputStream is
                    // called, because HttpURLConnection rejects request changes once it is
                    // connected.
                    onConfigureConnection(connection);
                    onSendHeaders(connection);
                    connection.setRequestMethod(writeMethod());
                    // Setting doOutput is needed before any body can be written; a null body sends
                    // the request with no body.
                    if (writeObject != null) {
                        connection.setDoOutput(true);
                        // An entity is streamed with its own content type; it does not set
                        // bodyBytes, so it is the only body written.
                        if (writeObject instanceof HttpEntity) {
                            String contentType = ((HttpEntity) writeObject).getContentType().getValue();
                            connection.setRequestProperty("Content-Type",contentType);
                            InputStream inputStream = ((HttpEntity)writeObject).getContent();
                            DataUtil.streamFromStream(connection.getOutputStream(),inputStream);
                        }

                        byte[] bodyBytes = null;
                        if (writeObject instanceof String) {
                            String string = (String) writeObject;
                            bodyBytes = string.getBytes();
                        } else {

                            // The multipart body is written as TWO_HYPHENS and BOUNDRY, then one
                            // part per entry, each ending with its own boundary marker, then a
                            // closing TWO_HYPHENS and LINEEND. For {name: "Ann"} that yields
                            // "--BOUNDRY", CRLF, the disposition line, a blank line, "Ann", CRLF,
                            // "--BOUNDRY--" and CRLF.
                            if (writeObject instanceof Map<?, ?>) {
                                connection.setRequestProperty("Content-Type", "multipart/form-data; charset=UTF-8; boundary=" + BOUNDRY);
                                DataOutputStream ds = new DataOutputStream(connection.getOutputStream());
                                Map<String, Object> map = (Map<String, Object>) writeObject;

                                ds.writeBytes(TWO_HYPHENS);
                                ds.writeBytes(BOUNDRY);
                                // Only Bitmap and String values produce parts; values of any other
                                // type are skipped.
                                for (String key : map.keySet()) {
                                    Object value = map.get(key);
                                    if (value instanceof Bitmap) {
                                        Bitmap bitmap = (Bitmap) value;
                                        byte[] multipartBytes = getBitmapMultipartBytes(key, bitmap);
                                        ds.write(multipartBytes);
                                    } else if (value instanceof String) {
                                        String string = (String) value;
                                        byte[] multipartBytes = getStringMultipartBytes(key, string);
                                        ds.write(multipartBytes);
                                    }
                                }
                                ds.writeBytes(TWO_HYPHENS);
                                ds.writeBytes(LINEEND);
                                ds.flush();
                                ds.close();

                            }

                        }
                        if (bodyBytes != null) {
                            connection.getOutputStream().write(bodyBytes);
                        }
                    }
                    connection.connect();
                    // getResponseCode sends the request if needed and reads the status line. Its
                    // message is stored as the error message even on success, so a later caller
                    // sees, for example, "OK".
                    final int responseCode = connection.getResponseCode();
                    setResponseCode(responseCode);
                    setErrorMessage(connection.getResponseMessage());
                    mErrorResponse = null;
                    // A subclass that handles the code here takes over completely: no redirect,
                    // header or body handling follows.
                    if (onResponseCode(responseCode, connection)) {
                        success = true;
                    } else {
                        // With instance redirects on, HttpURLConnection follows most redirects
                        // itself, so a 302 can still arrive here, for example when the target
                        // switches protocol. It is followed manually once, because the recursive
                        // call sees mUriRedirect set and will not redirect again.
                        if (responseCode == 302 && mUriRedirect == null) {
                            String redirectLoc = connection.getHeaderField("Location");
                            if (!TextUtils.isEmpty(redirectLoc)) {
                                mUriRedirect = redirectLoc;
                                connection.disconnect();
                                success = runRequest();
                                return success;
                            }
                        }
                        // onReceiveHeaders can return false to skip reading, which leaves success
                        // false even for a 2xx code.
                        if (isResponseCodeValid()) {
                            if (onReceiveHeaders(connection)) {
                                onRead(connection);
                                success = true;
                            }
                        } else {
                            saveErrorResponse(connection);
                            Log.w(getClass().getSimpleName(), "Accessing " + escUri + ": HTTP Error " + getResponseCode() + " - " + getErrorMessage() + " - " + (mErrorResponse != null ? mErrorResponse : ""));
                        }
                    }
                    // Elapsed time is recorded only when a response was received; on any exception
                    // it stays null.
                    mTimeElapsed = System.currentTimeMillis() - startTime;
                }
            } catch (SocketTimeoutException e) {
                setErrorMessage("Connection timed out");
                Log.w(getClass().getSimpleName(), "msg: timed out runRequest( " + escUri + " ), throw: " + e);
            } catch (MalformedURLException e) {
                setErrorMessage("Connection timed out");
                Log.w(getClass().getSimpleName(), "msg: malformed URL: " + escUri + ", throw: " + e);
            } catch (IOException e) {
                Log.w(getClass().getSimpleName(), "msg: error runRequest( " + escUri + " ), throw: " + e);
                // Even after an I/O failure, the connection may already hold a status code and an
                // error body, so both are collected when available.
                if (connection != null) {
                    try {
                        setResponseCode(connection.getResponseCode());
                    } catch (IOException e1) {
                        Log.w(getClass().getSimpleName(), "runRequest", e);
                    }
                }
                if (connection != null && connection.getErrorStream() != null) {
                    saveErrorResponse(connection);
                } else {
                    mErrorResponse = e.getMessage();
                }
                // onRead is called with whatever error data was gathered, so a subclass can parse
                // the error through readString, which then returns the error text instead of
                // reading the input stream.
                if (getResponseCode() != 0 || !TextUtils.isEmpty(errorResponse())) {
                    try {
                        onRead(connection);
                    } catch (IOException e1) {
                        Log.e(this, "runRequest", e1);
                    }
                }

            } catch (Throwable t) {
                Log.e(TAG, "Error", t);
                Log.w(getClass().getSimpleName(), "msg: runRequest( " + escUri + " )" + t);
                setErrorMessage(t.getMessage());
                // A failure before any connection was opened, with no message of its own, is
                // reported as a timeout.
                if (connection == null && getErrorMessage() == null) {
                    setErrorMessage("Connection timed out");
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return success;
        }
        Log.e(TAG, "Request Missing URL");
        return false;

    }

    protected void handleErrorResponse() {

    }

    /**
     * Builds one multipart part: CRLF, a disposition naming the field and a file called key plus
     * ".jpg", a blank line, the bitmap compressed to JPEG at quality 100, CRLF and the next
     * boundary marker.
     */
    protected byte[] getBitmapMultipartBytes(String key, Bitmap bitmap) throws IOException {
        String contentDisposition = "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + key + ".jpg\"";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(LINEEND.getBytes());
        out.write(contentDisposition.getBytes());
        out.write(LINEEND.getBytes());
        out.write(LINEEND.getBytes());
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.write(LINEEND.getBytes());
        out.write(TWO_HYPHENS.getBytes());
        out.write(BOUNDRY.getBytes());
        return out.toByteArray();
    }

    /**
     * Same layout as the bitmap part but with the value encoded as UTF-8 text and no filename.
     */
    protected byte[] getStringMultipartBytes(String key, String value) throws UnsupportedEncodingException {
        String contentDisposition = "Content-Disposition: form-data; name=\"" + key + "\";";
        return (LINEEND + contentDisposition + LINEEND + LINEEND + value + LINEEND + TWO_HYPHENS + BOUNDRY).getBytes("UTF-8");
    }

    /**
     * The HTTP request.
     */
    @Override
    public final void run() {
        // since_ is set before the request so running() can report true while runRequest is in
        // progress.
        since_ = new Date();
        boolean success = runRequest();
        onFinish(success);
    }

    /**
     * Configure the connection
     */
    protected void onConfigureConnection(HttpURLConnection c) {
        // Connect and read each time out after 15 seconds; a timeout ends in the
        // SocketTimeoutException branch of runRequest.
        c.setInstanceFollowRedirects(true);
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
    }

    /**
     * Write the HTTP request headers
     * 
     * @throws IOException
     */
    protected boolean onSendHeaders(HttpURLConnection c) throws IOException {
        com.pritelor.core.util.HttpRequest.setEventbaseUserAgent(c);
        c.setRequestProperty("Accept", "*/*");
        // Requests to the app's server carry the user's token
        String root = XomoAPI.getApiRoot();
        // The bearer token is attached only to URLs under the API root and only when a token is
        // stored, so other hosts never receive it.
        if (root != null && c.getURL().toString().startsWith(root) && Sync.containsToken()) {
            c.setRequestProperty("Authorization", "Bearer " + Sync.getToken(Controller.getContext()));
        }
        // When the resource flag is set, the request asks the server not to compress the reply.
        if (Controller.getInstance() != null && Controller.getInstance().getResources().getBoolean(R.bool.httpUrlConnection_identity)) {
            c.setRequestProperty("Accept-Encoding", "identity");
        }
        // runRequest ignores this return value.
        return false;
    }

    /**
     * Encodes "user:password" as Base64 without line breaks; for user "a" and password "b", "a:b"
     * becomes "Basic YTpi".
     */
    protected void set_basic_auth(HttpURLConnection c, String user_name, String password) throws IOException {
        String credentials = Base64.encodeToString((user_name + ":" + password).getBytes(), Base64.NO_WRAP);
        String auth = "Basic " + credentials;
        c.setRequestProperty("Authorization", auth);
    }

    /**
     * Write to stream
     * 
     * @throws IOException
     */
    protected void onPost(HttpURLConnection c) throws IOException {
    }

    /**
     * Handle response code
     * 
     * @throws IOException
     * @return true if the response was handled
     */
    protected boolean onResponseCode(int responseCode, HttpURLConnection c) throws IOException {
        return false;
    }

    /**
     * Receive headers and prepare for reading.
     * 
     * @return true to go on reading the reply
     * @throws IOException
     */
    protected boolean onReceiveHeaders(HttpURLConnection c) throws IOException {
        return true;
    }

    /**
     * Receive the reply.
     * 
     * @throws IOException
     */
    protected void onRead(HttpURLConnection connection) throws IOException {
    }

    // -----------------------------------------------------------------------------------------------------
    // Utility
    // -----------------------------------------------------------------------------------------------------

    protected Bitmap image() {
        return null;
    }

    // -----------------------------------------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------------------------------------

    public static interface ResultListener {

        void onSuccess(Object result);

        void onFailure(final String error);

    }

    /**
     * Markers for the multipart body: each part is preceded by TWO_HYPHENS plus BOUNDRY, and parts
     * are separated by LINEEND.
     */
    protected final static String BOUNDRY = "**********";

    protected final static String TWO_HYPHENS = "--";

    protected final static String LINEEND = "\r\n";
    /**
     * Set once from a Location header on a 302; while it is non-null, runRequest uses it and does
     * not follow further 302s.
     */
    protected String mUriRedirect;

    /**
     * Returns the stored error body when there is one. Otherwise it reads the input stream,
     * unzipping it when the Content-Encoding header is gzip, and decodes the bytes with the
     * platform default charset.
     */
    protected String readString(HttpURLConnection connection) throws IOException {
        String ret = null;
        String errorResponse = errorResponse();
        if (TextUtils.isEmpty(errorResponse)) {
            InputStream input = connection.getInputStream();
            if (input != null) {
                String encoding = connection.getHeaderField("Content-Encoding");
                if (TextUtils.equals(encoding, "gzip")) {
                    input = new GZIPInputStream(input);
                }
                byte[] buf = DataUtil.bytesFromStream(input);
                ret = new String(buf);
                try {
                    input.close();
                } catch (IOException e) {
                    Log.w("readString", e.toString());
                }
            }
        } else {
            ret = errorResponse;
        }
        return ret;
    }

    public abstract String uri();
}
