/*
 * Holds the signed-in attendee's state in one eagerly created shared instance. Most values are
 * read on each call from the credentials of a new attendee ActionDBUpdate and picked out of its
 * user data JSON: profile, profile.data and the modules object. Listeners register on a static
 * notifier to hear about opt-in changes and unread-message changes. setUnreadMessages fires the
 * unread notice only when the value actually changes, while the opt-in notice is raised only
 * through notifyOptedInChanged. Profile visibility is written back by rebuilding the nested
 * profile data and passing it to the action's authority.
 */
package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.auth.ActionDBUpdate;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.auth.AuthCredentials;
import com.pritelor.core.auth.Authority;
import com.pritelor.core.service.FacebookService;
import com.pritelor.core.service.JanrainService;
import com.pritelor.core.service.LinkedInService;
import com.pritelor.core.service.MicrosoftLiveService;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Notifier;
import com.pritelor.core.util.StringUtil;

import org.json.JSONObject;

public class AttendeeStatus
{

    public interface IListener
    {
        public void attendeeOptedInChanged();
        public void attendeeUnreadMessagesChanged();
    }

    /**
     * Static, so every registered listener receives the notices for all instances.
     */
    private static final Notifier<IListener> sNotifier = new Notifier<IListener>();

    public static void registerNotify(@NonNull IListener listener) {
        sNotifier.registerNotify(listener);
    }
    
    public static void unregisterNotify(IListener listener) {
        sNotifier.unregisterNotify(listener);
    }

    public static void notifyOptedInChanged() {
        // The notifier passes each registered listener as an Object, which is cast back to
        // IListener before the callback.
        sNotifier.notify(new Notifier.NotificationRunnable()	{
            @Override
            public void run(@NonNull Object listener) {
                ((IListener)listener).attendeeOptedInChanged();
            }
        });
    }

    public static void notifyUnreadMessagesChanged() {
        sNotifier.notify(new Notifier.NotificationRunnable()	{
            @Override
            public void run(@NonNull Object listener) {
                ((IListener)listener).attendeeUnreadMessagesChanged();
            }
        });
    }

    private static AttendeeStatus sInstance = new AttendeeStatus();

    public static AttendeeStatus sharedInstance()
    {
        return sInstance;
    }

    private Authority mAuthority;

    private String mUnreadMessages;

    // ---------------------------------------------------------------------------
    // getters and setters
    // ---------------------------------------------------------------------------

    /**
     * create authority on demand.
     */
    @NonNull
    public Authority getAuthority()
    {
        // Built from an attendee ActionDBUpdate on first use and kept, so later calls return the
        // same Authority.
        if (mAuthority == null) {
            AuthAction action = new ActionDBUpdate(null, EventbaseDB.Type.ATTENDEE, "", 0, null, null, null);
            mAuthority = action.getAuthority();
        }
        return mAuthority;
    }

    @Nullable
    public String getUnreadMessages()
    {
        return mUnreadMessages;
    }
    public void setUnreadMessages(@Nullable String unreadMessages)    {
        // Notifies only on a real change; values equal under StringUtil.nullOrEmptyEquals are
        // ignored.
        if (!StringUtil.nullOrEmptyEquals(mUnreadMessages, unreadMessages)) {
            mUnreadMessages = unreadMessages;
            notifyUnreadMessagesChanged();
        }
    }

    @NonNull
    public AuthCredentials getCredentials()    {
        // A new action is built on every call, so credentials are read fresh each time rather than
        // cached here.
        ActionDBUpdate action = new ActionDBUpdate(null, EventbaseDB.Type.ATTENDEE, "", 0, null, null, null);
        return action.getCredentials();
    }
    
    @Nullable
    public JSONObject getUserProfile() {
        return JsonUtil.nullJso(getCredentials().getUserDataJso(), "profile");
    }
    
    @Nullable
    public JSONObject getUserProfileData() {
        return JsonUtil.nullJso(JsonUtil.nullJso(getCredentials().getUserDataJso(), "profile"), "data");
    }

    @Nullable
    public String getId()   {
        return JsonUtil.nullString(getCredentials().getUserDataJso(), "id");
    }

