package com.selbero.azimov.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.Prefs;
import com.selbero.azimov.model.PrefsGlobal;
import com.selbero.azimov.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for the synced user account preferences.
 */
public class Sync {

    protected static final String TAG = "Sync";

    /**
     * The username (email) of the authenticated user.
     */
    public static final String PREF_USERNAME = "Sync_username";
    /**
     * The password of the authenticate user
     */
    public static final String PREF_PASSWORD = "Sync_password";
    /**
     * The token of the authenticated user.
     */
    public static final String PREF_TOKEN = "Sync_token";
    /**
     * The refresh token used to go get a new token set when this one expires
     */
    public static final String PREF_REFRESH_TOKEN = "Sync_refresh_token";
    /**
     * The time for when the current token expires.
     */
    public static final String PREF_TOKEN_EXPIRES = "Sync_token_expires";
    /**
     * The ID of the user locally.
     */
    public static final String PREF_USER_ID = "Sync_user_id";
    /**
     * User's profile exists
     */
    public static final String PREF_USER_PROFILE_EXISTS = "Sync_user_profile_exists";
    /**
     * User's original serial used to get the token
     */
    public static final String PREF_ORIGINAL_SERIAL = "Sync_original_serial";
    /**
     * Sync_social_network_id
     */
    public static final String PREF_GLOBAL_SOCIAL_NETWORK_ID = "Sync_social_network_id";
    /**
     * Sync_social_network_email
     */
    public static final String PREF_GLOBAL_SOCIAL_NETWORK_EMAIL = "Sync_social_network_email";
    /**
     * First name of the user
     */
    public static final String PREF_GLOBAL_SOCIAL_NETWORK_FIRST_NAME = "Sync_social_network_first_name";
    /**
     * Last name of the user
     */
    public static final String PREF_GLOBAL_SOCIAL_NETWORK_LAST_NAME = "Sync_social_network_last_name";
    /**
     * True if this the user is the default authority on the device.
     */
    public static final String PREF_GLOBAL_USER_IS_MAIN_AUTHORITY = "Sync_user_is_main_authority";
    /**
     * Raw user data. JSON {key:value, ~}.
     */
    public static final String PREF_USER_DATA = "Sync_user_data";

    /**
     * True if enabled
     */
    public static final String PREF_USER_SHARE_MY_SCHED_ENABLED = "Sync_user_share_my_schedule_enabled";

    /**
     * User's game role
     */
    public static final String PREF_USER_GAME_ROLE = "Sync_user_game_role";

    /**
     * User's set of permissions
     */
    public static final String PREF_USER_PERMISSIONS = "Sync_user_permissions";

    /**
     * User's set of roles
     */
    public static final String PREF_USER_ROLES = "Sync_user_roles";

    /**
     * User opt out from attendee list
     */
    public static final String PREF_USER_ATTENDEE_LIST_OPT_OUT = "Sync_user_attendee_list_opt_out";

    /**
     * Top filter status
     */
    public static final String PREF_TOP_FILTER = "top_filter";

    /**
     * Invalid userID
     */
    public static final long INVALID_USER_ID = -1;

    /**
     * The external account
     */
    public static final String PREF_EXTER_TOKEN = "external_token";
    public static final String PREF_EXTER_TOKEN_EXPIRES = "external_token_expires";
    public static final String PREF_EXTER_REFRESH_TOKEN = "external_refresh_token";
    public static final String PREF_EXTER_USER_ID = "external_user_id";
    public static final String PREF_EXTER_USERNAME = "external_username";
    public static final String PREF_EXTER_PASSWORD = "external_password";
    public static final String PREF_EXTER_USER_PROFILE_NAME = "external_user_profile_name";
    public static final String PREF_EXTER_USER_PROFILE_EMAIL = "external_user_profile_email";
    public static final String PREF_EXTER_USER_PICTURE_BIG_URL = "external_user_picture_big_url";
    public static final String PREF_EXTER_USER_PICTURE_URL = "external_user_picture_url";


