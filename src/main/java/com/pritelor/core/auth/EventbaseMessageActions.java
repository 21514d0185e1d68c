/*
 * perform routes each message action either to a sender here or to EventbaseMessaging. Unknown
 * types are cancelled, and so are ACTION_MESSAGE_SEND actions that are neither send class.
 * sendMessage doesn't post anything itself: it writes the new message through Message and then
 * runs a message sync, whose listener from forward completes the original action. sendFeedback
 * reads unsynced rows of feedback_answer from the local store, posts them and flips their synced
 * flag; updateFeed downloads a feed's content.
 */
package com.pritelor.core.auth;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.FeedbackSet;
import com.pritelor.core.model.Message;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Store;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Performs the message actions: sending a message ({@link ActionMessageSend}) or a feedback form's
 * answers ({@link ActionFeedbackSend}), the syncs of {@link EventbaseMessaging} (direct, stream,
 * e-mail and social network messages) and refreshing a feed ({@link ActionFeedUpdate}).
 */
final class EventbaseMessageActions {

    private static final String TAG = "eb.EventbaseMessageActions";

    private EventbaseMessageActions() {
    }

    static void perform(@NonNull AuthAction action) throws Exception {
        switch (action.getType()) {
            case ACTION_MESSAGE_SEND:
                // The two instanceof checks pick the sender for the shared ACTION_MESSAGE_SEND
                // type; feedback is tested first.
                if (action instanceof ActionFeedbackSend) {
                    sendFeedback(action, action.getObj(), ((ActionFeedbackSend) action).getFeedbackSet());
                } else if (action instanceof ActionMessageSend) {
                    sendMessage((ActionMessageSend) action);
                } else {
                    action.cancel();
                }
                break;
            case ACTION_FEEDBACK_SYNC_UNSYNCED:
                // Without a feedback set, the post leaves out "feedback_set". The action's object,
                // when there is one, still limits the rows sent to that object's answers.
                sendFeedback(action, action.getObj(), null);
                break;
            case ACTION_FEED_UPDATE:
                updateFeed((ActionFeedUpdate) action);
                break;
            case ACTION_MESSAGE_SYNC:
                EventbaseMessaging.syncMessages(action);
                break;
            case ACTION_MESSAGE_STREAM_SYNC:
                EventbaseMessaging.syncStreamMessages(action);
                break;
            case ACTION_MESSAGE_EMAIL_SYNC:
                EventbaseMessaging.syncEmail(action);
                break;
            case ACTION_MESSAGE_PSN_SYNC:
                EventbaseMessaging.getPsnMessages((ActionMessageSync) action);
                break;
            case ACTION_MESSAGE_PSN_DETAILS:
                EventbaseMessaging.getPsnMessageDetail(action);
                break;
            case ACTION_MESSAGE_PSN_POST:
                EventbaseMessaging.postPsnMessages(action);
                break;
            case ACTION_MESSAGE_PSN_LIKE:
                EventbaseMessaging.psnMessageLike(action);
                break;
            case ACTION_MESSAGE_PSN_DELETE:
                EventbaseMessaging.psnMessageDelete(action);
                break;
            default:
                action.cancel();
                break;
        }
    }

