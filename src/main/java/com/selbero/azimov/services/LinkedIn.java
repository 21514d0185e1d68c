package com.selbero.azimov.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.Preference;
import com.selbero.azimov.model.PrefsGlobal;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ShareUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.LinkedInApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's LinkedIn account (OAuth 1.0a through scribe, the app's AUTH_linkedin_api_key and
 * _secret): the access token of the sign-in, the profile and connections, shares and invitations.
 */
public final class LinkedIn {

    private static final String TAG = "LinkedIn";

    /** Where the sign-in page sends the user back; never loaded */
    public static final String CALLBACK_URL = "http://linkedincallback.example";

    /** The member's part of the API, under its root (AUTH_linkedin_api_root) */
    private static final String API_URL = "/v1/people/~";
    private static final String PREF_TOKEN = "linkedin_access_token";
    private static final String PREF_SECRET = "linkedin_access_secret";

    private LinkedIn() {
    }

    /**
     * The OAuth service of the app's LinkedIn application
     */
    @NonNull
    public static OAuthService getOAuthService() {
        // The root is read on every call and a new service is built each time, so a changed
        // AUTH_linkedin_api_root applies to the next sign-in.
        final String root = Settings.getString("AUTH_linkedin_api_root", "https://api.linkedin.com");
        // LinkedIn's sign-in endpoints, under the API root as the other calls are
        return new ServiceBuilder().provider(new LinkedInApi() {
                    @Override
                    public String getRequestTokenEndpoint() {
                        return root + "/uas/oauth/requestToken";
                    }

                    @Override
                    public String getAccessTokenEndpoint() {
                        return root + "/uas/oauth/accessToken";
                    }

                    @Override
                    public String getAuthorizationUrl(Token requestToken) {
                        // E.g. a request token "abc" gives the root plus
                        // /uas/oauth/authenticate?oauth_token=abc.
                        return root + "/uas/oauth/authenticate?oauth_token=" + requestToken.getToken();
                    }
                })
                .apiKey(Settings.getString("AUTH_linkedin_api_key", "YOUR_LINKEDIN_API_KEY"))
                .apiSecret(Settings.getString("AUTH_linkedin_api_secret", "YOUR_LINKEDIN_API_SECRET"))
                .callback(CALLBACK_URL)
                .build();
    }

    public static void saveLinkedInAccessTokenInPrefs(@NonNull Token accessToken) {
        Preference prefs = PrefsGlobal.getInstance();
        // Token and secret are saved together; later, only whether the token is present decides if
        // the user counts as signed in.
        prefs.put(PREF_TOKEN, accessToken.getToken());
        prefs.put(PREF_SECRET, accessToken.getSecret());
    }

    @Nullable
    public static Token getLinkedInAccessToken() {
        Preference prefs = PrefsGlobal.getInstance();
        String token = prefs.get(PREF_TOKEN, (String) null);
        // A missing secret becomes "", so a token without its secret still counts as signed in.
        return token == null ? null : new Token(token, prefs.get(PREF_SECRET, ""));
    }

    /**
     * Runs the job on the UI thread once the user is signed in to LinkedIn, asking for the
     * sign-in first when there is no access token; the listener gets a sign-in that did not work
     */
    private static void whenSignedIn(@NonNull final Activity activity, @NonNull final OnFinishListener onFinishListener,
                                     @NonNull final Runnable job) {
        // With a saved token the job runs without asking and the listener is not called here; the
        // job reports the result.
        if (getLinkedInAccessToken() != null) {
            activity.runOnUiThread(job);
            return;
        }
        DialogController.showLinkedInAuthDialog(new OnFinishListener() {
            @Override
            public void onFinish(Boolean signedIn) {
                if (Boolean.TRUE.equals(signedIn)) {
                    activity.runOnUiThread(job);
                } else {
                    // Only a sign-in that did not give TRUE reaches the listener, as false or
                    // null.
                    onFinishListener.onFinish(signedIn);
                }
            }
        });
    }