    /**
     * QR Code
     */
    public static final String PREF_QR_CODE = "pref_qr_code";

    /**
     * Old favorite sync details
     */
    @Deprecated
    public static final String PREF_FAV_SYNC_IS_LOGGEDIN = "fav_sync_is_logged_in";

    /**
     * Get the list of permissions granted to the user
     */
    public static List<String> getPermissions(Context context) {
        // Permissions are stored as a JSON object of name to flag, and only names whose value
        // reads as the integer 1 are returned. A stored "[]" counts as no permissions and skips
        // parsing, because it is not a JSON object and would fail to parse.
        List<String> result;
        // The default "{}" yields an empty list when nothing is stored, and the result follows the
        // preferences for the current PID.
        String perm = Sync.getPreference(Model.getPid()).get(PREF_USER_PERMISSIONS, "{}");
        if (!TextUtils.equals(perm, "[]")) {
            try {
                JSONObject permJson = new JSONObject(perm);
                result = new ArrayList<>(permJson.length());
                Iterator<String> i = permJson.keys();
                while (i.hasNext()) {
                    String k = i.next();
                    if (permJson.optInt(k) == 1) {
                        result.add(k);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing auth permission", e);
                // Malformed permission data is logged and treated as no permissions, not thrown,
                // so callers always get a list back.
                result = Collections.emptyList();
            }
        } else {
            result = Collections.emptyList();
        }
        return result;
    }


    /**
     * Get the list of roles from the user
     */
    public static @NonNull List<String> getRoles(Context context) {
        List<String> result;

        // Roles are stored as a JSON array of strings, and the default "[]" yields an empty list.
        String role = Sync.getPreference(Model.getPid()).get(PREF_USER_ROLES, "[]");

        try {
            // parse json
            JSONArray roleJson = new JSONArray(role);

            // parse the list of roles
            result = new ArrayList<>(roleJson.length());
            for (int i = 0; i < roleJson.length(); i++) {
                result.add(roleJson.getString(i));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing auth permission", e);
            // On a parse error the list falls back to an immutable empty list, so callers must not
            // add to what this returns.
            result = Collections.emptyList();
        }

        return result;
    }

    /**
     * Get the user's game role
     */
    public static String getGameRole(Context context) {
        return Sync.getPreference(Model.getPid()).get(PREF_USER_GAME_ROLE, "");
    }

    /**
     * Check if a user has a role. This is case insensitive.
     */
    public static boolean hasRole(String role) {
        // A null role is never found, and the comparison ignores case, so "Admin" matches a stored
        // "admin".
        boolean isFound = false;

        // if there is a role
        if (role != null) {
            List<String> roles = getRoles(Controller.getContext());
            for (String r : roles) {
                if (r.equalsIgnoreCase(role)) {
                    isFound = true;
                    break;
                }
            }
        }

        return isFound;
    }

    /**
     * Get the current authenticated user's token.
     *
     * @return empty if not authorized.
     */
    public static String getToken(Context context, String pid) {
        return Sync.getPreference(pid).get(PREF_TOKEN, "");
    }

    /**
     * Get the current authenticated user's token.
     *
     * @return empty if not authorized.
     */
    public static String getToken(Context context) {
        // The empty PID passed here is forwarded to getPreference, so in multi-profile mode this
        // reads the profile keyed by "" and not the current PID.
        return getToken(context, "");
    }

    /**
     * Deletes any user token
     */
    public static void clearToken(Context context, String pid) {
        Sync.getPreference(pid).remove(PREF_TOKEN);
    }

    /**
     * Return true if there is a token
     */
    public static boolean containsToken() {
        // Tests whether the key exists, not whether it holds a value, so a stored empty token
        // still counts.
        return Sync.getPreference(Model.getPid()).contains(PREF_TOKEN);
    }

    /**
     * Get the expire date of the token.
     */
    public static long getTokenExpire(Context context, String pid) {
        // Returns 0 when no expiry is stored; callers compare this against
        // System.currentTimeMillis(), so a missing expiry reads as already expired.
        return Sync.getPreference(pid).get(PREF_TOKEN_EXPIRES, 0L);
    }

    /**
     * Get the expire date of the token.
     */
    public static long getTokenExpire(Context context) {
        // Uses the empty PID, which differs from containsToken(), which reads the current PID.
        return getTokenExpire(context, "");
    }

    /**
     * Get the current authenticated user's refresh token.
     *
     * @return empty if not authorized.
     */
    public static String getRefreshToken(Context context, String pid) {
        return Sync.getPreference(pid).get(PREF_REFRESH_TOKEN, "");
    }

    /**
     * Returns true if there is a token
     */
    public static boolean containsToken(Context context, String pid) {
        return Sync.getPreference(pid).contains(PREF_TOKEN);
    }

    /**
     * Get the current authenticated user's local ID.
     *
     * @return -1 if not authorized.
     */
    public static long getUserId(Context context, String pid) {
        // Returns INVALID_USER_ID (-1) when no user ID has been stored.
        return Sync.getPreference(pid).get(PREF_USER_ID, INVALID_USER_ID);
    }

    /**
     * Get the original serial used to get the access token
     */
    public static String getUserOriginalSerial(Context context, String pid) {
        // Returns null, not an empty string, when no serial is stored.
        return Sync.getPreference(pid).get(PREF_ORIGINAL_SERIAL, null);
    }

    public static boolean hasProfileCreated(Context context, String pid) {
        return Sync.getPreference(pid).get(PREF_USER_PROFILE_EXISTS, false);
    }

    /**
     * Get the top filter
     */
    public static int getTopFilter() {
        // Returns -1 when no top filter has been stored.
        return Sync.getPreference(Model.getPid()).get(PREF_TOP_FILTER, -1);
    }


    /**
     * Indicate that the profile has been created for the user
     */
    public static void setProfileCreated(Context context, String pid) {
        Sync.getPreference(pid).put(PREF_USER_PROFILE_EXISTS, true);
    }

    /**
     * @return true if sharing my schedule is enabled for the user.
     */
    public static boolean isShareMyScheduleEnabled(Context context) {
        return Sync.getPreference(Model.getPid()).get(PREF_USER_SHARE_MY_SCHED_ENABLED, false);
    }

    /**
     * Set whether my schedule share has been enabled
     */
    public static void setShareMyScheduleEnabled(Context context, boolean isEnabled) {
        Sync.getPreference(Model.getPid()).put(PREF_USER_SHARE_MY_SCHED_ENABLED, isEnabled);
    }

    /**
     * @return true if the client has opted out from the Attendee list
     */
    public static boolean hasAttendeeListOptOut(Context context) {
        return Sync.getPreference(Model.getPid()).get(PREF_USER_ATTENDEE_LIST_OPT_OUT, false);
    }

    /**
     * Set whether the user has opted out from the Attendee list
     */
    public static void setHasAttendeeListOptOut(Context context, boolean hasAttendeeListOptOut) {
        Sync.getPreference(Model.getPid()).put(PREF_USER_ATTENDEE_LIST_OPT_OUT, hasAttendeeListOptOut);
    }

    /**
     * @return the shared prefs instance for the given account id
     */
    public static SharedPreferences getSharedPrefs(Context context, String pid) {
        return Sync.getPreference(pid).getSharedPrefs();
    }

    /**
     * Set the user ID in preferences
     */
    public static boolean setUserId(Context context, String pid, long val) {
        Sync.getPreference(pid).put(PREF_USER_ID, val);
        // Always returns true, whatever put does.
        return true;
    }

    /**
     * Get the preference object for the current PID.
     */
    public static Preference getPreference(Context context) {
        return getPreference(Model.getPid());
    }

    /**
     * Get the preferences for the given PID
     */
    public static Preference getPreference(String pid) {
        Context context = Controller.getContext();
        // With CONFIG_attendee_multi_profile each PID gets its own store; without it every PID
        // shares the single global store, so the pid argument is ignored.
        return context.getResources().getBoolean(R.bool.CONFIG_attendee_multi_profile) ? Prefs.getInstance(context, pid) : PrefsGlobal.getInstance();
    }

    /**
     * Get the external account preferences
     */
    public static Preference getExtPreferences() {

        Context context = Controller.getContext();

        // Uses a separate flag from getPreference, so external account data can be global while
        // profile data is per PID, or the other way round.
        return context.getResources().getBoolean(R.bool.CONFIG_attendee_multi_external_account) ? Prefs.getInstance(context, Model.getPid()) : PrefsGlobal.getInstance();
    }

    public static boolean containsExtUserId(Context context) {
        return Sync.getExtPreferences().contains(Sync.PREF_EXTER_USER_ID);
    }

    public static void onLogout(Context context) {
        // Per-PID preferences are cleared before the external keys are removed. Refresh and expiry
        // keys, and the big picture URL, are left in place.
        Prefs.clear();
        Prefs.reset();


        // remove the external account
        Preference externalPref = getExtPreferences();
        externalPref.remove(Sync.PREF_EXTER_USERNAME);
        externalPref.remove(Sync.PREF_EXTER_PASSWORD);
        externalPref.remove(Sync.PREF_EXTER_USER_ID);
        externalPref.remove(Sync.PREF_EXTER_TOKEN);
        externalPref.remove(Sync.PREF_EXTER_USER_PROFILE_EMAIL);
        externalPref.remove(Sync.PREF_EXTER_USER_PROFILE_NAME);
        externalPref.remove(Sync.PREF_EXTER_USER_PICTURE_URL);

        // clear the global prefs
        if (context.getResources().getBoolean(R.bool.CONFIG_multi_db_picker) || !context.getResources().getBoolean(R.bool.needs_login_on_app_start)) {
            // remove the specific prefs as we also have logins on the picker
            PrefsGlobal.getInstance().remove(Sync.PREF_GLOBAL_SOCIAL_NETWORK_ID);
            PrefsGlobal.getInstance().remove(Sync.PREF_GLOBAL_SOCIAL_NETWORK_EMAIL);
        } else {
            // complete reset
            PrefsGlobal.getInstance().getSharedPrefs().edit().clear().commit();
            PrefsGlobal.resetInstance();
        }
    }

    /**
     * Get the stored user data
     */
    public static String getUserData(Context context, String key) {


        // User data is one flat JSON object; a missing key yields "" because optString returns an
        // empty string.
        String data = Sync.getPreference(context).get(Sync.PREF_USER_DATA, "{}");

        String value = "";

        try {
            JSONObject json = new JSONObject(data);
            value = json.optString(key);
        } catch (JSONException e) {
            // On a parse error the value stays "".
            Log.e(TAG, "needsBadgeActivation", e);
        }

        return value;
    }

    /**
     * Set the user data
     */
    public static void setUserData(String key, String value) {


        Context context = Controller.getContext();

        // get the current user data
        String data = Sync.getPreference(context).get(Sync.PREF_USER_DATA, "{}");

        try {
            // If the stored data is not valid JSON, the new key is not saved and the old data is
            // left unchanged.
            JSONObject json = new JSONObject(data);

            // set value
            json.put(key, value);

            // store back
            Sync.getPreference(context).put(Sync.PREF_USER_DATA, json.toString());
        } catch (JSONException e) {
            Log.e(TAG, "needsBadgeActivation", e);
        }
    }

    public static String getQRCode() {
        // Reads Prefs.getInstance() directly and not getPreference, so the QR code ignores the
        // multi-profile setting.
        return Prefs.getInstance().get(PREF_QR_CODE, "");
    }
}
