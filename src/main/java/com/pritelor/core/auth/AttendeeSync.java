/*
 * Syncs the signed-in attendee's profile with the server. It imports a profile from a LinkedIn or
 * Facebook sign-in and posts it, posts the profile visibility setting, and fetches matches.
 * importAttendeeProfile first makes sure the attendee database is on disk; if it is not, it starts
 * a download and parks the action in two static fields until a database status notice or the
 * download's own listener calls back in. The import then loads the profile through the chosen
 * service, whose completion hands the action to uploadAttendeeProfile. The upload and opt-in
 * methods send an "updates" JSON POST and apply any base64 changelist in the reply to the attendee
 * database, reporting back to the outermost action.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.AttendeeStatus;
import com.pritelor.core.model.DBStatus;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Friend;
import com.pritelor.core.model.KV;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.model.Store;
import com.pritelor.core.service.EventbaseDBUpdater;
import com.pritelor.core.service.FacebookService;
import com.pritelor.core.service.LinkedInService;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.UrlUtil;
import com.selbero.azimov.R;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member shown here is static, so the pending-import state below is shared by all callers in
 * the process.
 */
final public class AttendeeSync extends SyncBase {
    private static final String TAG = "eb.AttendeeSync";

    /**
     * The import action waiting for the attendee database download. At most one is held, because a
     * new wait first calls clearPendingImport. The download listener compares against it by
     * identity to learn whether the wait is still its own.
     */
    private static ActionAttendeeProfile sActionImportProfile;
    /**
     * The database status listener registered while an import waits, kept so that
     * clearPendingImport can unregister it.
     */
    private static DBStatus.IListener sDbStatusListener;

    /**
     * Unregisters the listener and drops the pending action. It runs before a new wait starts and
     * in whichever resume path fires first, so the other path then finds nothing pending and does
     * nothing.
     */
    private static void clearPendingImport() {
        if (sDbStatusListener != null) {
            DBStatus.unregisterNotify(sDbStatusListener);
        }
        sDbStatusListener = null;
        sActionImportProfile = null;
    }

    /**
     * True only when the attendee database file exists, the user has an attendee record and the
     * profile is not yet populated, that is, when an import still has work to do.
     */
    public static boolean shouldImport() {
        EventbaseDB attendeeDB = Model.sharedInstance().getAttendeeDb();
        return (attendeeDB != null &&
            attendeeDB.exists() &&
            Attendee.myAttendee() != null &&
            !AttendeeStatus.sharedInstance().isProfilePopulated());
    }