    @Nullable
    public String getName() {
        AuthCredentials credentials = getCredentials();
                
        String firstname = credentials.getFirstName();
        String lastName = credentials.getLastName();
        // The authority is asked only when both names are missing. For a strategy not listed in
        // the switch the authority stays null and the original credentials are kept.
        if (firstname == null && lastName == null) {
            // no cached name: ask the authority of the login strategy
            AuthAction action = new ActionDBUpdate(null, EventbaseDB.Type.ATTENDEE, "", 0, null, null, null);            
            Authority authority = null;
            switch (credentials.getStrategy()) {
                case CUSTOM:
                    authority = action.getAuthority().getCustomStrategyAuthority();
                    break;
                case FACEBOOK:
                    authority = FacebookService.sharedInstance();
                    break;
                case LINKEDIN:
                    authority = LinkedInService.sharedInstance();
                    break;
                case JANRAIN:
                    authority = JanrainService.sharedInstance();
                    break;
                case MICROSOFT_LIVE:
                    authority = MicrosoftLiveService.sharedInstance();
                    break;
            }
            if (authority != null) {
                credentials = authority.credentialsForAction(action);
            }
            // If the authority returns null credentials, both names stay null when passed to
            // formatName.
            if (credentials != null) {
                firstname = credentials.getFirstName();
                lastName = credentials.getLastName();
            }
        }
        
        return StringUtil.formatName(firstname, lastName);
    }

    @Nullable
    public String getUserName()
    {
        AuthCredentials credentials;
        // prefer the user name of the custom strategy authority
        Authority authority = getAuthority().getCustomStrategyAuthority();
        if (authority != null) {
            AuthCredentials curr = authority.currentCredentials();
            String user = curr.getUserName();
            if (user != null) {
                return user;
            }
        }
        credentials = getCredentials();
        return credentials.getUserName();
    }

    @Nullable
    public String getSecretWord()    {
        JSONObject userModulesJso = getCredentials().getUserModulesJso();
        // Reads modules.game.secret; a missing object at either level gives null.
        return JsonUtil.nullString(JsonUtil.nullJso(userModulesJso, "game"), "secret");
    }

    @Nullable
    public String getRsvpToken()	{
        return JsonUtil.nullString(getUserProfileData(), "rsvp_token");
    }

    public boolean getWebProfileExisted() {
        return JsonUtil.nullBoolean(getCredentials().getUserDataJso(), "profile_exists");
    }

    public boolean isProfileVisible() {
        return JsonUtil.nullBoolean(getUserProfileData(), "profile_visible");
    }

    /**
     * Creates any missing level of profile.data before setting profile_visible, so the update
     * works even for a user with no profile yet. A JSON error is only logged, and the data is
     * still passed to the authority's updateUserDataJso.
     */
    public void setProfileVisible(boolean visible, AuthAction action)
    {
        JSONObject userDataJso = action.getCredentials().getUserDataJso();
        JSONObject jso = JsonUtil.nullJso(userDataJso, "profile");
        if (jso == null) {
            jso = new JSONObject();
        }
        JSONObject jsoData = JsonUtil.nullJso(jso, "data");
        if (jsoData == null) {
            jsoData = new JSONObject();
        }
        try {
            jsoData.put("profile_visible", visible);
            jso.put("data", jsoData);
            if (userDataJso == null) {
                userDataJso = new JSONObject();
                
            }
            userDataJso.put("profile", jso);
        } catch (Exception e) {
            Log.e(this, Log.currentMethodName(), e);
        }
        action.getAuthority().updateUserDataJso(userDataJso, action);
    }

    public boolean canAccessIntro() {
        boolean okay = true;
        // The configured value is used as a key into the user data. When it is null or empty,
        // every user may open the intro.
        String introPagePermissions = KV.CONFIG_intro_page_permissions();
        if (introPagePermissions != null && introPagePermissions.length() > 0) {
            okay = JsonUtil.nullBoolean(getCredentials().getUserDataJso(), introPagePermissions);
        }
        return okay;
    }

    public boolean isProfileActivated() {
        // A profile counts as activated when profile.data.badge_id is a non-empty string.
        String badgeId = JsonUtil.nullString(getUserProfileData(), "badge_id");
        return !TextUtils.isEmpty(badgeId);
    }

    public boolean isProfilePopulated() {
        return JsonUtil.nullBoolean(getUserProfile(), "populated");
    }

    public boolean getAllowEmail() {
        // True for any non-empty string value, whatever its content.
        String allowEmail = JsonUtil.nullString(getUserProfileData(), "allow_email");
        return !TextUtils.isEmpty(allowEmail);
    }

    public boolean getAllowInstant() {
        // Follows the same rule as getAllowEmail, for the allow_instant key.
        String allowInstant = JsonUtil.nullString(getUserProfileData(), "allow_instant");
        return !TextUtils.isEmpty(allowInstant);
    }

    @Nullable
    public String getPictureUrl() {
        return JsonUtil.nullString(getUserProfileData(), "picture_url");
    }

    @Nullable
    public String stringPropertyForKey(@NonNull String key) {
        return null;
    }
}