    /**
     * Completes the action with the result of another
     */
    @NonNull
    private static AuthAction.IListener forward(@NonNull final AuthAction action) {
        // The listener ignores the finished sync action and passes its success and error to the
        // original action, so whoever waits on the send sees the sync's outcome.
        return new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction done, boolean success, @Nullable AppError error) {
                action.handle(success, error);
            }
        };
    }

    /**
     * A message to an attendee is a direct message of the loaded event, one about another object
     * a message of that object's stream; it is kept unsynced, then the messages are synced (with no
     * text, only synced)
     */
    private static void sendMessage(@NonNull ActionMessageSend action) {
        final DataObject owner = action.getObj();
        final String text = action.getMessage();
        // No owner, or an attendee owner, means a direct message held by the loaded event; in that
        // case the recipient uid is the attendee's. Type 0 marks a direct message and 1 a stream
        // message.
        final boolean direct = owner == null || owner instanceof Attendee;
        final DataObject master = direct ? Model.sharedInstance().getLoadedDataSet() : owner;
        if (master == null) {
            action.failure(new AppError("No event loaded"));
            return;
        }
        final int type = direct ? 0 : 1;
        // With no text or no owner, nothing new is written, and the call only syncs the messages
        // already pending for the master.
        if (text != null && owner != null) {
            final Message message = Message.createWithMasterType(StringUtil.uuid(), master, type);
            message.update(Attendee.myAttendeeUid(), direct ? owner.getUid() : null, null, text,
                    Model.currentDateTime(), true, type, 0, false, false, null, null, null, null, null, null, null);
        }
        // The sync action is handed straight to EventbaseMessaging rather than to perform, with
        // the event or stream object as its object.
        final AuthAction sync = new AuthAction(action.getAuthority(),
                direct ? AuthAction.Type.ACTION_MESSAGE_SYNC : AuthAction.Type.ACTION_MESSAGE_STREAM_SYNC, master, forward(action));
        if (direct) {
            EventbaseMessaging.syncMessages(sync);
        } else {
            EventbaseMessaging.syncStreamMessages(sync);
        }
    }

    /**
     * Posts the unsent feedback answers (about the object when one is given) and marks them sent
     * once the server answers {"msg":"ok"}
     */
    private static void sendFeedback(@NonNull AuthAction action, @Nullable DataObject owner,
                                      @Nullable FeedbackSet feedbackSet) throws Exception {
        final Authority auth = action.getAuthority();
        final URL url = auth.feedbackUrl();
        final Store store = Model.sharedInstance().getLocalStore();
        if (url == null || store == null) {
            action.failure(new AppError("Invalid url"));
            return;
        }
        // Rows already synced are never resent.
        String where = " WHERE synced = 0";
        final ArrayList<Object> args = new ArrayList<>();
        if (owner != null) {
            where += " AND object_type = ? AND object_uid = ?";
            args.add(owner.getDbTypeName());
            args.add(owner.getUid());
        }
        final JSONArray answers = new JSONArray();
        final Cursor cursor = store.query("SELECT object_type, object_uid, question_uid, value FROM feedback_answer" + where, args);
        try {
            while (cursor.moveToNext()) {
                answers.put(new JSONObject()
                        .put("object_type", SqliteDB.string(cursor, 0, null))
                        .put("object_uid", SqliteDB.string(cursor, 1, null))
                        .put("question_uid", SqliteDB.string(cursor, 2, null))
                        .put("value", SqliteDB.string(cursor, 3, "")));
            }
        } finally {
            cursor.close();
        }
        // Having nothing to send counts as success, and no request is made.
        if (answers.length() == 0) {
            action.success();
            return;
        }
        final int version = auth.serverVersion(url);
        final JSONObject params = auth.defaultPostParamsForServer(version);
        params.put("answers", answers);
        if (feedbackSet != null) {
            params.put("feedback_set", feedbackSet.getUid());
        }
        params.put("token", action.getCredentials().getAccessToken());
        final HttpRequest request = new HttpRequest(url);
        auth.defaultRequestParams(request, action, version, true);
        request.setPostData(params.toString());
        request.exec();
        // A 200 is not enough on its own: the body must also carry "msg" equal to "ok". Anything
        // else goes to handleFailure, and no row is marked.
        if (request.getResponseCode() == 200 && "ok".equals(JsonUtil.nullString(JsonUtil.jso(request.getResponseString()), "msg"))) {
            for (int i = 0; i < answers.length(); i++) {
                final JSONObject answer = answers.getJSONObject(i);
                // Each row is matched on all four fields. An answer whose value changed locally
                // after it was read therefore keeps synced = 0 and is sent next time.
                store.execute("UPDATE feedback_answer SET synced = 1 WHERE object_type = ? AND object_uid = ? AND question_uid = ?"
                        + " AND IFNULL(value, '') = ?", answer.getString("object_type"), answer.getString("object_uid"),
                        answer.getString("question_uid"), answer.getString("value"));
            }
            action.success();
        } else {
            auth.handleFailure(request, version, action, true);
        }
    }

    /**
     * Gets the feed's URL and hands the answer to the feed
     */
    private static void updateFeed(@NonNull ActionFeedUpdate action) {
        // The feed's own URL is fetched as is, with no authority request params and no token.
        final HttpRequest request = new HttpRequest(action.getUrl());
        request.exec();
        if (request.getResponseCode() == 200) {
            action.getFeed().setContent(request.getResponseString());
            action.success();
        } else {
            // On a non-200 answer the feed keeps its old content and the failure goes to the
            // authority with version 0.
            action.getAuthority().handleFailure(request, 0, action, false);
        }
    }
}