    /**
     * Starts or resumes a profile import. If a web profile already existed and the attendee record
     * is present, the action is cancelled at once. Otherwise there are three cases. A missing
     * database object or loaded pid fails the action. A database file that is not yet on disk,
     * with its update allowed, waits for a download and then calls back in here. Anything else,
     * including a missing file whose update is not allowed, loads the profile from the sign-in
     * service.
     */
    public static void importAttendeeProfile(@NonNull final ActionAttendeeProfile action) {
        if (AttendeeStatus.sharedInstance().getWebProfileExisted() &&
            (Attendee.myAttendee() != null)) {
            action.cancel();
            return;
        }

        final EventbaseDB attendeeDB = Model.sharedInstance().getAttendeeDb();
        final String pid = Model.sharedInstance().getLoadedPid();
        if (attendeeDB==null || pid == null) {
            action.failure(new AppError("Attendee DB not available"));
        } else if (
            (!attendeeDB.exists()) &&
                new AuthAction(AuthAction.Type.ACTION_ATTENDEE_DB_UPDATE, null).isAllowed()) {
            // Drops any earlier waiting import and its listener, so only this action is resumed by
            // the next update.
            clearPendingImport();
            // Now wait for download...
            sActionImportProfile=action;
            // Resumes only on a finished attendee update that changed content. The pending action
            // is read and cleared before the re-entry. The recursive call therefore sees no stale
            // wait, and the download listener below returns early.
            sDbStatusListener = new DBStatus.IListener() {
                @Override
                public void dbStatusChanged(@NonNull DBStatus object) {
                    if ((object.getDbType() == EventbaseDB.Type.ATTENDEE) &&
                        (object.getType() == DBStatus.Type.UPDATE_FINISHED) &&
                        (object.isContentChanged())) {
                        final ActionAttendeeProfile pending = sActionImportProfile;
                        clearPendingImport();
                        if (pending != null) {
                            importAttendeeProfile(pending);
                        }
                    }
                }
            };
            DBStatus.registerNotify(sDbStatusListener);
            // When the user changed, no download is started here, but the listener above is still
            // registered and resumes the import on the next attendee update.
            if (!action.getAuthority().userChanged(action)) {
                // Downloads the attendee database for this pid with the stored revision, version
                // and encryption key. Its listener is the second way the waiting import gets
                // resumed.
                final ActionDBUpdate downloadAction = new ActionDBUpdate(
                    action.getActivity(), attendeeDB.getType(), pid,
                    Prefs.sharedInstance().getPidRevision(attendeeDB.getType(), pid), attendeeDB.getVersion(),
                    Prefs.sharedInstance().getPidEncryptionKey(attendeeDB.getType(), pid),
                    new AuthAction.IListener() {
                        @Override
                        public void complete(@NonNull AuthAction completedAction, boolean success, @Nullable AppError error) {
                            if (sActionImportProfile != action) {
                                return; // already resumed by the status listener, or replaced
                            }
                            clearPendingImport();
                            if (success) {
                                final EventbaseDB attendeeDB = Model.sharedInstance().getAttendeeDb();
                                // A reported success with no database file on disk fails the
                                // action instead of re-entering. With the file still missing,
                                // re-entering would start another download.
                                if (attendeeDB == null || !attendeeDB.exists()) {
                                    action.failure(new AppError(Rx.s(R.string.failed_to_download_attendee_db)));
                                } else {
                                    importAttendeeProfile(action); //Try it again
                                }
                            } else {
                                // Download failed
                                action.failure(error);
                            }
                        }
                    }
                );
                // When the download is not supported, nothing is started, and the action stays
                // pending until a database status notice arrives.
                if (downloadAction.isSupported()) {
                    EventbaseDBUpdater.downloadChanges(downloadAction);
                }
            }
        }
        else {
            // Wraps the caller's action. The service completes this wrapper; on success the
            // wrapper itself is passed to uploadAttendeeProfile, and on failure the caller's
            // action fails with the same error.
            final ActionAttendeeProfile importAction = new ActionAttendeeProfile(action, new AuthAction.IListener() {
                @Override
                public void complete(@NonNull AuthAction aAction, boolean success, @Nullable AppError error) {
                    if (success) {
                        ActionAttendeeProfile finalAction = (ActionAttendeeProfile) aAction;
                        uploadAttendeeProfile(finalAction);
                    } else {
                        action.failure(error);
                    }
                }
            });

            // The first required service is preferred; with none required, the strategy of the
            // current credentials decides. For example, required services [FACEBOOK, LINKEDIN]
            // give FACEBOOK, and an empty array with LinkedIn credentials gives LINKEDIN.
            Auth.Strategy[] services = action.getAuthority().requiredServices(action);
            Auth.Strategy strategy;
            if (services.length == 0) {
                strategy = action.getCredentials().getStrategy();
            } else {
                strategy = services[0];
            }

            switch (strategy) {
                case LINKEDIN:
                    LinkedInService.sharedInstance().loadAttendeeProfile(importAction);
                    break;
                case FACEBOOK:
                    FacebookService.sharedInstance().loadAttendeeProfile(importAction);
                    break;
                // Any other strategy fails the caller's action directly, and the wrapper is never
                // completed.
                default:
                    action.failure(new AppError("Not implemented"));
                    break;
            }
        }
    }

