/*
 * Static helpers for the share-my-schedule feature: they read and write the local on/off flag in
 * Prefs, ask the server whether sharing is on, update that setting, load friends from the social
 * service an action requires and fetch the friends' shared schedules. Each request goes through
 * the action's Authority, which supplies the URL, server version, request params and failure
 * handling. Each network method ends its action with success, failure or cancel. loadFriends
 * chains friend loading into an ACTION_FRIENDS_SCHEDULE_SYNC action when sharing is on.
 * checkShareMyScheduleStatus either starts a silent friends' schedule sync or clears the local
 * flag.
 */
package com.pritelor.core.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Friend;
import com.pritelor.core.model.ModelStatus;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Schedule;
import com.pritelor.core.service.FacebookService;
import com.pritelor.core.service.JanrainService;
import com.pritelor.core.service.LinkedInService;
import com.pritelor.core.service.MicrosoftLiveService;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.StringUtil;
import com.pritelor.core.util.UrlUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SyncBase for its logSent and logReceived helpers.
 */
public final class EventbaseShareMySchedule extends SyncBase {
    private static final String TAG = "eb.EventbaseShareMySchedule";

    /**
     * Reads only the locally stored flag; checkShareMyScheduleStatus is what confirms it against
     * the server.
     */
    public static boolean isShareMyScheduleEnabled() {
        return Prefs.sharedInstance().isShareMyScheduleOn();
    }

    /**
     * Changes only the local flag; setSharingIsEnabled calls this after the server answers ok.
     */
    public static void setShareMyScheduleEnabled(boolean enabled) {
        Prefs.sharedInstance().setShareMyScheduleOn(enabled);
    }

    /**
     * Fa partire lo share del proprio calendario tra amici.
     * Se isFavoriteSyncMethod() è true si sincronizza, altrimenti si pushano i cambiamenti.
     */
    public static void shareMySchedule(@NonNull AuthAction action) {
        // isFavoriteSyncMethod is evaluated on every call, so a change in what the custom
        // authority supports takes effect on the next share.
        if (isFavoriteSyncMethod()) {
            // Si sincronizzano
            EventbaseSync.syncUnsyncedFaves(action);
        }
        else {
            // Si pushano i cambiamenti
            EventbaseSync.pushUnsyncedFaves(action);
        }
    }