    /**
     * Invites a LinkedIn connection to share a schedule: the user edits the message's subject and
     * body in a dialog, which sends it and closes once sent; the listener gets whether it was sent
     */
    public static void inviteFriendToShareHisSchedule(@NonNull final Activity activity, @NonNull final ShareMySchedule.Friend friend,
                                                      @NonNull final OnFinishListener onFinishListener) {
        whenSignedIn(activity, onFinishListener, new Runnable() {
            @Override
            public void run() {
                // Subject and body start from the settings' texts after formatSettingsValues, and
                // the user can edit both before sending.
                final EditText subject = new EditText(activity);
                subject.setText(ShareUtil.formatSettingsValues(
                        Settings.getString("SEMANTICS_tell_a_friend_subject", R.string.SEMANTICS_tell_a_friend_subject)));
                final EditText body = new EditText(activity);
                body.setText(ShareUtil.formatSettingsValues(
                        Settings.getString("SEMANTICS_tell_a_friend_message", R.string.SEMANTICS_tell_a_friend_message)));
                LinearLayout fields = new LinearLayout(activity);
                fields.setOrientation(LinearLayout.VERTICAL);
                fields.addView(subject);
                fields.addView(body);
                final AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(friend.getName())
                        .setView(fields)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.tell_a_friend_send, null)
                        .show();
                // Set here so that a click leaves the dialog open while the message is sent
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sending is network I/O, so it runs on a new thread; each click starts
                        // another one.
                        new Thread(new InviteRunnable(activity, friend, body, subject, onFinishListener, dialog)).start();
                    }
                });
            }
        });
    }

    /**
     * Shares an item on the user's LinkedIn from a dialog showing it: its button posts the share,
     * and the dialog closes when that ends; the listener gets whether it was shared
     */
    public static void shareOnLinkedIn(@NonNull final Activity activity, final String title, final String description,
                                       final String pictureUrl, final String url, @NonNull final OnFinishListener onPostFinishListener) {
        whenSignedIn(activity, onPostFinishListener, new Runnable() {
            @Override
            public void run() {
                final AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(description)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.share_on_linkedin, null)
                        .show();
                // As in the invitation dialog, the click listener is set after show() so that the
                // button does not close the dialog by itself.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wrapper closes the dialog when the share ends and passes the result
                        // on to the caller's listener.
                        new Thread(new ShareRunnable(activity, title, description, pictureUrl, url,
                                new DismissingFinishListener(dialog, onPostFinishListener))).start();
                    }
                });
            }
        });
    }

    /**
     * Loads the user's profile into the external account preferences and sends the user's
     * connections to the app's server (as li:::id), in the background
     */
    public static void getLinkedInFriendsAndProfile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The field selector asks for these five fields only. optString makes a
                    // missing field "", so a firstName of "Ann" with no lastName gives the name
                    // "Ann ".
                    JSONObject profile = new JSONObject(
                            send(Verb.GET, API_URL + ":(id,first-name,last-name,email-address,picture-url)?format=json", null));
                    Preference ext = Sync.getExtPreferences();
                    ext.put(Sync.PREF_EXTER_USER_PROFILE_NAME,
                            profile.optString("firstName") + " " + profile.optString("lastName"));
                    ext.put(Sync.PREF_EXTER_USER_PROFILE_EMAIL, profile.optString("emailAddress"));
                    ext.put(Sync.PREF_EXTER_USER_PICTURE_URL, profile.optString("pictureUrl"));

                    // With no "values" there are no connections, and the empty list is still
                    // passed on.
                    JSONArray values = new JSONObject(send(Verb.GET, API_URL + "/connections:(id)?format=json", null))
                            .optJSONArray("values");
                    List<ShareMySchedule.Friend> connections = new ArrayList<>();
                    for (int ii = 0; values != null && ii < values.length(); ii++) {
                        // getString throws when an entry has no id. That ends the run after the
                        // profile was saved and before any connection is sent.
                        connections.add(new ShareMySchedule.Friend("li:::" + values.getJSONObject(ii).getString("id"), null, null, null));
                    }
                    new ConnectionsListener(new JSONObject()).onFriendsResultLoad(connections);
                } catch (Exception e) {
                    Log.e(TAG, "getLinkedInFriendsAndProfile", e);
                }
            }
        }).start();
    }

    /**
     * Shares a link on the user's LinkedIn; the listener gets whether it worked
     */
    public static void postShare(Activity activity, final String title, final String description, final String pictureUrl,
                                 final String url, final OnFinishListener onFinishListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener is called once, on this worker thread rather than the UI thread,
                // with false on any failure.
                boolean shared = false;
                try {
                    // org.json drops a key that is put with a null value, so a null title,
                    // description, picture or url leaves that field out of the share.
                    JSONObject content = new JSONObject().put("title", title).put("description", description)
                            .put("submitted-url", url).put("submitted-image-url", pictureUrl);
                    JSONObject share = new JSONObject().put("content", content)
                            .put("visibility", new JSONObject().put("code", "anyone"));
                    send(Verb.POST, API_URL + "/shares", share);
                    shared = true;
                } catch (Exception e) {
                    Log.e(TAG, "postShare", e);
                }
                onFinishListener.onFinish(shared);
            }
        }).start();
    }

    /**
     * Sends a LinkedIn message inviting a connection (by LinkedIn id) to the app, on the caller's
     * thread; an exception when it failed
     */
    public static void sendInvitation(Activity activity, String friendId, String body, String subject) throws Exception {
        // The recipient is addressed by path, e.g. the id "x1" gives "/people/x1".
        JSONObject person = new JSONObject().put("_path", "/people/" + friendId);
        JSONObject recipients = new JSONObject().put("values",
                new JSONArray().put(new JSONObject().put("person", person)));
        // Nothing is caught here: a failed request throws to the caller.
        send(Verb.POST, API_URL + "/mailbox",
                new JSONObject().put("recipients", recipients).put("subject", subject).put("body", body));
    }

    /**
     * A signed request with the saved access token; its body, or an exception when it failed
     */
    @NonNull
    private static String send(@NonNull Verb verb, @NonNull String url, @Nullable JSONObject json) throws Exception {
        Token token = getLinkedInAccessToken();
        // The token is checked before any network call, so a signed-out user fails without a
        // request being made.
        if (token == null) {
            throw new IllegalStateException("not signed in to LinkedIn");
        }
        // The path is added to the root, e.g. the root plus "/v1/people/~/shares" for a share.
        OAuthRequest request = new OAuthRequest(verb, Settings.getString("AUTH_linkedin_api_root", "https://api.linkedin.com") + url);
        if (json != null) {
            request.addHeader("Content-Type", "application/json");
            request.addPayload(json.toString());
        }
        // The request is signed last, once the URL and payload are final.
        getOAuthService().signRequest(token, request);
        Response response = request.send();
        // Any unsuccessful status becomes an IOException carrying the code, and the body is not
        // read.
        if (!response.isSuccessful()) {
            throw new java.io.IOException("LinkedIn answered " + response.getCode());
        }
        return response.getBody();
    }
}
