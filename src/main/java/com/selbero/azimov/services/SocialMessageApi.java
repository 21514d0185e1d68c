/*
 * Converts the server's JSON for social posts, comments and likes into local model objects, and
 * pushes local changes back to the server. Downloads go through runApiRequest: the response is
 * parsed on a new thread by createSocialMessage, which uses getLikes, getComments and getHashTags.
 * The parsed messages are saved to the message store, then a loading-state bus event and the
 * listener are fired. Uploads start from syncAll, which queues unsynced messages, comments, likes
 * and deletions on a one-thread scheduled executor. The like, comment, post and delete requests
 * mark the local record as synced on success or on a 404 or 409 code. The singleton owns the
 * executor and both stores, and syncMessages and syncLikes cancel their previous pending task
 * before queuing a new one.
 */
package com.selbero.azimov.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.interfaces.PSNMessage;
import com.selbero.azimov.listeners.BooleanRunnableInt;
import com.selbero.azimov.message.EbApiEndpoint;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.Comment;
import com.selbero.azimov.model.Prefs;
import com.selbero.azimov.model.SocialLikesStore;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.LoadingSocialMessages;
import com.selbero.azimov.pojo.PSNPostRequestBuilder;
import com.selbero.azimov.pojo.Picture;
import com.selbero.azimov.store.SocialCommentStore;
import com.selbero.azimov.store.SocialMessageStore;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.NetworkUtil;
import com.selbero.azimov.util.PSNUtil;
import com.selbero.azimov.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API for the Social Message Network
 */
public class SocialMessageApi {
    private static final String TAG = SocialMessageApi.class.getName();
    /**
     * Pending task from syncMessages, kept so that the next call can cancel it with an interrupt.
     */
    private Future<?> mMessageSyncFuture;
    /**
     * Created with a pool of one thread, so the tasks queued by the sync methods run one at a time
     * rather than in parallel.
     */
    private ScheduledExecutorService sSyncMessageExecutor;
    /**
     * Delay before a like upload pass runs. syncLikes cancels the pending pass on each call, so a
     * burst of like toggles within this window leads to a single pass.
     */
    private long SYNC_DELAY = 5; //seconds

    /**
     * Pending task from syncLikes, cancelled and replaced on each call.
     */
    private ScheduledFuture<?> mSyncLikeFuture;
    private final SocialMessageStore mStore;
    private final SocialCommentStore mCommentStore;

    private static final String JSON_MESSAGES = "messages";
    private static final String JSON_MESSAGE = "message";
    private static final String JSON_NAME = "name";
    private static final String JSON_ANONYMOUS = "anonymous";
    private static final String JSON_ATTENDEE_ID = "attendee_id";
    private static final String JSON_PICTURE = "picture";
    private static final String JSON_PICTURE_BIG = "picture_big";
    /**
     * Same key as JSON_LIKES. createSocialMessage reads it with optInt and with optJSONArray, so a
     * plain number gives the count and an array gives the likers, and the form that is absent
     * falls back to 0 or null.
     */
    private static final String JSON_LIKED_COUNT = "likes";
    /**
     * Same key as JSON_COMMENTS and handled the same way: optInt gives 0 when the value is an
     * array, and the array length then replaces the count.
     */
    private static final String JSON_COMMENT_COUNT = "comments";
    private static final String JSON_SENDER_ID = "sender_id";
    private static final String JSON_COMMENTS = "comments";
    private static final String JSON_LIKES = "likes";
    private static final String JSON_UUID = "uuid";
    private static final String JSON_TIMESTAMP = "timestamp";
    private static final String JSON_PARENT_UUID = "parent_uuid";
    private static final String JSON_STATUS = "status";
    private static final String JSON_VISIBLE = "visible";

    /**
     * Created lazily by getInstance and held for the life of the process.
     */
    private static SocialMessageApi sInstance = null;
    private static final String QUERY_TAG = "hashtags";
    private static final String JSON_HASH_TAGS = "hashtags";
    private static final String URL_POST_LIKES = "/likes/";
    /**
     * Query parameter for paging. getMessagesFromWeb fills it with the uuid that runApiRequest
     * saved from the previous page.
     */
    private static final String QUERY_SINCE_MESSAGE_UUID = "since_message_uuid";

