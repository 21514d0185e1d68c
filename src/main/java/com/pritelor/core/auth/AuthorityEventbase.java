/*
 * Drives the default login and the requests that need no separate service class. With the DEFAULT
 * strategy, login opens the web login page in a dialog. handleLoginWebUrl() catches the callback
 * URL and keeps its code in mWebLoginCode, and finishLoginStrategy() then exchanges that code on
 * the task queue for a token and user data, which storeLogin() writes into the action's
 * credentials. needsLogin() and allows() decide by action type and class whether a login or a
 * permission is needed. doPerform() handles logout, password help, account creation, document
 * download and data-set sync, and passes other strategies and action types to Authority.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.dialog.WebLoginDialog;
import com.pritelor.core.model.DataSetCategory;
import com.pritelor.core.model.Document;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.LoginStatus;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.QueuedThread;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.UrlUtil;
import com.selbero.azimov.R;
import com.selbero.azimov.services.SyncLoginRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The authority of the event's own backend (the default authority). Its login strategy is the
 * backend's web login page; the code that page hands back is exchanged for the access token and
 * the user data. Logins made elsewhere (the app's attendee API) are stored with storeLogin().
 */
public class AuthorityEventbase extends Authority {

    private static final String TAG = "eb.AuthorityEventbase";

    /** The login answer: the access token and the user data */
    public static final String TOKEN = "token";
    /**
     * Keys of the login answer: storeLogin() reads the access token under TOKEN and the user
     * object under USER.
     */
    public static final String USER = "user";

    /** The code the web login page gave, until finishLoginStrategy() exchanged it */
    @Nullable
    private volatile String mWebLoginCode;

    protected AuthorityEventbase() {
    }

    //------------------
    // LOGIN
    //------------------

    /**
     * The user's own data and everything sent on the user's behalf need a login; the event's
     * data, account help and documents do not.
     */
    @Override
    public boolean needsLogin(@NonNull AuthAction action) {

        // ACTION_DB_UPDATE needs a login only for the attendee database; the other database types
        // are downloaded without one.
        switch (action.getType()) {
            case ACTION_DB_UPDATE:
                return action instanceof ActionDBUpdate && ((ActionDBUpdate) action).getDbType() == EventbaseDB.Type.ATTENDEE;
            case ACTION_MESSAGE_SEND:
                // ACTION_MESSAGE_SEND covers several action classes: document downloads and
                // data-set syncs need no login, and every other message needs one, matching the
                // split in doPerform().
                return !(action instanceof ActionDocuments || action instanceof ActionSyncDataSet);
            case ACTION_EVENTBRITE_TICKETS_AVAILABILITY:
            case ACTION_FAVORITE_UPDATE:
            case ACTION_FEED_UPDATE:
            case ACTION_LOG_IN_CREATE_ACCOUNT:
            case ACTION_LOG_IN_FORGOT_PASSWORD:
            case ACTION_LOG_OUT:
                return false;
            default:
                // Types not listed here, ACTION_LOG_IN among them, need a login.
                return true;
        }
    }

    @Override
    public boolean loggedIn(@NonNull AuthAction action) {

        // Being logged in means that the credentials the action resolves to hold an access token;
        // user data alone does not count.
        return credentialsForAction(action).getAccessToken() != null;
    }

    /**
     * The attendee database is for users with the attendee.list permission
     */
    @Override
    public boolean allows(@NonNull AuthAction action) {

        if (action.getType() == AuthAction.Type.ACTION_ATTENDEE_DB_UPDATE) {
            // A missing permissions object or a missing key reads as false, so the attendee
            // database is refused until a login has granted attendee.list.
            return JsonUtil.nullBoolean(credentialsForAction(action).getUserPermissionsJso(), "attendee.list");
        }
        return true;
    }

