/*
 * Holds one message and sends it when runRequest is called. If the message's image file is missing
 * or cannot be decoded, it falls back to SocialMessageApi.postMessage. Otherwise it builds a
 * multipart request from the message's JSON and the bitmap. The response-code hook and the JSON
 * listener both save the message through SocialMessageStore, and a successful answer first passes
 * through withPictures to take the server's picture URLs.
 */
package com.selbero.azimov.pojo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selbero.azimov.R;
import com.selbero.azimov.listeners.BooleanRunnableInt;
import com.selbero.azimov.message.EbApiEndpoint;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.services.ApiRequest;
import com.selbero.azimov.services.EbApiRequest;
import com.selbero.azimov.services.SocialMessageApi;
import com.selbero.azimov.store.SocialMessageStore;
import com.selbero.azimov.util.DateUtil;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ViewUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's new post. A post with a picture on the device goes as a multipart request, the
 * picture beside the post's JSON; the server's answer gives the picture's URLs, and the post is
 * saved with them, synced. A post without one goes as {@link SocialMessageApi#postMessage} sends it.
 */
public class PSNPostRequestBuilder {

    private static final String TAG = "PSNPostRequestBuilder";
    /**
     * These keys are also read back from the server's answer in withPictures.
     */
    private static final String PART_MESSAGES = "messages";
    private static final String PART_PICTURE = "picture";

    @Nullable
    private SocialMessage mMessage;

    @NonNull
    public PSNPostRequestBuilder setMessage(@NonNull SocialMessage message) {
        mMessage = message;
        return this;
    }

    /**
     * Does nothing until setMessage has given it a message.
     */
    public void runRequest() {
        final SocialMessage message = mMessage;
        if (message == null) {
            return;
        }
        final String path = message.getImagePath();
        // The bitmap is null for an empty path, a missing file or a failed decode, and each case
        // takes the plain post below.
        final Bitmap bitmap = TextUtils.isEmpty(path) || !new File(path).exists() ? null
                : ImageUtil.decodeWithDownSample(path, new BitmapFactory.Options());
        if (bitmap == null) {
            SocialMessageApi.getInstance().postMessage(message);
            return;
        }
        try {
            final JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("uuid", message.getUUID());
            jsonMessage.put("message", message.getMessage());
            jsonMessage.put("timestamp", DateUtil.iso8601FromDateTime(message.getDate()));
            final Map<String, Object> parts = new HashMap<>();
            // Even a single post goes in the "messages" part as a one-element JSON array,
            // serialized to a string.
            parts.put(PART_MESSAGES, new JSONArray().put(jsonMessage).toString());
            parts.put(PART_PICTURE, bitmap);
            final ApiRequest request = EbApiRequest.with(EbApiEndpoint.psn_messages).withMultipart(parts);
            request.withOnResponseCode(new BooleanRunnableInt() {
                @Override
                public boolean run(int value) {
                    // When SocialMessageApi.ifSyncOnError accepts the code, the message is saved
                    // as it was built, without server picture URLs, and the hook returns true.
                    if (SocialMessageApi.getInstance().ifSyncOnError(value)) {
                        SocialMessageStore.getInstance().saveMessage(message, false, true);
                        return true;
                    }
                    return false;
                }
            }).withJsonObjectListener(new ApiRequest.OnJsonObjectListener() {
                @Override
                public void onJsonObjectReady(boolean success, @Nullable JSONObject obj) {
                    // Only a successful answer is saved, with its picture URLs. A failure posts an
                    // alert crouton on the bus and saves nothing.
                    if (success) {
                        SocialMessageStore.getInstance().saveMessage(withPictures(message, obj), false, true);
                    } else {
                        BusProvider.post(ViewUtil.CroutonBuilder.with(R.string.error_posting_message_failed).asAlert());
                    }
                }
            }).startRequest();
        } catch (JSONException e) {
            // A JSONException while building the part means no request is started.
            Log.e(TAG, "Invalid message created", e);
        }
    }

    /**
     * The post with the picture URLs of the server's answer ({"messages":[{"picture":…,
     * "picture_big":…}]}); the post as it is when the answer has none
     */
    @NonNull
    private static SocialMessage withPictures(@NonNull SocialMessage message, @Nullable JSONObject answer) {
        // Each step is null-safe, so a missing answer, array, first element or "picture" object
        // returns the message unchanged. For example, {"messages":[{}]} yields the original
        // message.
        final JSONArray messages = answer == null ? null : answer.optJSONArray(PART_MESSAGES);
        final JSONObject json = messages == null ? null : messages.optJSONObject(0);
        final JSONObject picture = json == null ? null : json.optJSONObject(PART_PICTURE);
        if (picture == null) {
            return message;
        }
        // "picture_big" is optional; without it the new message has no big picture.
        final JSONObject big = json.optJSONObject("picture_big");
        // Copies the message's uuid, author, date, counts, text, likes, hash tags and flags, and
        // puts in the server's pictures.
        return new SocialMessage(message.getUUID(), new Attendee(message.getAuthorId()), message.getDate(),
                message.getLikeCount(), message.getCommentCount(), new Picture(picture),
                big == null ? null : new Picture(big), message.getMessage(), message.getLikes(), null,
                message.isAnonymous(), message.getHashTags(), message.isVisible(), null);
    }
}
