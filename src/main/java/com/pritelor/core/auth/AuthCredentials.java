/*
 * Holds one authority's login in memory and mirrors it to a private shared-preferences file, where
 * each field is stored under the credentials key followed by its own suffix. load() reads every
 * field into memory and save() writes them all back, so setters and reset() change only memory
 * until save() runs. The accessors, load() and save() all lock the instance, so a save never mixes
 * fields from before and after a concurrent setter. The user data is kept as a JSON string and is
 * parsed by the JSON getters each time they are called.
 */
package com.pritelor.core.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * The login of one authority (per client id, and per event when its login is per event): the
 * tokens, the strategy used and the user data the server answered, kept in shared preferences
 * under the credentials key.
 */
public class AuthCredentials implements Credentials {

    private static final String NAME = "eb.credentials";

    /**
     * Suffixes appended to the credentials key: the key "k" stores its access token as
     * "k:::access_token", so several credentials can share one preferences file without clashing.
     */
    private static final String ACCESS_TOKEN = ":::access_token";
    private static final String SSO_TOKEN = ":::sso_token";
    private static final String USER_NAME = ":::user_name";
    private static final String STRATEGY = ":::strategy";
    private static final String USER_DATA = ":::user_data";

    @NonNull
    private final String mKey;
    @NonNull
    private final Authority mAuthority;

    @Nullable
    private String mAccessToken;
    @Nullable
    private String mSsoToken;
    @Nullable
    private String mUserName;
    @Nullable
    private Auth.Strategy mStrategy;
    @Nullable
    private String mUserData;

    public AuthCredentials(@NonNull String key, @NonNull Authority authority) {
        mKey = key;
        mAuthority = authority;
    }

    /**
     * The context is looked up through Auth on every call, so the file comes from whichever
     * context the model has at that moment.
     */
    @NonNull
    private SharedPreferences prefs() {
        return Auth.sharedInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public synchronized void load() {
        final SharedPreferences prefs = prefs();
        mAccessToken = prefs.getString(mKey + ACCESS_TOKEN, null);
        mSsoToken = prefs.getString(mKey + SSO_TOKEN, null);
        mUserName = prefs.getString(mKey + USER_NAME, null);
        final String strategy = prefs.getString(mKey + STRATEGY, null);
        // The strategy is kept by its enum name; a stored name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        mStrategy = strategy == null ? null : Auth.Strategy.valueOf(strategy);
        mUserData = prefs.getString(mKey + USER_DATA, null);
    }

    public synchronized void save() {
        // putString with a null value removes that key, so saving after reset() leaves no entries
        // for this credentials key; apply() updates the in-memory preferences at once and writes
        // to disk in the background.
        prefs().edit()
                .putString(mKey + ACCESS_TOKEN, mAccessToken)
                .putString(mKey + SSO_TOKEN, mSsoToken)
                .putString(mKey + USER_NAME, mUserName)
                .putString(mKey + STRATEGY, mStrategy == null ? null : mStrategy.name())
                .putString(mKey + USER_DATA, mUserData)
                .apply();
    }

    @NonNull
    public Authority getAuthority() {
        return mAuthority;
    }

    @Override
    @Nullable
    public synchronized String getAccessToken() {
        return mAccessToken;
    }

    public synchronized void setAccessToken(@Nullable String accessToken) {
        mAccessToken = accessToken;
    }

    @Override
    @Nullable
    public synchronized String getSsoToken() {
        return mSsoToken;
    }

    public synchronized void setUserName(@Nullable String userName) {
        mUserName = userName;
    }

    public synchronized void setStrategy(@Nullable Auth.Strategy strategy) {
        mStrategy = strategy;
    }

    /**
     * Forgets the login (tokens, user name, strategy and user data); save() stores that
     */
    public synchronized void reset() {
        mAccessToken = null;
        mSsoToken = null;
        mUserName = null;
        mStrategy = null;
        mUserData = null;
    }

    @Nullable
    public synchronized String getUserName() {
        return mUserName;
    }

    /**
     * How the user logged in, null when logged out
     */
    @Nullable
    public synchronized Auth.Strategy getStrategy() {
        return mStrategy;
    }

    public synchronized void setUserData(@Nullable String userData) {
        mUserData = userData;
    }

    /**
     * What the server answered about the user: id, profile, modules and permissions
     */
    @Nullable
    public synchronized JSONObject getUserDataJso() {
        // Parsed from the stored string on every call; null when no user data is kept.
        return JsonUtil.jso(mUserData);
    }

    @Nullable
    public JSONObject getUserModulesJso() {
        return JsonUtil.nullJso(getUserDataJso(), "modules");
    }

    @Nullable
    public JSONObject getUserPermissionsJso() {
        return JsonUtil.nullJso(getUserDataJso(), "permissions");
    }

    @Nullable
    public String getFirstName() {
        // The name parts live under the user data's "profile" object, not at its top level.
        return JsonUtil.nullString(JsonUtil.nullJso(getUserDataJso(), "profile"), "first_name");
    }

    @Nullable
    public String getLastName() {
        return JsonUtil.nullString(JsonUtil.nullJso(getUserDataJso(), "profile"), "last_name");
    }
}
