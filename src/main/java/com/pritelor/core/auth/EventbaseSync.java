package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.pritelor.core.AppError;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Message;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.TabDefinition;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.selbero.azimov.util.DataUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashSet;

/**
 * Sends the user's data to the default authority's server: the favourites not synced yet, pictures
 * of messages, and the ids of the user's social network accounts.
 */
public class EventbaseSync extends SyncBase {

    private static final String TAG = "eb.EventbaseSync";

    /**
     * Posts the picture as {"image": base64 JPEG, "uid": message uid, "token"} to the
     * API_image_upload_url service; the request, executed, carries the answer (its "picture" and
     * "picture_big" URLs)
     */
    @NonNull
    public static HttpRequest uploadImageSync(@NonNull File file, @Nullable Message message, @Nullable AuthAction action) {
        // Without an action, the default authority and its current credentials are used.
        Authority authority = action != null ? action.getAuthority() : Auth.sharedInstance().getDefaultAuthority();
        URL url = authority.webServiceUrlForKey("API_image_upload_url");
        // Without a service the request is never sent, so it has no response code
        HttpRequest request = new HttpRequest(url);
        if (url == null) {
            Log.e(TAG, Log.currentMethodName() + ": no API_image_upload_url");
            return request;
        }
        try {
            AuthCredentials credentials = action != null ? action.getCredentials() : authority.currentCredentials();
            JSONObject body = authority.defaultPostParamsForServer(authority.serverVersion(url));
            // The whole file is read into memory. NO_WRAP keeps the base64 free of line breaks.
            InputStream in = new FileInputStream(file);
            try {
                body.put("image", Base64.encodeToString(DataUtil.bytesFromStream(in), Base64.NO_WRAP));
            } finally {
                in.close();
            }
            // With no message, put(null) leaves "uid" out of the body.
            body.put("uid", message == null ? null : message.getUid());
            body.put("token", credentials.getAccessToken());
            request.setPostData(body.toString());
            request.exec();
        } catch (Exception e) {
            Log.e(TAG, Log.currentMethodName() + " " + file, e);
        }
        return request;
    }

    /**
     * Sends the favourites not synced yet and takes the server's list of the user's favourites
     */
    public static void syncUnsyncedFaves(@NonNull AuthAction action) {
        postFaves(action, true);
    }

    /**
     * Sends the favourites not synced yet
     */
    public static void pushUnsyncedFaves(@NonNull AuthAction action) {
        postFaves(action, false);
    }

    /**
     * Posts {"favorites": [{"type", "uid", "degree"}]} to API_favorite_sync_url; the ones sent are
     * then synced, and with apply the answer's favourites replace the local ones
     */
    private static void postFaves(@NonNull AuthAction action, boolean apply) {
        Authority authority = action.getAuthority();
        URL url = authority.webServiceUrlForKey("API_favorite_sync_url");
        if (url == null) {
            action.failure(new AppError("Invalid URL"));
            return;
        }
        int version = authority.serverVersion(url);
        try {
            JSONArray faves = new JSONArray();
            for (DataObject helper : favoriteHelpers()) {
                for (DataObject obj : helper.getAllFavorites(true)) {
                    // "type" is the helper's db type name, which setFavorite turns back into the
                    // object.
                    faves.put(new JSONObject().put("type", helper.getDbTypeName()).put("uid", obj.getUid())
                            .put("degree", obj.getFavoriteDegree()));
                }
            }
            JSONObject body = authority.defaultPostParamsForServer(version);
            body.put("favorites", faves);
            body.put("token", action.getCredentials().getAccessToken());
            HttpRequest request = new HttpRequest(url);
            authority.defaultRequestParams(request, action, version, true);
            // The token is sent both in the body and as a Bearer header.
            request.setRequestProperty("Authorization", "Bearer " + action.getCredentials().getAccessToken());
            request.setPostData(body.toString());
            request.exec();
            // The response is logged before its code is checked, failures included.
            logReceived(TAG, request.getResponseString());
            if (request.getResponseCode() != 200) {
                authority.handleFailure(request, version, action, true);
                return;
            }
            for (int ii = 0; ii < faves.length(); ii++) {
                // After a 200, the entries just sent are stored again as the server now has them.
                setFavorite(faves.getJSONObject(ii));
            }
            // Only syncUnsyncedFaves applies the answer's list. pushUnsyncedFaves ignores it.
            JSONArray answer = apply ? JsonUtil.nullJsa(JsonUtil.jso(request.getResponseString()), "favorites") : null;
            for (int ii = 0; answer != null && ii < answer.length(); ii++) {
                setFavorite(answer.getJSONObject(ii));
            }
            action.success();
        } catch (Exception e) {
            // Any JSON or I/O exception fails the action.
            action.failure(new AppError(e.getMessage(), e));
        }
    }

    /** Keeps a favourite the server has */
    private static void setFavorite(@NonNull JSONObject fave) {
        DataObject obj = DataObject.objectForType(JsonUtil.nullString(fave, "type"), JsonUtil.nullString(fave, "uid"));
        // Entries of an unknown type or uid, or objects without a store, are skipped.
        if (obj != null && obj.getStore() != null) {
            obj.getStore().setFavorite(obj, JsonUtil.nullInt(fave, "degree"), 1, null, true);
        }
    }

    /** The types the favourite tabs list */
    @NonNull
    private static DataObject[] favoriteHelpers() {
        // The set keeps each type once, in tab order, so a type listed by several tabs isn't sent
        // twice.
        LinkedHashSet<DataObject> helpers = new LinkedHashSet<>();
        for (TabDefinition tab : Model.sharedInstance().getFavoriteTabs()) {
            for (String type : tab.getTypes()) {
                DataObject helper = DataObject.helperForType(type);
                if (helper != null) {
                    helpers.add(helper);
                }
            }
        }
        return helpers.toArray(new DataObject[helpers.size()]);
    }

    /**
     * Keeps the id the user has with the social network service in the user data, under
     * "service_ids", so it goes to the server with the profile; false, the action failed, when
     * the user isn't logged in to the service
     */
    public static boolean addServiceId(@Nullable Authority service, @NonNull AuthAction action) {
        // The id comes from the "id" of the service's own user data for this action.
        String id = service == null ? null : JsonUtil.nullString(service.credentialsForAction(action).getUserDataJso(), "id");
        if (id == null) {
            action.failure(new AppError("Not logged in to the social network"));
            return false;
        }
        try {
            AuthCredentials credentials = action.getCredentials();
            JSONObject userData = credentials.getUserDataJso();
            if (userData == null) {
                userData = new JSONObject();
            }
            JSONObject ids = JsonUtil.nullJso(userData, "service_ids");
            // The key is the service class's simple name, so each service keeps one id and a new
            // login replaces it.
            userData.put("service_ids", (ids == null ? new JSONObject() : ids).put(service.getClass().getSimpleName(), id));
            credentials.setUserData(userData.toString());
            // Saving the user data is what carries the id to the server with the profile.
            credentials.save();
            return true;
        } catch (Exception e) {
            Log.e(TAG, Log.currentMethodName(), e);
            action.failure(new AppError(e.getMessage(), e));
            return false;
        }
    }
}