    /**
     * Loads friends through the service named by the action's first required strategy. When
     * sharing is on, the service completes a wrapper action. On success its listener enqueues a
     * friends' schedule sync and hands that result to the original action. When sharing is off,
     * the original action is passed straight to the service and no schedule sync follows.
     */
    public static void loadFriends(@NonNull final AuthAction action) {
        AuthAction shareAction;

        // The wrapper is built even when sharing is off. Its listener reaches the original action
        // through getParent, and if that is null the outcome is dropped.
        AuthAction shareHandler = new AuthAction(action, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction shareAction, boolean success, @Nullable AppError error) {
                final AuthAction parent = shareAction.getParent();
                if (null != parent) {
                    if (success) {
                        // Amici caricati: ora sincronizziamo lo schedule degli amici
                        shareAction.getAuthority().enqueue(
                                new AuthAction(shareAction.getActivity(), AuthAction.Type.ACTION_FRIENDS_SCHEDULE_SYNC, null,
                                        new AuthAction.IListener() {
                                            @Override
                                            public void complete(@NonNull AuthAction shareSyncAction, boolean success, @Nullable AppError err) {
                                                // Passiamo al parent l'esito della sync
                                                parent.handle(success, err);
                                            }
                                        }));
                    } else {
                        // Notifichiamo l'errore del caricamento degli amici così facciamo fallire il parent.
                        parent.failure(error);
                    }
                }
            }
        });
        shareAction = isShareMyScheduleEnabled() ? shareHandler : action;

        Auth.Strategy[] services = action.requiredServices();
        // With no required services the strategy is DEFAULT, which matches no case in either
        // switch. So service stays null and no loadFriends call is made.
        final Auth.Strategy strategy = services.length > 0 ? services[0] : Auth.Strategy.DEFAULT;

        Authority service = null;
        switch (strategy) {
            case FACEBOOK:
                service = FacebookService.sharedInstance();
                break;

            case LINKEDIN:
                service = LinkedInService.sharedInstance();
                break;

            case JANRAIN:
                service = JanrainService.sharedInstance();
                break;

            case MICROSOFT_LIVE:
                service = MicrosoftLiveService.sharedInstance();
                break;
        }

        // When addServiceId returns false the method returns without loading friends and without
        // completing the action itself.
        if (EventbaseSync.addServiceId(service, action)) {
            switch (strategy) {
                case FACEBOOK:
                    FacebookService.sharedInstance().loadFriends(shareAction);
                    break;

                case LINKEDIN:
                    LinkedInService.sharedInstance().loadFriends(shareAction);
                    break;

                case JANRAIN:
                    JanrainService.sharedInstance().loadFriends(shareAction);
                    break;

                case MICROSOFT_LIVE:
                    MicrosoftLiveService.sharedInstance().loadFriends(shareAction);
                    break;
            }
        }
    }

    /**
     * Enqueues a friends' schedule sync with no activity. Its listener only logs, so no caller
     * ever learns the outcome.
     */
    public static void syncFriendsScheduleSilently() {
        final AuthAction action = new AuthAction((Activity)null, AuthAction.Type.ACTION_FRIENDS_SCHEDULE_SYNC, (DataObject)null, new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                // Only failures that carry an error are logged; a failure with a null error passes
                // silently.
                if (error != null) {
                    // Prendo atto di un errore...
                    Log.e(TAG, "syncFriendsScheduleSilently failed: " + error);
                }
            }
        });
        action.enqueue();
    }

    /**
     * Does nothing when the local flag is off. Otherwise it asks the server. If the server still
     * reports sharing on, it starts a silent friends' schedule sync; if it reports off, it clears
     * the local flag. A failed check only logs and leaves the flag unchanged.
     */
    public static void checkShareMyScheduleStatus(@Nullable Activity activity) {
        // Se lo share è attivo, verifichiamo sul server che lo sia ancora
        if (isShareMyScheduleEnabled()) {
            ActionShareMyScheduleEnable a = new ActionShareMyScheduleEnable(activity, AuthAction.Type.ACTION_SHARE_MY_SCHEDULE_CHECK_ENABLED, false, new AuthAction.IListener() {
                @Override
                public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                    if (success) {
                        // The listener treats the completed action as an
                        // ActionShareMyScheduleEnable, the type built just above.
                        ActionShareMyScheduleEnable ac = (ActionShareMyScheduleEnable) action;
                        if (ac.isEnabled()) {
                            // Se è ancora true chiamo silenziosamente una sync dei cambiamenti
                            EventbaseShareMySchedule.syncFriendsScheduleSilently();
                        }
                        else {
                            // Altrimenti resettiamo i flags per il prossimo check
                            setShareMyScheduleEnabled(false);
                        }
                    } else {
                        Log.e(TAG, "checkShareMyScheduleStatus failed: " + error);
                    }
                }
            });
            // If the check is unsupported it is never enqueued, the listener never runs and the
            // local flag stays on.
            if (a.isSupported()) {
                a.enqueue();
            }
        }
    }

    /**
     * Ritorna true se lo share è supportato e l'autorità custom non supporta la sync dei favoriti.
     */
    public static boolean isFavoriteSyncMethod() {
        // Worked cases: share supported and no custom authority gives true; share supported and a
        // custom authority that does not support ACTION_FAVORITE_SYNC gives true; a custom
        // authority that supports it gives false, as does unsupported share.
        AuthAction action = new AuthAction(AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, null);
        return action.isSupported() && !(action.getAuthority().getCustomStrategyAuthority() != null &&
                                         action.getAuthority().getCustomStrategyAuthority().supports(new AuthAction(AuthAction.Type.ACTION_FAVORITE_SYNC, Schedule.helper())));
    }

    // Copia del post senza i token, da usare nei log
    @NonNull
    private static String withoutTokens(@NonNull String json) {
        // Works on a parsed copy, so the posted JSON keeps its tokens. Only top-level token and
        // auth_token keys are removed. Input that does not parse is logged as an empty string.
        try {
            JSONObject copy = new JSONObject(json);
            copy.remove("token");
            copy.remove("auth_token");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Posts the ids of all locally stored friends, then updates each friend's sharing state and
     * favourite events from the reply. It fails when there is no share URL and cancels when there
     * are no local friends. It succeeds after a 200 reply that parses; any other outcome ends in
     * failure or handleFailure.
     */
    public static void shareFriends(@NonNull AuthAction action) {
        Authority authority = action.getAuthority();

        URL url = authority.shareUrl();
        if (null == url) {
            action.failure(new AppError("Invalid url"));
            return;
        }

        // Ho amici locali?
        final HashMap<String, DataObject> friends = Friend.helper().mapForFilters(null);
        // No friends is not an error: the action is cancelled before any request is made.
        if (0 == friends.size()) {
            action.cancel();
            return;
        }

        int serverVersion = authority.serverVersion(url);

        try {
            //
            // Schedules chiede array di ids...
            //
            HttpRequest request = new HttpRequest(url);
            authority.defaultRequestParams(request, action, serverVersion, true);

            JSONObject post = authority.defaultPostParamsForServer(serverVersion);
            // The token goes into the POST body here, whereas checkSharingIsEnabled puts it in the
            // query string.
            post.put("ids", JsonUtil.jsa(friends.keySet()));
            post.put("token", action.getCredentials().getAccessToken());

            String json = post.toString();
            request.setPostData(json);

            // The logged copy has the tokens stripped; the request still sends them.
            logSent(TAG, withoutTokens(json));

            request.exec();
            int response = request.getResponseCode();
            String raw = request.getResponseString();

            logReceived(TAG, raw);

            switch (response) {
                case 200: {
                    try {
                        JSONObject jso = new JSONObject(raw);

                        // Taken before the loop. An empty reply {} leaves the remaining friends
                        // untouched and sends no change notice.
                        boolean hadValues = jso.length() > 0;

                        // Passiamo i schedule ai friends
                        Iterator<String> keys = jso.keys();
                        // Reply keys that match no local friend are ignored.
                        while (keys.hasNext()) {
                            String uid = keys.next();
                            Friend friend = (Friend)friends.get(uid);
                            if (null != friend) {
                                JSONObject info = jso.getJSONObject(uid);

                                JSONArray events = JsonUtil.nullJsa(info, "schedule_list");
                                // A friend counts as sharing whenever schedule_list is present and
                                // non-empty, even if every entry is inactive. Example: a single
                                // event with active 0 marks the friend sharing with no favourite
                                // events.
                                friend.setIsSharing(null != events && events.length() > 0);

                                ArrayList<DataObject> stored = new ArrayList<>();
                                if (null != events) {
                                    int count = events.length();
                                    for (int ii = 0; ii < count; ++ii) {
                                        JSONObject event = events.getJSONObject(ii);
                                        if (0 != JsonUtil.nullInt(event, "active")) {
                                            String key = JsonUtil.nullString(event, "id");
                                            if (null != key && 0 < key.length()) {
                                                // Events with a missing or empty id are skipped; the
                                                // rest are created by uid through Schedule.helper.
                                                stored.add(Schedule.helper().createWithUid(key));
                                            }
                                        }
                                    }
                                }
                                // Replaces the friend's favourites; when nothing qualifies the
                                // array is empty rather than null.
                                friend.setFavoriteEvents(stored.toArray(new DataObject[stored.size()]));

                                // Se c'è lo user salviamo sul friend l'uid dell'attendee
                                JSONObject user = JsonUtil.nullJso(info, "user");
                                if (null != user && 0 < user.length()) {
                                    String attendeeUid = JsonUtil.nullString(user, "id");
                                    if (null != attendeeUid && 0 < attendeeUid.length()) {
                                        friend.setAttendeeUid(attendeeUid);
                                    }
                                }

                                // Lo togliamo dalla mappa: quelli che restano non stanno sharando
                                friends.remove(uid);
                                // Removed from the map before saving, so the second loop sees only
                                // friends absent from the reply.
                                friend.save();
                            }
                        }

                        // Quelli che non sono nella lista di ritorno == non stanno sharando
                        if (hadValues) {
                            // Se ho ricevuto qualcosa torno un notify sullo status

                            Collection<DataObject> values = friends.values();
                            // Example: with 5 local friends and 3 of them in the reply, 2 remain
                            // here. Only those currently marked sharing are cleared and saved.
                            for (DataObject obj : values) {
                                Friend friend = (Friend)obj;
                                if (friend.isSharing()) {
                                    friend.setIsSharing(false);
                                    friend.setFavoriteEvents(null);

                                    friend.save();
                                }
                            }

                            // A single notice is sent after the saves from both loops.
                            ModelStatus.notifyChanged();
                        }

                        action.success();
                    } catch (Exception e) {
                        Log.e(TAG, Log.currentMethodName(), e);
                        // Parse errors and JSON type mismatches go to handleFailure with false as
                        // the last argument, while setSharingIsEnabled passes true.
                        authority.handleFailure(request, serverVersion, action, false);
                    }
                }
                break;

                default:
                    // Any status other than 200 fails with the authority's default message for
                    // that request.
                    action.failure(authority.getDefaultFailureMessage(request, serverVersion, action));
            }
        }
        catch (Exception e) {
            // Covers errors from building or executing the request; getMessage may be null.
            action.failure(new AppError(e.getMessage(), e));
        }
    }

    /**
     * Legge il setting di sharing mode dal profile attendee in cache o lo chiede al server.
     */
    public static void checkSharingIsEnabled(@NonNull ActionShareMyScheduleEnable action) {
        // The cached attendee extension wins. The server is asked only when there is no valid
        // attendee or its share_my_schedule value is empty.
        DataObject me = Attendee.myAttendee();
        if (null != me && me.isValid() && !TextUtils.isEmpty(me.getDataExtensionForKey("share_my_schedule"))) {
            // Il dato in cache è gia la response del server, lo trasformiamo in boolean e completiamo.
            boolean res = StringUtil.booleanValue(me.getDataExtensionForKey("share_my_schedule"), false);
            action.setEnabled(res);
            action.success();
        }
        else {
            // Altrimenti chiediamo al server lo stato dal profilo dell'attendee.

            Authority authority = action.getAuthority();

            URL url = authority.attendeeProfileGetUrl();
            if (null == url) {
                action.failure(new AppError("Invalid url"));
                return;
            }

            int serverVersion = authority.serverVersion(url);

            HashMap<String, Object> params = new HashMap<>();
            // The token is sent as a URL parameter here, not in a body.
            params.put("token", action.getCredentials().getAccessToken());

            try {
                // Mischiamo al url
                url = UrlUtil.urlWithParams(url, params);

                HttpRequest request = new HttpRequest(url);
                authority.defaultRequestParams(request, action, serverVersion, true);

                request.exec();

                int response = request.getResponseCode();
                String raw = request.getResponseString();

                logReceived(TAG, raw);

                switch (response) {
                    case 200: {
                        try {
                            JSONObject jso = new JSONObject(raw);
                            // Read as the cached value above: the flag is stored as sent, 1 or 0.
                            boolean res = StringUtil.booleanValue(JsonUtil.nullString(JsonUtil.nullJso(jso, "data"), "share_my_schedule"), false);
                            action.setEnabled(res);
                            // The result is set only on the action; neither Prefs nor the attendee
                            // cache is updated here.
                            action.success();
                        } catch (Exception e) {
                            Log.e(TAG, Log.currentMethodName(), e);
                            authority.handleFailure(request, serverVersion, action, false);
                        }
                    }
                    break;

                    default:
                        action.failure(authority.getDefaultFailureMessage(request, serverVersion, action));
                }
            }
            catch (Exception e) {
                action.failure(new AppError(e.getMessage(), e));
            }
        }
    }

    /**
     * Setta la action e aggiorna il server dello status.
     */
    public static void setSharingIsEnabled(@NonNull ActionShareMyScheduleEnable action) {
        // Sends the desired sharing state to the attendee update-profile URL. Only after a
        // confirmed ok reply does it store that state in Prefs and on the action.
        try {
            Authority authority = action.getAuthority();

            URL url = authority.attendeeUpdateProfileUrl();
            if (null == url) {
                action.failure(new AppError("Invalid URL"));
                return;
            }

            int serverVersion = authority.serverVersion(url);
            HttpRequest request = new HttpRequest(url);
            // This request gets a 60 second timeout; the other requests in this class keep the
            // HttpRequest default.
            request.setTimeoutSeconds(60);
            authority.defaultRequestParams(request, action, serverVersion, true);

            // Any non-null object on the action forces enable regardless of isEnabled. Example:
            // with obj null and isEnabled false the request sends 0; with obj set it sends 1.
            boolean enable = null != action.getObj() || action.isEnabled();

            // Post params
            JSONObject post = authority.defaultPostParamsForServer(serverVersion);

            JSONObject data = new JSONObject();
            data.put("share_my_schedule", enable ? 1 : 0);
            post.put("data", data);

            // Updates le avvolgiamo
            JSONObject updates = new JSONObject();
            // The resulting body is {"updates": {server defaults, "data": {"share_my_schedule": 1
            // or 0}}, "auth_token": optional, "token": access token}. The tokens sit at top level
            // beside updates, which is what lets withoutTokens strip them.
            updates.put("updates", post);

            post = updates;

            // Siamo in un caso di SSO?
            Authority customAuthority = authority.getCustomStrategyAuthority();
            if (null != customAuthority) {
                // Aggiungiamo il token SSO dell'autorità custom, se presente
                Credentials credentials = customAuthority.credentialsForAction(action);

                // The SSO token is added only when the custom authority has one; without a custom
                // authority nothing is added.
                String authToken = credentials.getSsoToken();
                if (null != authToken) {
                    post.put("auth_token", authToken);
                }
            }

            post.put("token", action.getCredentials().getAccessToken());

            String json = post.toString();

            logSent(TAG, withoutTokens(json));

            request.setPostData(json);

            request.exec();
            int status = request.getResponseCode();
            String raw = request.getResponseString();

            logReceived(TAG, raw);

            switch (status) {
                case 200: {
                    try {
                        JSONObject jso = new JSONObject(raw);
                        String msg = JsonUtil.nullString(jso, "msg"); // "msg": "ok"
                        // Only a 200 reply whose msg is exactly ok updates Prefs and the action.
                        // Any other msg, including a missing one, fails with that msg as the error
                        // text.
                        if ("ok".equals(msg)) {
                            // Ok sono sincronizzati
                            setShareMyScheduleEnabled(enable);
                            action.setEnabled(enable);
                            action.success();
                        } else {
                            action.failure(new AppError(msg));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, Log.currentMethodName(), e);
                        authority.handleFailure(request, serverVersion, action, true);
                    }
                }
                break;

                default:
                    // Unlike shareFriends, non-200 statuses here go to handleFailure rather than
                    // getDefaultFailureMessage.
                    authority.handleFailure(request, serverVersion, action, true);
            }
        }
        catch (Exception e) {
            action.failure(new AppError(e.getMessage(), e));
        }
    }

    public static boolean isLoggedIn() {
        // Reports the login state of whichever authority handles ACTION_SHARE_MY_SCHEDULE, checked
        // through a throwaway action.
        return new AuthAction(AuthAction.Type.ACTION_SHARE_MY_SCHEDULE, null).isLoggedIn();
    }
}