    /**
     * Creates the single instance on first use, and with it the executor and both stores.
     */
    public static SocialMessageApi getInstance() {
        if (sInstance == null) {
            sInstance = new SocialMessageApi();
        }
        return sInstance;
    }

    private SocialMessageApi() {
        sSyncMessageExecutor = Executors.newScheduledThreadPool(1);
        mStore = new SocialMessageStore();
        mCommentStore = new SocialCommentStore();
    }

    /**
     * Create a Social Message from a JSONObject returned by the server
     */
    @Nullable
    private SocialMessage createSocialMessage(JSONObject jsonMessage) {
        // Attendee stays null when sender_id is missing or not an int. The method then returns
        // null and runApiRequest skips the message.
        Attendee attendee = null;
        SocialMessage message = null;
        try {
            int id = jsonMessage.getInt(JSON_SENDER_ID);
            attendee = new Attendee(id);
        } catch (JSONException e) {
            Log.w(TAG, "Invalid attendee json", e);
        }
        // A message is built only if the sender exists locally or the config flag allows unknown
        // attendees. The flag defaults to true, so unknown senders pass unless it is turned off.
        if (attendee != null && (attendee.exist() || Settings.getBoolean("CONFIG_allow_invalid_attendees", true))) {
            try {
                // timestamp, uuid and visible are read with get calls, so if any of them is
                // missing the exception drops the whole message (null is returned). The other
                // fields fall back to opt defaults.
                Date date = DateUtil.datetimeFromIso8601(jsonMessage.getString(JSON_TIMESTAMP));
                int likeCount = jsonMessage.optInt(JSON_LIKED_COUNT, 0);
                String messageText = jsonMessage.optString(JSON_MESSAGE, "");
                JSONObject jsonPic = jsonMessage.optJSONObject(JSON_PICTURE);
                Picture picture = null;
                if (jsonPic != null) {
                    picture = new Picture(jsonPic);
                }
                JSONObject jsonBigPic = jsonMessage.optJSONObject(JSON_PICTURE_BIG);
                Picture bigPicture = null;
                if (jsonBigPic != null) {
                    bigPicture = new Picture(jsonBigPic);
                }
                int commentCount = jsonMessage.optInt(JSON_COMMENT_COUNT, 0);

                //We must pull the UUID and then get the comments JSONArray as those
                //have the parent UUID
                String messageUuid = jsonMessage.getString(JSON_UUID);
                JSONArray jsonLikes = jsonMessage.optJSONArray(JSON_LIKES);
                List<SocialMessage.Like> socialLikes = getLikes(jsonLikes);
                // A non-empty likes array overrides the numeric count. For example, a count of 7
                // with an array of 3 likers gives 3, while an empty or absent array keeps 7.
                if (socialLikes.size() > 0) {
                    likeCount = socialLikes.size();
                }
                JSONArray jsonComments = jsonMessage.optJSONArray(JSON_COMMENTS);
                // The message uuid is passed in because comment JSON is linked to its parent only
                // through nesting.
                List<Comment> comments = getComments(jsonComments, messageUuid);
                if (comments.size() > 0) {
                    commentCount = comments.size();
                }
                // A missing anonymous field reads as 0 and so as not anonymous.
                boolean anonymous = jsonMessage.optInt(JSON_ANONYMOUS) == 1;
                JSONArray jsonHashTags = jsonMessage.optJSONArray(JSON_HASH_TAGS);
                List<String> hashTags = getHashTags(jsonHashTags);
                boolean visible = jsonMessage.getInt(JSON_VISIBLE) == 1;
                message = new SocialMessage(messageUuid, attendee, date, likeCount, commentCount,
                        picture, bigPicture, messageText, socialLikes, comments, anonymous, hashTags, visible, null);
            } catch (JSONException e) {
                Log.w(TAG, "Invalid message json", e);
            }
        }
        return message;
    }

