package com.pritelor.core.auth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.model.AgendaItem;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Model;
import com.pritelor.core.util.JsonUtil;

/**
 * The app's authorities and the access they give the user.
 */
public class Auth {

    /** How a user logs in */
    public enum Strategy {
        DEFAULT,
        CUSTOM,
        FACEBOOK,
        LINKEDIN,
        JANRAIN,
        MICROSOFT_LIVE
    }

    /** Access values: full access, or restricted until the user has the permission */
    public static final int ACCESS_FULL = 0;
    public static final int ACCESS_RESTRICTED = 1;

    private static Auth sInstance;

    @NonNull
    private final Context mContext;
    private final Authority mDefaultAuthority = new AuthorityEventbase();

    private Auth(@NonNull Context context) {
        mContext = context;
    }

    /**
     * The authorities of the application the model was initialized with
     */
    @NonNull
    public static synchronized Auth sharedInstance() {
        final Context context = Model.sharedInstance().getContext();
        // A changed model context brings a new Auth and with it a new default authority. State
        // kept in the old authority, such as a pending web login code, is then dropped.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new Auth(context);
        }
        return sInstance;
    }

    @NonNull
    public Context getContext() {
        return mContext;
    }

    /**
     * The authority of the event's own backend
     */
    @NonNull
    public Authority getDefaultAuthority() {
        return mDefaultAuthority;
    }

    /**
     * The access the user has to a part of the object that carries the restriction: full when
     * the logged-in user's permissions include it
     */
    public int getAccess(@NonNull DataObject obj, @Nullable String restriction) {
        // A null or empty restriction gives full access.
        if (restriction == null || restriction.length() == 0) {
            return ACCESS_FULL;
        }
        // AuthorityEventbase.storeLogin stores permissions as booleans, turning the server's 1
        // into true.
        return JsonUtil.nullBoolean(mDefaultAuthority.currentCredentials().getUserPermissionsJso(), restriction)
                ? ACCESS_FULL : ACCESS_RESTRICTED;
    }

    /**
     * Agenda items can be un-favourited only when the user is not restricted from them
     */
    public boolean canEditFavorite(@NonNull AgendaItem item) {
        return getAccess(item, item.getAccessRestriction()) == ACCESS_FULL;
    }
}