    /**
     * The default strategy opens the login web page over the action's activity
     */
    @Override
    protected void beginLoginStrategy(@NonNull Auth.Strategy strategy, @NonNull final AuthAction strategyAction) {

        final Activity activity = strategyAction.getActivity();
        final String url = loginWebPageUrl();

        // Other strategies go to Authority. The DEFAULT web page needs a live activity and a
        // configured page URL; without them the action fails with the login-required message.
        if (strategy != Auth.Strategy.DEFAULT) {
            super.beginLoginStrategy(strategy, strategyAction);
        }
        else if (activity == null || activity.isFinishing() || url == null) {
            strategyAction.failure(new AppError(Rx.s(R.string.login_required)));
        }
        else {
            // Clears any code left by an earlier page, so finishLoginStrategy() only exchanges a
            // code obtained through this dialog.
            mWebLoginCode = null;
            // Posting to the UI thread lets this method be called from any thread, since the
            // dialog must be created there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new WebLoginDialog(activity, url, strategyAction).show();
                }
            });
        }
    }

    /**
     * The login page ends by loading the callback URL with a code, or an error
     */
    @Override
    public boolean handleLoginWebUrl(@NonNull URL url, @NonNull AuthAction action) {

        String callback = getWebServiceUrl(loginCallbackPath());

        // Returning false tells the caller that this URL is not the callback, for example a page
        // of the login form itself.
        if (callback == null || !url.toString().startsWith(callback)) {
            return false;
        }

        Uri uri = Uri.parse(url.toString());
        String code = uri.getQueryParameter("code");
        if (code != null) {
            mWebLoginCode = code;
            action.success();
        }
        else {
            String error = uri.getQueryParameter("error");
            action.failure(new AppError(error != null ? error : Rx.s(R.string.login_failed_generic_msg)));
        }
        return true;
    }

    /**
     * The web login's code is exchanged for the access token and the user data, on the queue
     */
    @Override
    public void finishLoginStrategy(@NonNull final Auth.Strategy strategy, @NonNull final AuthAction action) {

        // The code is taken and cleared at once, so a second finish cannot exchange the same code
        // again.
        final String code = mWebLoginCode;
        mWebLoginCode = null;

        // For another strategy, or when the web page produced no code, Authority finishes the
        // login.
        if (strategy != Auth.Strategy.DEFAULT || code == null) {
            super.finishLoginStrategy(strategy, action);
            return;
        }

        enqueueTask(new QueuedThread.IQueuedTask() {
            @Override
            public void call() {
                try {
                    JSONObject body = defaultPostParamsForServer(0);
                    body.put("code", code);
                    HttpRequest request = post(webServiceUrlForKey("API_login_token_url"), body, action);
                    // post() returns null only after it has already failed the action for an
                    // unconfigured URL, so nothing more is done then; any status other than 200
                    // goes to handleFailure().
                    if (request != null && request.getResponseCode() == 200) {
                        storeLogin(new JSONObject(request.getResponseString()), strategy, null, action);
                        action.success();
                    }
                    else if (request != null) {
                        handleFailure(request, 0, action, false);
                    }
                }
                catch (Exception e) {
                    // Any error in the request or in parsing the answer, including a JSONException
                    // from storeLogin(), fails the action with that exception's message.
                    action.failure(new AppError(e.getMessage(), e));
                }
            }
        });
    }

    /**
     * Keeps a login the server answered ({"token": ..., "user": {...}}) as the credentials of
     * the action's event and in the app's Sync preferences, and tells the listeners of the login
     * status.
     */
    public void storeLogin(@NonNull JSONObject login, @Nullable Auth.Strategy strategy, @Nullable String userName,
                           @NonNull AuthAction action) throws JSONException {

        // The raw answer and the user name are passed to the app's Sync login preferences before
        // the credentials are touched.
        SyncLoginRequest.storePreferences(login, userName);

        AuthCredentials credentials = credentialsForAction(action);

        JSONObject user = JsonUtil.nullJso(login, USER);

        // The server grants a permission with 1, the credentials read it as true
        JSONObject permissions = JsonUtil.nullJso(user, "permissions");
        if (permissions != null) {
            // A 1 is caught by optInt and a true by optBoolean, so {"attendee.list": 1, "x": 0,
            // "y": true} becomes {"attendee.list": true, "x": false, "y": true}, which the
            // nullBoolean permission checks can read.
            JSONObject granted = new JSONObject();
            for (Iterator<String> keys = permissions.keys(); keys.hasNext(); ) {
                String key = keys.next();
                granted.put(key, permissions.optInt(key) == 1 || permissions.optBoolean(key));
            }
            // The rewritten object replaces the user's permissions before the user data is
            // serialised below.
            user.put("permissions", granted);
        }

        // Read before the credentials are overwritten, so the notification can tell whether a
        // different user replaced an earlier login.
        String previousId = JsonUtil.nullString(credentials.getUserDataJso(), "id");

        credentials.setAccessToken(JsonUtil.nullString(login, TOKEN));
        credentials.setStrategy(strategy);
        // When no user name is passed in, the user's email from the answer is used in its place.
        credentials.setUserName(userName != null ? userName : JsonUtil.nullString(user, "email"));
        credentials.setUserData(user == null ? null : user.toString());
        credentials.save();

        String id = JsonUtil.nullString(user, "id");
        // The flag is true only when an earlier user id existed and differs from the new one, so a
        // first login, or the same user logging in again, passes false.
        LoginStatus.notify(LoginStatus.Type.LOGGED_IN, previousId != null && !previousId.equals(id));
    }

    //------------------
    // PERFORM ACTIONS
    //------------------

    @Override
    protected void doPerform(@NonNull AuthAction action) throws Exception {

        switch (action.getType()) {
            case ACTION_LOG_IN: {
                // perform() logged the user in first
                action.success();
                break;
            }
            case ACTION_LOG_OUT: {
                // Logout runs through a new action made from this one that carries a
                // LogoutListener for this authority, rather than through the original action
                // itself.
                logout(new AuthAction(action, new LogoutListener(this)));
                break;
            }
            case ACTION_LOG_IN_FORGOT_PASSWORD: {
                // Both account-help requests post the server's default parameters plus the form
                // fields, and they succeed only on status 200.
                JSONObject body = defaultPostParamsForServer(0);
                body.put("email", ((ActionForgotPassword) action).getEmail());
                postExpectingOk(webServiceUrlForKey("API_forgot_password_url"), body, action);
                break;
            }
            case ACTION_LOG_IN_CREATE_ACCOUNT: {
                ActionCreateLoginAccount create = (ActionCreateLoginAccount) action;
                JSONObject body = defaultPostParamsForServer(0);
                body.put("first_name", create.getFirstName());
                body.put("last_name", create.getLastName());
                body.put("email", create.getEmail());
                body.put("password", create.getPassword());
                postExpectingOk(webServiceUrlForKey("API_create_account_url"), body, action);
                break;
            }
            case ACTION_MESSAGE_SEND: {
                // ACTION_MESSAGE_SEND is shared by several classes, so the action's class picks
                // the handler, as it does in needsLogin().
                if (action instanceof ActionDocuments) {
                    downloadDocument((ActionDocuments) action);
                }
                else if (action instanceof ActionSyncDataSet) {
                    syncDataSetCategory((ActionSyncDataSet) action);
                }
                else {
                    super.doPerform(action);
                }
                break;
            }
            default: {
                super.doPerform(action);
                break;
            }
        }
    }

    /**
     * Forgets the login of this authority and of the custom strategy authority
     */
    protected void logout(@NonNull AuthAction action) {

        AuthCredentials credentials = credentialsForAction(action);
        // reset() clears only memory; save() is what removes the stored entries.
        credentials.reset();
        credentials.save();

        // A login made through the custom strategy's authority is cleared too, so after logout
        // neither authority holds a token.
        Authority custom = getCustomStrategyAuthority();
        if (custom != null) {
            AuthCredentials customCredentials = custom.credentialsForAction(action);
            customCredentials.reset();
            customCredentials.save();
        }
        action.success();
    }

    /**
     * Downloads the document to its path in the cache, reporting progress
     */
    protected void downloadDocument(@NonNull ActionDocuments action) throws Exception {

        Document document = action.getDocument();
        File path = document.getPath();
        String link = document.getLinkUrl();
        // The document's link is resolved against the web service; a document with no path or no
        // link fails as an invalid URL.
        String url = link == null ? null : getWebServiceUrl(link);

        if (path == null || url == null) {
            action.failure(new AppError("Invalid URL"));
            return;
        }
        File parent = path.getParentFile();
        // Missing parent directories are created, and the action fails if they still cannot be
        // made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            action.failure(new AppError("Cannot write " + parent));
            return;
        }

        HttpURLConnection connection = null;
        // Data is written to a ".part" file next to the target and renamed into place only once
        // complete, so a broken download never leaves a truncated file at the document's path.
        File partial = new File(path.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            HttpRequest.setEventbaseUserAgent(connection);
            int code = connection.getResponseCode();
            if (code != 200) {
                // Returning from inside the try still runs the finally block, which deletes the
                // part file and disconnects.
                action.failure(new AppError(code, "Server error " + code));
                return;
            }
            // getContentLength() returns -1 when the server sends no length, and progress is then
            // not reported.
            long length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        // Progress is the fraction received so far: 8192 of 16384 bytes reports
                        // 0.5.
                        action.progress((double) done / length);
                    }
                }
            }
            finally {
                out.close();
                in.close();
            }
            if (!partial.renameTo(path)) {
                action.failure(new AppError("Cannot write " + path));
                return;
            }
            action.success();
        }
        catch (java.io.IOException e) {
            // Any I/O failure, including a connection lost mid-transfer, fails the action with
            // NO_RESPONSE and the network error message; other exceptions propagate to the caller.
            action.failure(new AppError(HttpRequest.NO_RESPONSE, Rx.s(R.string.login_network_error)));
        }
        finally {
            // After a successful rename the part file no longer exists, so this only removes what
            // a failed attempt left behind.
            partial.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Fetches the data sets (events) of the category and keeps them in it
     */
    protected void syncDataSetCategory(@NonNull ActionSyncDataSet action) throws Exception {

        DataSetCategory category = action.getDataSetCategory();
        URL url = webServiceUrlForKey("API_data_set_category_url");

        if (category == null || url == null) {
            action.failure(new AppError("Invalid URL"));
            return;
        }
        JSONObject params = defaultPostParamsForServer(0);
        // The category's uid joins the default parameters in the URL's query string; no body is
        // posted.
        params.put("category", category.getUid());
        url = UrlUtil.urlWithParams(url, params);

        HttpRequest request = new HttpRequest(url);
        defaultRequestParams(request, action, serverVersion(url), true);
        request.exec();
        SyncBase.logReceived(TAG, request.getResponseString());

        // On 200 the answer's "datasets" array is stored on the category; any other status goes to
        // handleFailure().
        if (request.getResponseCode() == 200) {
            JSONObject jso = new JSONObject(request.getResponseString());
            category.setDataSets(JsonUtil.nullJsa(jso, "datasets"));
            action.success();
        }
        else {
            handleFailure(request, 0, action, false);
        }
    }

    //------------------
    // HELPERS
    //------------------

    /**
     * The login web page, told where to hand back the code
     */
    @Nullable
    protected String loginWebPageUrl() {

        // Both the page and the callback must be configured. The callback is passed to the page as
        // redirect_uri, so the page later loads the URL that handleLoginWebUrl() watches for.
        URL page = webServiceUrlForKey("API_login_web_url");
        String callback = getWebServiceUrl(loginCallbackPath());
        if (page == null || callback == null) {
            return null;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("redirect_uri", callback);
            return UrlUtil.urlWithParams(page, params).toString();
        }
        catch (Exception e) {
            // A failure to build the URL is logged and treated like a missing page, which makes
            // beginLoginStrategy() fail the action.
            Log.e(TAG, Log.currentMethodName(), e);
            return null;
        }
    }

    @Nullable
    private static String loginCallbackPath() {

        // The page URL and handleLoginWebUrl() both resolve this path with getWebServiceUrl(), so
        // the two always agree on the callback.
        return KV.getKV("API_login_web_callback_url");
    }

    /**
     * Posts the JSON to the service; null (the action failed) when the service is not configured
     */
    @Nullable
    private HttpRequest post(@Nullable URL url, @NonNull JSONObject body, @NonNull AuthAction action) {

        if (url == null) {
            action.failure(new AppError("Invalid URL"));
            return null;
        }
        int version = serverVersion(url);
        HttpRequest request = new HttpRequest(url);
        defaultRequestParams(request, action, version, true);
        request.setPostData(body.toString());
        request.exec();
        SyncBase.logReceived(TAG, request.getResponseString());
        // The request is returned whatever its status; callers check the response code themselves.
        return request;
    }

    private void postExpectingOk(@Nullable URL url, @NonNull JSONObject body, @NonNull AuthAction action) {

        // Status 200 alone means success; the response body is not read.
        HttpRequest request = post(url, body, action);
        if (request != null) {
            if (request.getResponseCode() == 200) {
                action.success();
            }
            else {
                handleFailure(request, 0, action, false);
            }
        }
    }

    //------------------
    // EVENTBASE PROPERTIES
    //------------------

    /**
     * {:auth.eventbase.key:} values: the access token and the user's id, or a user data value
     */
    @Nullable
    @Override
    public String stringPropertyForKey(@Nullable String key) {

        AuthCredentials credentials = currentCredentials();
        // "access_token" and "client_auth_token" are aliases for the token, and "sso_id" and
        // "client_auth_user_id" for the user's id. Any other key reads the top level of the user
        // data, so "email" returns the stored email, while profile fields are not reachable this
        // way.
        if ("access_token".equals(key) || "client_auth_token".equals(key)) {
            return credentials.getAccessToken();
        }
        if ("sso_id".equals(key) || "client_auth_user_id".equals(key)) {
            return JsonUtil.nullString(credentials.getUserDataJso(), "id");
        }
        return JsonUtil.nullString(credentials.getUserDataJso(), key);
    }
}