    @NonNull
    private List<String> getHashTags(JSONArray jsonHashTags) {
        // Never returns null: a null array gives an empty list. Empty strings and entries that
        // getString rejects are skipped one by one.
        List<String> tags = new ArrayList<>();
        if (jsonHashTags != null) {
            for (int i = 0; i < jsonHashTags.length(); i++) {
                String tag;
                try {
                    tag = jsonHashTags.getString(i);
                    if (!TextUtils.isEmpty(tag)) {
                        tags.add(tag);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Error getting tag", e);
                }
            }
        }
        return tags;
    }

    @NonNull
    private List<Comment> getComments(JSONArray jsonComments, String parentUuid) {
        // Each comment needs timestamp, anonymous, sender_id, status, uuid, message and visible. A
        // missing or malformed field skips only that comment, and the rest are still parsed.
        List<Comment> comments = new ArrayList<>();
        if (jsonComments != null) {
            //Parse each comment
            for (int i = 0; i < jsonComments.length(); i++) {
                try {
                    JSONObject jsonComment = jsonComments.getJSONObject(i);
                    String dateString = jsonComment.getString(JSON_TIMESTAMP);
                    Date dateObject = DateUtil.datetimeFromIso8601(dateString);
                    boolean anonymous = jsonComment.getInt(JSON_ANONYMOUS) == 1;

                    long senderId = jsonComment.getLong(JSON_SENDER_ID);
                    Attendee author = new Attendee(senderId);
                    String status = jsonComment.getString(JSON_STATUS);
                    String commentUuid = jsonComment.getString(JSON_UUID);
                    String message = jsonComment.getString(JSON_MESSAGE);
                    boolean visible = jsonComment.getInt(JSON_VISIBLE) == 1;
                    //Comments returned by the server are marked as synced
                    //Make sure we allow comments from invalid attendees
                    if (author.exist() || Settings.getBoolean("CONFIG_psn_comments_allow_invalid", true)) {
                        comments.add(new Comment(commentUuid, message, status, author, anonymous, dateObject, true, parentUuid, visible));
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "Comment json invalid", e);
                }
            }
        }
        return comments;
    }

    @NonNull
    private List<SocialMessage.Like> getLikes(JSONArray jsonLikers) {
        // An entry is dropped if it lacks name or a numeric attendee_id, so the list length can be
        // below the array length. createSocialMessage then uses that shorter length as the like
        // count.
        List<SocialMessage.Like> socialLikes = new ArrayList<>();
        if (jsonLikers != null) {
            for (int i = 0; i < jsonLikers.length(); i++) {
                try {
                    JSONObject likeObject = jsonLikers.getJSONObject(i);
                    String name = likeObject.getString(JSON_NAME);
                    long attendeeId = likeObject.getLong(JSON_ATTENDEE_ID);
                    SocialMessage.Like like = new SocialMessage.Like();
                    like.name = name;
                    like.attendeeId = attendeeId;
                    socialLikes.add(like);
                } catch (JSONException e) {
                    Log.w(TAG, "Like comment invalid format", e);
                }
            }
        }
        return socialLikes;
    }

    /**
     * Simple callback for message downloads
     */
    public interface SocialMessageSyncListener {
        /**
         * Called when the download of the messages is complete
         *
         * @param messages
         *         the messages returned from the server, empty on failure
         */
        public void downloadComplete(List<SocialMessage> messages);
    }

    /**
     * The uuid is set as the postfix on the shared endpoint constant before the request is built.
     * The GET neither bumps the store version nor writes a page marker, and the listener receives
     * the parsed list.
     */
    public void getMessageDetails(String uuid, SocialMessageSyncListener listener) {
        EbApiEndpoint endpoint = EbApiEndpoint.psn_message_detail;
        endpoint.setUrlPostfix(uuid);
        runApiRequest(endpoint, listener, false, false, null);
    }

    /**
     * Runs a GET with values as parameters. On success with a body, parsing moves to a new thread;
     * otherwise the empty list is reported on the callback thread. Exactly one of the two paths
     * posts the unblocking LoadingSocialMessages event and calls the listener.
     */
    private void runApiRequest(EbApiEndpoint endpoint, final SocialMessageSyncListener listener, final boolean incrementVersion, final boolean savePage, final Map<String, Object> values) {
        EbApiRequest.with(endpoint).asGet().withValues(values).withJsonObjectListener(new ApiRequest.OnJsonObjectListener() {
            @Override
            public void onJsonObjectReady(boolean success, @Nullable JSONObject obj) {
                // Stays true when the request failed or returned no body, and selects the failure
                // path below.
                boolean error = true;
                // Filled only by the worker thread, so on failure the listener receives it empty.
                final List<SocialMessage> socialMessages = new ArrayList<SocialMessage>();
                if (success && obj != null) {
                    error = false;
                    // Keeps JSON parsing and the database save off the thread that delivers the
                    // response.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Pull out the messages from this list and save it off
                            JSONArray messages = obj.optJSONArray(JSON_MESSAGES);
                            // If the body has no messages array, nothing is saved and no page
                            // marker is written, but the listener still gets an empty list.
                            if (messages != null) {
                                Log.d(TAG, messages.toString());
                                for (int i = 0; i < messages.length(); i++) {
                                    JSONObject jsonMessage = null;
                                    try {
                                        jsonMessage = messages.getJSONObject(i);
                                        SocialMessage message = createSocialMessage(jsonMessage);
                                        if (message != null) {
                                            socialMessages.add(message);
                                        }
                                    } catch (JSONException e) {
                                        // A non-object entry is skipped and the loop continues
                                        // with the next one.
                                        e.printStackTrace();
                                    }
                                }
                                //Save all the messages to the database
                                mStore.saveMessages(socialMessages, incrementVersion, true);
                                if (savePage) {
                                    // getMessagesFromWeb always passes a map, so the tag is null
                                    // when no tag was requested. Each tag gets its own stored page
                                    // marker.
                                    String tag = values == null ? "" : (String) values.get(QUERY_TAG);
                                    //Remember the last visible message as the start of the next page
                                    SocialMessage lastMessage = null;
                                    // Walks back from the end to find the last visible message.
                                    // For example, visibilities [true, false, true, false] pick
                                    // index 2. If none are visible, an empty string is saved.
                                    for (int i = socialMessages.size(); i > 0 && lastMessage == null; i--) {
                                        SocialMessage candidate = socialMessages.get(i - 1);
                                        if (candidate.isVisible()) {
                                            lastMessage = candidate;
                                        }
                                    }
                                    String lastMessageId = lastMessage == null ? "" : lastMessage.getUUID();
                                    Prefs.getInstance().put(PSNUtil.getLastMessageKey(tag), lastMessageId);
                                }
                            }

                            //Unblock the loading view
                            BusProvider.post(new LoadingSocialMessages(true));
                            if (listener != null) {
                                listener.downloadComplete(socialMessages);
                            }
                        }
                    }).start();
                }
                if (error) {
                    //Unblock the loading view even when the request failed
                    BusProvider.post(new LoadingSocialMessages(true));
                    if (listener != null) {
                        listener.downloadComplete(socialMessages);
                    }
                }
            }
        }).startRequest();
    }

    /**
     * Requests the messages from the web; the result is parsed on a background
     * thread and the last visible message is saved so that the next page will be loaded
     *
     * @param listener
     *         used for synchronization, can be null
     * @param tagId
     *         The tag to use for the GET request, this will save out into a different preference
     */
    public void getMessagesFromWeb(final SocialMessageSyncListener listener, String tagId, String lastPostId) {
        // An empty tag or last post id is left out of the query, so a first-page request carries
        // no since_message_uuid.
        Map<String, Object> values = new HashMap<>();
        if (!TextUtils.isEmpty(tagId)) {
            values.put(QUERY_TAG, tagId);
        }
        if (!TextUtils.isEmpty(lastPostId)) {
            values.put(QUERY_SINCE_MESSAGE_UUID, lastPostId);
        }
        //Block the loading view
        BusProvider.post(new LoadingSocialMessages(false));
        // Passes true for incrementVersion and savePage, so the store version advances and the
        // page marker is saved.
        runApiRequest(EbApiEndpoint.psn_messages, listener, true, true, values);
    }

    /**
     * Debounced: cancels any pending pass and schedules a new one SYNC_DELAY seconds later. A pass
     * already running is interrupted and stops before its next request.
     */
    public void syncLikes() {
        if (mSyncLikeFuture != null) {
            mSyncLikeFuture.cancel(true);
        }
        mSyncLikeFuture = sSyncMessageExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                // Each pair is a message uuid with the like state to upload: true for liked, false
                // for unliked.
                List<Pair<String, Boolean>> likes = SocialLikesStore.getInstance().getLikesToSyncUUIDs();
                // Thread.interrupted also clears the flag, and it is checked before each request
                // so that a cancelled pass stops early.
                for (int i = 0; i < likes.size() && !Thread.interrupted(); i++) {
                    final Pair<String, Boolean> pair = likes.get(i);
                    EbApiEndpoint psnMessageLike = EbApiEndpoint.psn_message_like;
                    // Builds the URL from the message uuid followed by "/likes/".
                    psnMessageLike.setUrlPostfix(pair.first + URL_POST_LIKES);
                    ApiRequest request = EbApiRequest.with(psnMessageLike).withOnResponseCode(new BooleanRunnableInt() {
                        @Override
                        public boolean run(int value) {
                            //See postMessage
                            if (ifSyncOnError(value)) {
                                // markSynced gets the uploaded state too, so the store can tell
                                // which state reached the server.
                                SocialLikesStore.getInstance().markSynced(pair.first, pair.second);
                                return true;
                            }
                            return false;
                        }
                    }).withJsonObjectListener(new ApiRequest.OnJsonObjectListener() {
                        @Override
                        public void onJsonObjectReady(boolean success, @Nullable JSONObject obj) {
                            if (success) {
                                SocialLikesStore.getInstance().markSynced(pair.first, pair.second);
                            }
                        }
                    });
                    //A removed like is sent as a delete
                    if (!pair.second) {
                        request.asDelete();
                    }
                    request.startRequest();
                }
            }
        }, SYNC_DELAY, TimeUnit.SECONDS);
    }

    /**
     * Not debounced: each call queues a pass that runs after any earlier executor tasks. Each
     * comment still unsynced at that time is handed to postComment.
     */
    public void syncComments() {
        sSyncMessageExecutor.submit(new Runnable() {
            @Override
            public void run() {
                List<Comment> comments = mCommentStore.getUnsyncedComments();
                for (int i = 0; i < comments.size(); i++) {
                    Comment comment = comments.get(i);
                    postComment(comment);
                }
            }
        });
    }

    /**
     * Sends {"messages":[{uuid, message, timestamp, picture?, picture_big?}]} to the messages
     * endpoint. A JSONException while building the body only logs, and no request is started.
     */
    public void postMessage(final SocialMessage message) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject jsonMessage = new JSONObject();
        try {
            setPSNMessageValues(message, jsonMessage);
            Picture smallPicture = message.getPicture();
            if (smallPicture != null) {
                jsonMessage.put(JSON_PICTURE, smallPicture.toJSON());
            }
            Picture bigPicture = message.getLargePicture();
            if (bigPicture != null) {
                jsonMessage.put(JSON_PICTURE_BIG, bigPicture.toJSON());
            }
            // The array is attached before it is filled. Because JSONObject keeps the reference,
            // the message put into it afterwards is still sent.
            obj.put(JSON_MESSAGES, array);
            array.put(jsonMessage);

            ApiRequest request = EbApiRequest.with(EbApiEndpoint.psn_messages).withJSONObject(obj).withOnResponseCode(new BooleanRunnableInt() {
                @Override
                public boolean run(int value) {
                    //A 404 or 409 response marks the message as synced
                    if (ifSyncOnError(value)) {
                        // Treated like success: the message is re-saved with the same arguments as
                        // on a successful response.
                        mStore.saveMessage(message, false, true);
                        return true;
                    }
                    return false;
                }
            }).withJsonObjectListener(new ApiRequest.OnJsonObjectListener() {
                @Override
                public void onJsonObjectReady(boolean success, @Nullable JSONObject obj) {
                    if (success) {
                        //Resave the message so that it shows up
                        mStore.saveMessage(message, false, true);
                    } else {
                        // Only failures get a user-visible alert; a 404 or 409 is handled quietly
                        // above.
                        BusProvider.post(ViewUtil.CroutonBuilder.with(R.string.error_posting_message_failed).asAlert());
                    }
                }
            });
            request.startRequest();
        } catch (JSONException e) {
            Log.e(TAG, "Invalid message created", e);
        }
    }

    /**
     * Same body shape as postMessage without pictures, plus parent_uuid to link the comment to its
     * message. A JSONException only logs and nothing is sent.
     */
    public void postComment(final Comment comment) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject jsonMessage = new JSONObject();
        try {
            setPSNMessageValues(comment, jsonMessage);
            jsonMessage.put(JSON_PARENT_UUID, comment.getParentUUID());
            obj.put(JSON_MESSAGES, array);
            array.put(jsonMessage);
            // Captured as final so both callbacks mark the same comment synced.
            final String commentUuid = comment.getUUID();

            ApiRequest request = EbApiRequest.with(EbApiEndpoint.psn_messages).withJSONObject(obj).withOnResponseCode(new BooleanRunnableInt() {
                @Override
                public boolean run(int value) {
                    //See postMessage
                    if (ifSyncOnError(value)) {
                        mCommentStore.markSynced(commentUuid);
                        return true;
                    }
                    return false;
                }
            }).withJsonObjectListener(new ApiRequest.OnJsonObjectListener() {
                @Override
                public void onJsonObjectReady(boolean success, @Nullable JSONObject obj) {
                    if (success) {
                        mCommentStore.markSynced(commentUuid);
                    }
                }
            });
            request.startRequest();
        } catch (JSONException e) {
            Log.e(TAG, "Error Posting Comment", e);
        }
    }

    /**
     * All four uploads (posts, comments, likes and deletions) treat 404 and 409 like success and
     * mark the record as synced, so it is not retried. Any other code returns false.
     */
    public boolean ifSyncOnError(int value) {
        return value == 404 || value == 409;
    }

    /**
     * Queues a pass that sends a DELETE for each message the user deleted locally, with the uuid
     * as the post string. The local delete is marked synced on success or on a 404 or 409.
     */
    public void syncDeletedMessages() {
        sSyncMessageExecutor.submit(new Runnable() {
            @Override
            public void run() {
                List<String> deletedMessagesUUIDS = mStore.getUserDeletedMessageIds();
                for (int i = 0; i < deletedMessagesUUIDS.size(); i++) {
                    final String messageUUID = deletedMessagesUUIDS.get(i);
                    EbApiRequest.with(EbApiEndpoint.psn_message_detail).withPostString(messageUUID).asDelete().withOnResponseCode(new BooleanRunnableInt() {
                        @Override
                        public boolean run(int value) {
                            //See postMessage
                            if (ifSyncOnError(value)) {
                                mStore.markDeleteSynced(messageUUID);
                                return true;
                            }
                            return false;
                        }
                    }).withJsonObjectListener(new ApiRequest.OnJsonObjectListener() {
                        @Override
                        public void onJsonObjectReady(boolean success, @Nullable JSONObject obj) {
                            if (success) {
                                mStore.markDeleteSynced(messageUUID);
                            }
                        }
                    }).startRequest();
                }
            }
        });
    }

    /**
     * Writes the fields shared by messages and comments through the PSNMessage interface, with the
     * date formatted as ISO 8601 to match the format parsed on download.
     */
    private void setPSNMessageValues(PSNMessage message, JSONObject jsonMessage) throws JSONException {
        jsonMessage.put(JSON_UUID, message.getUUID());
        jsonMessage.put(JSON_MESSAGE, message.getMessage());
        jsonMessage.put(JSON_TIMESTAMP, DateUtil.iso8601FromDateTime(message.getDate()));
    }

    /**
     * Cancels any earlier pass, then queues one that does nothing while offline. Otherwise it
     * sends each unsynced message through PSNPostRequestBuilder and stops early if interrupted.
     */
    public void syncMessages() {
        if (mMessageSyncFuture != null) {
            mMessageSyncFuture.cancel(true);
        }
        mMessageSyncFuture = sSyncMessageExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isInternetConnected()) {
                    List<SocialMessage> messages = mStore.getUnSyncedMessages();
                    for (int i = 0; i < messages.size() && !Thread.interrupted(); i++) {
                        SocialMessage message = messages.get(i);
                        new PSNPostRequestBuilder().setMessage(message).runRequest();
                    }
                }
            }
        });
    }

    /**
     * Queues all four passes. Messages, comments and deletions run in that order on the one
     * executor thread, while likes run only after their SYNC_DELAY.
     */
    public void syncAll() {
        syncMessages();
        syncComments();
        syncLikes();
        syncDeletedMessages();
    }
}
