/*
 * Decides whether the current user may use a feature by comparing required permission keys with
 * the list that Sync returns. A single instance is created lazily, from the class named by the
 * "CONFIG_restriction_class" setting when it can be loaded, otherwise as a plain Restrictions.
 * Requirements arrive as a JSON string, a JSONObject or a Permission constant, and all of them end
 * in the JSONObject check. getEventRestrictionStatus turns a failed check into a hidden or
 * disabled state.
 */
package com.selbero.azimov.services;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.Controller;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Restrictions {

    public static final String PREF_USER_PERMISSIONS = "UserPermissions";

    private static final String TAG = "Restriction";

    private static Restrictions INSTANCE = null;

    /**
     * Returned by getEventRestrictionStatus; NORMAL is the result whenever nothing restricts
     * access.
     */
    public static enum EventRestrictionStatus {
        HIDDEN,
        DISABLED,
        NORMAL;

    }

    public static enum Permission {

        attendee_list,
        attendee_messaging_instant,
        exhibitor_leadgen,
        attendee_messaging_email,
        attendee_stream,
        attendee_polls,

        custom_p1,
        custom_p2,
        custom_p3,
        custom_p4,
        custom_p5,
        custom_p6,
        custom_p7,
        custom_p8,
        media_video,
        action_connections;
    }

    /**
     * Builds the requirement objects that isAllowed(JSONObject) reads, mapping each added key to
     * the string "1".
     */
    public static class MakeJsonRestrictions {
        JSONObject mJSONObject = new JSONObject();

        public static MakeJsonRestrictions with(Permission permission) {
            MakeJsonRestrictions jsonRestriction = new MakeJsonRestrictions();
            jsonRestriction.add(permission);
            return jsonRestriction;
        }

        public static MakeJsonRestrictions with(String permission) {
            MakeJsonRestrictions jsonRestriction = new MakeJsonRestrictions();
            jsonRestriction.add(permission);
            return jsonRestriction;
        }

        public MakeJsonRestrictions add(Permission permission) {
            // Underscores become dots, so attendee_messaging_instant is stored as the key
            // "attendee.messaging.instant".
            add(permission.toString().replaceAll("_", "."));
            return this;
        }

        public MakeJsonRestrictions add(String permission) {
            try {
                mJSONObject.put(permission, "1");
            } catch (JSONException e) {
                Log.e(TAG, "add", e);
            }
            return this;
        }

        public JSONObject getJson() {
            return mJSONObject;
        }
    }

    protected Restrictions() {
    };

    /**
     * Any failure while loading or creating the configured class falls back to the base class, so
     * this never returns null.
     */
    public static Restrictions getInstance() {
        if (INSTANCE == null) {

            try {
                Class<?> type = Util.getClassFromSettings("CONFIG_restriction_class", Restrictions.class);
                INSTANCE = (Restrictions) type.newInstance();
            } catch (Exception e) {
                // fall back to the default restrictions
                INSTANCE = new Restrictions();
            }

        }
        return INSTANCE;
    }


    public EventRestrictionStatus getEventRestrictionStatus(Context context, String restrictions, @Nullable String accessEffect) {
        EventRestrictionStatus status = EventRestrictionStatus.NORMAL;
        // A status other than NORMAL needs both a restriction string and an effect, and the check
        // must fail. For example, with the check failing, "enabled" gives DISABLED, "visible" or
        // "hidden" give HIDDEN, and any other effect stays NORMAL.
        if (!(TextUtils.isEmpty(restrictions) || TextUtils.isEmpty(accessEffect)) && !isAllowed(context, restrictions)) {
            if (accessEffect.equals("enabled")) {
                status = EventRestrictionStatus.DISABLED;
            } else if (accessEffect.equals("visible") || accessEffect.equals("hidden")) {
                status =EventRestrictionStatus.HIDDEN;
            }
        }

        return status;
    }

    /**
     * True when string is non-empty and differs from permission ignoring case; ("Admin", "admin")
     * gives false, and an empty string gives false.
     */
    protected boolean isNotPermitted(String string, String permission) {
        return !TextUtils.isEmpty(string) && !string.equalsIgnoreCase(permission);
    }

    public boolean isAllowed(Context context, String restrictions) {
        boolean allowed = true;
        try {
            if (TextUtils.isEmpty(restrictions)) {
                return true;
            }

            JSONObject jsonRestrictions = new JSONObject(restrictions);
            return isAllowed(context, jsonRestrictions);

        } catch (JSONException e) {
           // Text that is not JSON is treated as a single permission name, so "media.video" is
           // allowed only if that exact entry is granted.
           allowed  = Sync.getPermissions(context).contains(restrictions);
        }
        return allowed;
    }

    public boolean isAllowed(Context context, JSONObject restrictions) {
        // The granted list comes from the controller's context, not from the context argument.
        List<String> permissions = Sync.getPermissions(Controller.getContext());
        if (restrictions != null) {
            Iterator<String> i = restrictions.keys();
            while (i.hasNext()) {
                String key = i.next();
                // every required permission must be granted
                if (restrictions.optInt(key) == 1 && !permissions.contains(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isAllowed(Context context, Permission permission) {
        return isAllowed(context, MakeJsonRestrictions.with(permission).getJson());
    }
}