    /**
     * Posts the attendee's extension data, names, picture URLs, tags and real primary category to
     * the profile update URL. The request is executed and its response read within this call. On
     * an import, a returned changelist is applied to the attendee database and the result goes to
     * the outermost action. For other types, a 200 reply succeeds and saves the requested tags on
     * the attendee.
     */
    public static void uploadAttendeeProfile(@NonNull final ActionAttendeeProfile action) {
        Authority authority = action.getAuthority();
        URL url = authority.attendeeUpdateProfileUrl();
        if (url == null) {
            action.failure(new AppError("Invalid URL"));
            return;
        }
        Attendee attendee = action.getAttendee();

        // The server version is looked up for this URL and decides the categories format further
        // down.
        final int version = authority.serverVersion(url);
        HttpRequest r = new HttpRequest(url);
        r.setTimeoutSeconds(60);
        authority.defaultRequestParams(r, action, version, true);
        try {
            JSONObject obj = authority.defaultPostParamsForServer(version);

            JSONObject data_obj=null;
            // Starts from the attendee's stored extension data, or from an empty object when that
            // yields null. The name and picture fields below then overwrite any keys of the same
            // name, and a null field leaves the stored value in place.
            data_obj=JsonUtil.jso(attendee.getDbDataExtensions());
            if (data_obj==null) {
                data_obj=new JSONObject();
            }
            // Schedule sharing is not sent with the profile data
            data_obj.remove("share_my_schedule");
            String name=attendee.getNameFirst();
            if (name!=null) {
                data_obj.put("first_name", name);
            }
            name=attendee.getNameLast();
            if (name!=null) {
                data_obj.put("last_name", name);
            }
            name=attendee.getPictureUrl();
            if (name!=null) {
                data_obj.put("picture_url", name);
            }
            name=attendee.getPictureBigUrl();
            if (name!=null) {
                data_obj.put("picture_big_url", name);
            }
            // Tags, external tags and connections go at the top level of the update, beside data,
            // not inside it.
            String[] tagArray = action.getTags();
            if (tagArray != null) {
                obj.put("tags", JsonUtil.jsa(tagArray));
            }
            // This array is checked again after a successful non-import reply, to decide whether
            // the saved sync tags get cleared.
            String[] externalSync = Prefs.sharedInstance().getSyncTagsExternal();
            if (externalSync.length>0) {
                obj.put("external_tags", JsonUtil.jsa(externalSync));
            }
            if (KV.CONFIG_friends_sync_on_profile_update()) {
                // Sends the keys of the friend map obtained with a null filter as the connection
                // list.
                obj.put("connections", JsonUtil.jsa(Friend.helper().mapForFilters(null).keySet()));
            }

            obj.put("data", data_obj);

            // Only a real category is sent. For example, uid c1 goes out as ["c1"] for version 0
            // and as {"c1":1} for any other version.
            DataObject primary_category=attendee.getPrimaryCategory();
            if (primary_category!=null) {
                // Server version 0 takes the categories as a list of uids,
                // later versions as a map of uids to ints
                if (primary_category.isReal()) {
                    if (version == 0) {
                        obj.put("categories", JsonUtil.jsa(new String[]{primary_category.getUid()}));
                    }
                    else {
                        JSONObject kmap=new JSONObject();
                        kmap.put(primary_category.getUid(), 1);
                        obj.put("categories", kmap);
                    }
                }
            }

            // Nests the fields built so far under updates, so the tokens added next sit beside it,
            // giving {"updates":{...,"data":{...}},"auth_token":...,"token":...}.
            JSONObject posts=new JSONObject();
            posts.put("updates", obj);
            obj=posts;

            // Add auth token from the custom strategy authority
            Authority auth = authority.getCustomStrategyAuthority();
            if (auth != null) {
                String token = auth.currentCredentials().getSsoToken();
                if (token != null) {
                    obj.put("auth_token", token);
                }
            }

            obj.put("token", action.getCredentials().getAccessToken());

            // On attendee import, request a changelist for the attendee db from the server
            if ((action.getType() == AuthAction.Type.ACTION_ATTENDEE_PROFILE_IMPORT) &&
                (!action.getImportOnlyImage())&&
                (new AuthAction(AuthAction.Type.ACTION_ATTENDEE_DB_UPDATE, null).isAllowed())) {
                obj.put("changelist", "1");
            }
            String postData=obj.toString();
            logSent(TAG, postData);
            r.setPostData(postData);
            r.exec();
            int code=r.getResponseCode();
            String results=r.getResponseString();
            logReceived(TAG, results);
            // Any status other than 200 goes to the authority's failure handling, and the
            // requested tags are kept in prefs for a later sync.
            if (code==200) {
                try {
                    // A reply that is not valid JSON throws, and the inner catch turns that into
                    // the same failure handling as a bad status.
                    if (action.getType() == AuthAction.Type.ACTION_ATTENDEE_PROFILE_IMPORT) {
                        JSONObject response_obj = new JSONObject(results);
                        String changelist = JsonUtil.nullString(response_obj, "changelist");
                        if (!TextUtils.isEmpty(changelist)) {
                            // The changelist arrives base64-encoded and is decoded as UTF-8 text.
                            // If the decoded text is empty, nothing is applied and no completion
                            // is reported from this branch.
                            byte[] b=Base64.decode(changelist, Base64.DEFAULT);
                            String cls= new String(b, "UTF-8");
                            if (!TextUtils.isEmpty(cls)) {
                                Log.v(TAG, "Attendee Changelist: " + cls);
                                EventbaseDB attendeeDB = Model.sharedInstance().getAttendeeDb();
                                if (attendeeDB==null) {
                                    action.failure(new AppError("Attendee DB not available"));
                                } else {

                                    String pid = Model.sharedInstance().getLoadedPid();
                                    if (pid == null) {
                                        action.failure(new AppError("No PID loaded"));
                                    } else {
                                        // Results go to the outermost action. When this is the
                                        // wrapper made by importAttendeeProfile, that is the
                                        // caller's action, so the wrapper's listener, which
                                        // uploads, is not run again.
                                        AuthAction parentAction = action.getParent() == null ? action : action.getParent();
                                        ActionDBUpdate changelistAction = new ActionDBUpdate(
                                                action.getActivity(), attendeeDB.getType(), pid,
                                                Prefs.sharedInstance().getPidRevision(attendeeDB.getType(), pid),
                                                attendeeDB.getVersion(),
                                                Prefs.sharedInstance().getPidEncryptionKey(attendeeDB.getType(), pid),
                                                new AuthAction.IListener() {
                                                    @Override
                                                    public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                                                        parentAction.handle(success, error);
                                                    }
                                                });
                                        // applyChangelist completes changelistAction, whose
                                        // listener forwards success or error to that outermost
                                        // action. The attendee is notified as soon as this call
                                        // returns.
                                        EventbaseDBUpdater.applyChangelist(cls, changelistAction);
                                        attendee.notifyChanged();
                                    }
                                }
                            }
                        }
                        else {
                            // To the outermost caller too: the import's own listener would upload again
                            (action.getParent() == null ? action : action.getParent()).success();
                        }
                    }
                    else {
                        // A non-import type, such as an export, reports success before the tags
                        // are saved. The saved sync tags are cleared only when tags were requested
                        // and external tags were sent.
                        action.success();
                        attendee.notifyChanged();
                        if (action.getTags() != null) {
                            action.getAttendee().saveTags(action.getTags());
                            if (externalSync.length > 0) {
                                Prefs.sharedInstance().setSyncTags(null);
                            }
                        }
                    }
                }
                catch (Exception err) {
                    // A parse or apply error after a 200 reply goes to the same authority failure
                    // handling as a bad status code.
                    Log.e(TAG, Log.currentMethodName(), err);
                    authority.handleFailure(r, version, action, true);
                }
            } else {
                authority.handleFailure(r, version, action, true);
                if (action.getTags() != null) {
                    // Keep the requested tags in prefs to sync them later
                    Prefs.sharedInstance().setSyncTags(action.getTags());
                }
            }
        }
        catch (Exception err) {
            // Exceptions outside the inner try, such as from building the JSON or running the
            // request, fail the action with the exception's message.
            action.failure(new AppError(err.getMessage(), err));
        }
    }


    /**
     * Posts the profile visibility currently held by AttendeeStatus as profile_visible 1 or 0, and
     * asks for a changelist when opting in with an attendee database on disk. A non-empty
     * changelist updates local visibility, then either queues a full database update or applies
     * the changelist. An ok message, or a changelist value that is empty but not null, updates
     * visibility, resets the database update throttle and succeeds. Any other 200 reply cancels.
     */
    public static void changeAttendeeOptinSetting(@NonNull final AuthAction action) {
        Authority authority = action.getAuthority();
        URL url = authority.attendeeUpdateProfileUrl();
        if (url == null) {
            action.failure(new AppError("Invalid URL"));
            return;
        }
        final int version = authority.serverVersion(url);
        HttpRequest r = new HttpRequest(url);
        r.setTimeoutSeconds(60);
        authority.defaultRequestParams(r, action, version, true);
        try {
            // Visibility is read once, so the same value goes into the post and back into local
            // state after a successful reply.
            boolean isVisible=AttendeeStatus.sharedInstance().isProfileVisible();
            JSONObject obj = authority.defaultPostParamsForServer(version);

            JSONObject data_obj=new JSONObject();
            data_obj.put("profile_visible", isVisible ? 1 : 0);
            obj.put("data", data_obj);

            JSONObject posts=new JSONObject();
            posts.put("updates", obj);
            obj=posts;
            // Add auth token from the custom strategy authority
            Authority auth = authority.getCustomStrategyAuthority();
            if (auth != null) {
                String token = auth.currentCredentials().getSsoToken();
                if (token != null) {
                    obj.put("auth_token", token);
                }
            }

            obj.put("token", action.getCredentials().getAccessToken());

            // When opting in with an existing attendee db, request a changelist
            EventbaseDB attendeeDB=Model.sharedInstance().getAttendeeDb();
            if (isVisible && attendeeDB!=null && attendeeDB.exists()) {
                obj.put("changelist", "1");
            }

            String postData=obj.toString();
            logSent(TAG, postData);
            r.setPostData(postData);
            r.exec();
            int code=r.getResponseCode();
            String results=r.getResponseString();
            logReceived(TAG, results);
            if (code==200) {
                try {
                    JSONObject response_obj = new JSONObject(results);
                    String changelist = JsonUtil.nullString(response_obj, "changelist");
                    if (!TextUtils.isEmpty(changelist)) {
                        byte[] b=Base64.decode(changelist, Base64.DEFAULT);
                        String cls= new String(b, "UTF-8");
                        if (!TextUtils.isEmpty(cls)) {
                            Log.v(TAG, "Attendee Changelist: " + cls);

                            // Make changes to local profile...
                            AttendeeStatus.sharedInstance().setProfileVisible(isVisible, action);

                            attendeeDB = Model.sharedInstance().getAttendeeDb();
                            if (attendeeDB==null) {
                                action.failure(new AppError("Attendee DB not available"));
                            } else {

                                String pid = Model.sharedInstance().getLoadedPid();
                                if (pid == null) {
                                    action.failure(new AppError("No PID loaded"));
                                } else {
                                    // Completion goes to the outermost action; on success, the
                                    // opt-in change is announced before success is reported.
                                    AuthAction parentAction = action.getParent() == null ? action : action.getParent();
                                    ActionDBUpdate changelistAction = new ActionDBUpdate(
                                            action.getActivity(), attendeeDB.getType(), pid,
                                            Prefs.sharedInstance().getPidRevision(attendeeDB.getType(), pid),
                                            attendeeDB.getVersion(),
                                            Prefs.sharedInstance().getPidEncryptionKey(attendeeDB.getType(), pid),
                                            new AuthAction.IListener() {
                                                @Override
                                                public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                                                    if (success) {
                                                        AttendeeStatus.notifyOptedInChanged();
                                                        parentAction.success();
                                                    } else {
                                                        parentAction.failure(error);
                                                    }
                                                }
                                            });
                                    // With no database file, a full update is queued only if it is
                                    // supported, logged in whenever login is needed, allowed and
                                    // not throttled. In every other case the changelist is
                                    // applied, and either path completes changelistAction.
                                    if ((!attendeeDB.exists()) &&
                                        (changelistAction.isSupported()) &&
                                        (!changelistAction.needsLogin() || changelistAction.isLoggedIn()) &&
                                        (changelistAction.isAllowed()) &&
                                        (!changelistAction.isThrottled())) {
                                        changelistAction.enqueue();
                                    }
                                    else {
                                        EventbaseDBUpdater.applyChangelist(cls, changelistAction);
                                    }
                                }
                            }
                        }
                    }
                    else if ("ok".equals(JsonUtil.nullString(response_obj, "msg")) || (JsonUtil.nullString(response_obj, "changelist") != null)) {
                        AttendeeStatus.sharedInstance().setProfileVisible(isVisible, action);
                        authority.resetThrottle(new AuthAction(AuthAction.Type.ACTION_ATTENDEE_DB_UPDATE, null));
                        action.success();
                    } else {
                        // A 200 reply with neither ok nor a changelist key cancels without
                        // touching local visibility.
                        action.cancel();
                    }
                }
                catch (Exception err) {
                    Log.e(TAG, Log.currentMethodName(), err);
                    authority.handleFailure(r, version, action, true);
                }
            }
            else {
                authority.handleFailure(r, version, action, true);
            }
        }
        catch (Exception err) {
            action.failure(new AppError(err.getMessage(), err));
        }
    }

    /**
     * Fetches the attendee's matches with the access token as a URL parameter and no post body,
     * then stores the returned JSON array on the current attendee's store. An empty body, or a
     * missing attendee or store, still counts as success. A body that is not a JSON array goes to
     * the authority's failure handling.
     */
    public static void getMatches(@NonNull final AuthAction action) {
        Authority authority = action.getAuthority();
        URL url = authority.actionMatchesAttendeeUrl();
        if (url == null) {
            action.failure(new AppError("Invalid URL"));
            return;
        }
        try {
            JSONObject post_params = new JSONObject();
            post_params.put("token", action.getCredentials().getAccessToken());
            // The token is added before the server version is looked up, so the version is taken
            // for the URL with its parameters.
            url = UrlUtil.urlWithParams(url, post_params);
            final int version = authority.serverVersion(url);
            HttpRequest r = new HttpRequest(url);
            r.setTimeoutSeconds(60);
            authority.defaultRequestParams(r, action, version, true);
            r.exec();
            int code = r.getResponseCode();
            String results = r.getResponseString();
            logReceived(TAG, results);
            if (code == 200) {
                try {
                    if (!TextUtils.isEmpty(results)) {
                        JSONArray array_obj = new JSONArray(results);
                        DataObject attendee = Attendee.myAttendee();
                        if (attendee != null) {
                            Store store = attendee.getStore();
                            if (store != null) {
                                store.setMatches(attendee, array_obj);
                            }
                        }
                    }
                    action.success();
                } catch (Exception err) {
                    Log.e(TAG, Log.currentMethodName(), err);
                    authority.handleFailure(r, version, action, true);
                }
            } else {
                authority.handleFailure(r, version, action, true);
            }
        }
        catch (Exception err) {
            action.failure(new AppError(err.getMessage(), err));
        }
    }

}
