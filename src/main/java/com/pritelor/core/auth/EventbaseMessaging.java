/*
 * Synchronizes messages between the local Message model and the server over HTTP with JSON bodies.
 * Each public method takes an action, gets URLs, a server version, default parameters and failure
 * handling from the action's Authority, runs the request synchronously, and ends by calling
 * success, failure, cancel or handleFailure on the action. Outgoing data is usually chosen with a
 * FilterSet on Message.helper() that selects unsynced messages of one message type under one
 * master object. Incoming messages are found or created by uid and then filled in through
 * updateMessageFromJso, which also notifies listeners. Server version cursors are stored per
 * master object and message type through Message.setMessagesVersion, and copies of request bodies
 * with the token removed are what get logged.
 */
package com.pritelor.core.auth;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.AppError;
import com.pritelor.core.model.Attendee;
import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.DataSet;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.ImageStatus;
import com.pritelor.core.model.Message;
import com.pritelor.core.model.Model;
import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.PointUtil;
import com.pritelor.core.util.StringUtil;
import com.pritelor.core.util.UrlUtil;
import com.selbero.azimov.services.AttendeeMessagingApi;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and constants, with no instance state, so every call depends only on
 * its action and the shared model; logSent and logReceived are called without qualification, so
 * they come from SyncBase's hierarchy.
 */
final public class EventbaseMessaging extends SyncBase {

  /**
   * Tag for every log line written by this class.
   */
  private static final String TAG = "eb.EventbaseMessaging";


  // JSON
  //
  private static final String UUID = "uuid";
  /**
   * These constants are the JSON keys and values used on the wire, so renaming one changes the
   * protocol; WIDTH and HEIGHT are used only when writing pictures, while reading uses the literal
   * "width" and "height" keys.
   */
  private static final String VERSION = "version";
  private static final String MESSAGES = "messages";
  private static final String TIMESTAMP = "timestamp";
  private static final String MESSAGE = "message";
  private static final String RECIPIENT_ID = "recipient_id";
  private static final String SENDER_ID = "sender_id";
  private static final String PICTURE = "picture";
  private static final String PICTURE_BIG = "picture_big";
  private static final String WIDTH = "width";
  private static final String HEIGHT = "height";
  /**
   * The key is "parent_uuid" even though the constant is named PARENT_UID.
   */
  private static final String PARENT_UID = "parent_uuid";
  private static final String STREAM_TYPE = "stream_type";
  /**
   * Sent as the stream_type value on every outgoing stream and PSN message.
   */
  private static final String STREAM_TYPE_MESSAGE = "m";
  private static final String STREAM_ID = "stream_id";
  private static final String HASHTAGS = "hashtags";
  private static final String LIKES = "likes";
  private static final String COMMENTS = "comments";
  private static final String VISIBLE = "visible";
  /**
   * STATUS carries one of the moderation strings below, which messageModerationFromString turns
   * into an int.
   */
  private static final String STATUS = "status";
  private static final String ALLOWED = "allowed";
  private static final String REJECTED = "rejected";
  private static final String UNMODERATED = "unmoderated";
  private static final String MODERATOR = "moderator";
  private static final String DELETED = "deleted";
  private static final String ANONYMOUS = "anonymous";
  private static final String SUBJECT = "subject";


  //region Messages
  private static void updateMessageFromJso(@NonNull Message msg, @Nullable JSONObject jso, boolean synced) {
    // The "likes" field is read in two ways: an Integer becomes the likes count passed to update,
    // and an array becomes the list of liking attendees further down; any other type leaves
    // likesInt null for the count.
    Integer likesInt = null;
    Object likesObj = JsonUtil.nullObj(jso, LIKES);
    if (likesObj instanceof Integer) {
      likesInt = (Integer)likesObj;
    }
    // All fields go through one update call whose boolean result drives the notifications below;
    // messageType is always passed as 2, whichever sync method is calling, and each picture size
    // is built by PointUtil from the string width and height inside the picture objects.
    boolean modified =
        msg.update(
            JsonUtil.nullString(jso, SENDER_ID),                              // senderUid
            JsonUtil.nullString(jso, RECIPIENT_ID),                           // recipientUid
            JsonUtil.nullString(jso, PARENT_UID),                             // parentUid
            JsonUtil.nullString(jso, MESSAGE),                                // body
            DateUtil.dateFromISOTZ(JsonUtil.nullString(jso, TIMESTAMP)),      // createDate
            JsonUtil.nullBoolean(jso, VISIBLE, true),                         // visible
            2,                                                                // messageType
            messageModerationFromString(JsonUtil.nullString(jso, STATUS)),    // msgModeration
            synced,                                                           // synced
            JsonUtil.nullBoolean(jso, ANONYMOUS),                             // anonymous
            JsonUtil.nullString(JsonUtil.nullJso(jso, PICTURE), "url"),       // pictureUrl
            PointUtil.intFromStrings(
                JsonUtil.nullString(JsonUtil.nullJso(jso, PICTURE), "width"),
                JsonUtil.nullString(JsonUtil.nullJso(jso, PICTURE), "height")
            ),                                                                // pictureSize
            JsonUtil.nullString(JsonUtil.nullJso(jso, PICTURE_BIG), "url"),   // pictureBigUrl
            PointUtil.intFromStrings(
                JsonUtil.nullString(JsonUtil.nullJso(jso, PICTURE_BIG), "width"),
                JsonUtil.nullString(JsonUtil.nullJso(jso, PICTURE_BIG), "height")
            ),                                                                // pictureBigSize
            StringUtil.setValue(JsonUtil.nullJsa(jso, HASHTAGS)),             // hashTags
            likesInt,                                                         // likesCount
            JsonUtil.nullInteger(jso, COMMENTS)                               // commentsCount
    );

    // Runs only when likes is an array; a uid with no local Attendee is dropped, so three uids
    // with one unknown give a list of two.
    JSONArray likes = JsonUtil.nullJsa(jso, LIKES);
    if (likes != null) {
      DataObject attendee;
      String attendeeUid;
      final int len = likes.length();
      ArrayList<DataObject> list = new ArrayList<>(len);
      for (int ii=0; ii<len; ii++) {
        attendeeUid = JsonUtil.nullString(likes, ii);
        attendee = Attendee.helper().findByUid(attendeeUid);
        if (attendee != null) {
          list.add(attendee);
        }
      }
      // setLikes happens whether or not update reported a change, and it does not by itself
      // trigger the notifyChanged calls below.
      msg.setLikes(list.toArray(new DataObject[list.size()]));
    }

    // Listeners on the message and on its parent are told only when update changed something, so
    // whoever observes the parent also hears about a changed reply.
    if (modified) {
      msg.notifyChanged();
      DataObject parentObj = msg.getParentObj();
      if (parentObj != null) {
        parentObj.notifyChanged();
      }
    }
  }
  /**
   * Maps the status string to an int: allowed 1, rejected 2, moderator 3, unmoderated 0, deleted
   * 4. Null, empty and unknown strings also give 0, and only an unknown non-empty string is
   * logged. The comparison is case-sensitive, so "Allowed" logs and returns 0.
   */
  private static int messageModerationFromString(@Nullable String modStr) {
    int mod = 0;
    if (ALLOWED.equals(modStr)) {
      mod = 1;
    } else if (REJECTED.equals(modStr)) {
      mod = 2;
    } else if (MODERATOR.equals(modStr)) {
      mod = 3;
    } else if (UNMODERATED.equals(modStr)) {
      mod = 0;
    } else if (DELETED.equals(modStr)) {
      mod = 4;
    } else if (!TextUtils.isEmpty(modStr)) {
      Log.e(TAG, "UNKOWN MODERATION TYPE: "+ modStr);
    }
    return mod;
  }
  /**
   * Two-way sync for message type 0 under a DataSet. Unsynced local messages are POSTed together
   * with the stored version cursor. If there are none, the same parameters are sent as a GET query
   * instead. On a 200 reply it stores the new cursor, merges the server's messages, and marks the
   * remaining local ones synced.
   */
  public static void syncMessages(@NonNull AuthAction action) {
    final Authority auth = action.getAuthority();
    URL url = auth.messageSyncUrl();
    if (url == null) {
      action.failure(new AppError("Invalid url"));
      return;
    }
    // The version comes from the URL and is reused for the default parameters, the request setup
    // and handleFailure, so all three agree.
    int version = auth.serverVersion(url);

    // Get the object
    //
    DataObject object = action.getObj();
    // Any object other than a DataSet, null included, cancels the action instead of failing it.
    if (!(object instanceof  DataSet)) {
      action.cancel();
      return;
    }

    try {

      // Get the messages
      //
      DataObject sample = Message.helper();
      FilterSet filters = new FilterSet();
      filters.masterType = object;
      filters.messageType = 0;
      filters.synced = false;
      // Each message the server echoes back is later removed from this map by its uid, so the map
      // must be keyed by message uid for the end-of-sync pass to see only local messages the
      // server did not return.
      HashMap<String, DataObject> messages = sample.mapForFilters(filters);

      // Get the version cursor
      //
      String cursor = Message.getMessagesVersion(object, 0);

      // For each unsynced message add to the list
      //
      JSONArray list = new JSONArray();
      {
        Message message;
        JSONObject jso;
        Collection<DataObject> msgColl = messages.values();
        for (DataObject msgObj : msgColl) {
          message = (Message)msgObj;
          // A message missing any of these four fields is not sent, but it stays in the map, so
          // after a 200 reply the loop at the end marks it synced like every other entry left
          // there.
          if (message.getUid() == null ||
              message.getTimestamp() == null ||
              message.getBody() == null ||
              message.getRecipientUid() == null) {
            Log.e(TAG, "Wrong message???");
            continue;
          }

          // A failing put drops only this message from the payload and is logged with the
          // exception.
          try {
            jso = new JSONObject();
            jso.put(UUID, message.getUid());
            jso.put(MESSAGE, message.getBody());
            jso.put(RECIPIENT_ID, message.getRecipientUid());
            jso.put(TIMESTAMP, DateUtil.dateToISOTZ(message.getTimestamp()));

            // Add to list
            //
            list.put(jso);
          } catch(Exception ex) {
            Log.e(TAG, Log.currentMethodName() +" add "+ message, ex);
          }
        }
      }

      // Create param arrays
      //
      boolean post = true;
      // The same params object becomes either the POST body or the GET query string, so every key
      // added here reaches the server either way.
      JSONObject params = auth.defaultPostParamsForServer(version);
      params.put(MESSAGES, list);
      params.put("token", action.getCredentials().getAccessToken());
      // The cursor is sent only once one has been stored; the first sync for a DataSet goes
      // without it.
      if (!TextUtils.isEmpty(cursor)) {
        params.put(VERSION, cursor);
      }

      // If no messages set url to GET
      //
      if (list.length() == 0) {
        // Only the GET request carries user_id; the query also holds the token, the version, when
        // present, and the empty messages array.
        post = false;
        String myAttendeeUid = Attendee.myAttendeeUid();
        params.put("user_id", myAttendeeUid);
        url = UrlUtil.urlWithParams(
            url,
            params
        );
      }

      // Create the http request object with default parameters
      //
      HttpRequest httpReq = new HttpRequest(url);
      // Request defaults are applied after the URL is final, because the GET branch replaces the
      // URL.
      auth.defaultRequestParams(httpReq, action, version, true);

      // Set the json data
      //
      httpReq.setRequestMethod(post ? "POST" : "GET");
      if (post) {
        // The request is sent with the token, but the token is removed from a copy before that
        // copy is logged.
        String postStr = params.toString();
        JSONObject logged = new JSONObject(postStr);
        logged.remove("token");
        logSent(TAG, logged.toString());
        httpReq.setPostData(postStr);
      }

      // Execute
      //
      httpReq.exec();
      final int code = httpReq.getResponseCode();
      String response = httpReq.getResponseString();
      logReceived(TAG, response);
      // Any code other than 200 goes straight to handleFailure, with no local changes.
      if (code == 200) {
        try {

          // Make response
          //
          JSONObject json;
          // A reply that is not a JSONObject is treated as empty: no cursor, no messages, yet the
          // pending messages are still marked synced and the action succeeds.
          Object respObj = JsonUtil.jsoOrJsa(response);
          if (respObj instanceof JSONObject) {
            json = (JSONObject)respObj;
          } else {
            json = new JSONObject();
          }

          // Update the version
          //
          cursor = JsonUtil.nullString(json, VERSION);
          // An absent or empty version in the reply keeps the old cursor.
          if (!TextUtils.isEmpty(cursor)) {
            Message.setMessagesVersion(object, 0, cursor);
          }

          // Process all messages from server
          //
          list = JsonUtil.nullJsa(json, MESSAGES);
          int received = 0;
          int unread = 0;
          if (list != null) {

            // For each message
            //
            Message message;
            String messageUid;
            JSONObject messageJso;
            final int len = list.length();
            for (int ii=0; ii<len; ii++) {

              // Get message json
              //
              messageJso = JsonUtil.nullJso(list, ii);
              if (messageJso == null) { continue; }

              // Get the message id
              //
              messageUid = JsonUtil.nullString(messageJso, UUID);
              // Only a null uid is skipped here; an empty uid goes on to lookup and creation.
              if (messageUid == null) { continue; }

              // Standard processing : Get or create message
              //
              message = (Message)sample.findByUid(messageUid);
              // Only messages created in this pass are counted. With three new ones, two of them
              // addressed to my attendee uid as judged by StringUtil.nullOrEmptyEquals, received
              // is 3 and unread is 2.
              if (message == null) {
                message = Message.createWithMasterType(
                    messageUid,
                    object,
                    0
                );
                // A message new here and sent to me is not read yet
                received++;
                if (StringUtil.nullOrEmptyEquals(Attendee.myAttendeeUid(), JsonUtil.nullString(messageJso, RECIPIENT_ID))) {
                  unread++;
                }
              }

              // Update the message from json
              //
              updateMessageFromJso(message, messageJso, true);

              // This user message was confirmed
              //
              messages.remove(messageUid);
            }
          }

          // Unconfirmed messages have been removed potentially
          //
          Message message;
          // Entries still in the map are local pending messages the server did not return in this
          // reply; they are flagged synced all the same.
          Collection<DataObject> msgs = messages.values();
          for (DataObject msgObj : msgs) {
            message = (Message)msgObj;
            message.updateSynced(true);
          }
          // The counts reach AttendeeMessagingApi before success is reported.
          AttendeeMessagingApi.onDirectMessagesSynced(received, unread);

          // Complete
          //
          action.success();
        } catch (Exception ex) {
          Log.e(TAG, Log.currentMethodName(), ex);
          // An exception while handling a 200 reply is routed through handleFailure, the same as
          // an HTTP error, and after the cursor may already have been saved.
          auth.handleFailure(httpReq, version, action, true);
        }
      } else {
        auth.handleFailure(httpReq, version, action, true);
      }
    } catch (Exception ex) {
      // Covers exceptions from building parameters, the URL or the request, reported with the
      // exception's message.
      action.failure(new AppError(ex.getMessage(), ex));
    }
  }
  /**
   * Two-way sync for message type 1 under any object that has a guid, including child messages.
   * The guid goes out as stream_id. No version cursor is sent, though one from the reply is stored
   * under type 1. Replies in the reply are attached to a parent that is created on demand.
   */
  public static void syncStreamMessages(@NonNull AuthAction action) {
    final Authority auth = action.getAuthority();
    URL url = auth.messageStreamSyncUrl();
    if (url == null) {
      action.failure(new AppError("Invalid url"));
      return;
    }
    int version = auth.serverVersion(url);

    // Get the object
    //
    DataObject object = action.getObj();
    // The guid is required because it becomes the stream_id parameter.
    if (object == null || object.getGuid() == null) {
      action.cancel();
      return;
    }

    try {

      // Get the messages
      //
      DataObject sample = Message.helper();
      FilterSet filters = new FilterSet();
      filters.includeChildren = true;
      filters.masterType = object;
      filters.messageType = 1;
      filters.synced = false;

      HashMap<String, DataObject> messages = sample.mapForFilters(filters);

      // For each unsynced message add to the list
      //
      JSONArray list = new JSONArray();
      {
        Message message;
        JSONObject jso;
        Collection<DataObject> msgColl = messages.values();
        for (DataObject msgObj : msgColl) {
          // Unlike syncMessages, fields are not checked for null; org.json's put with a null value
          // leaves that key out, and any exception skips only this message and logs it.
          try {

            // Create the json message
            //
            message = (Message)msgObj;
            jso = new JSONObject();
            jso.put(UUID, message.getUid());
            if (message.getParentUid() != null) {
              jso.put(PARENT_UID, message.getParentUid());
            }
            jso.put(ANONYMOUS, message.isAnonymous());
            jso.put(MESSAGE, message.getBody());
            jso.put(STREAM_TYPE, STREAM_TYPE_MESSAGE);
            jso.put(TIMESTAMP, DateUtil.dateToISOTZ(message.getTimestamp()));

            // Add to list
            //
            list.put(jso);
          } catch(Exception ex) {
            Log.e(TAG, Log.currentMethodName() +" add "+ msgObj);
          }
        }
      }

      boolean post = true;
      JSONObject params = auth.defaultPostParamsForServer(version);
      params.put(MESSAGES, list);
      params.put("token", action.getCredentials().getAccessToken());
      // stream_id identifies the stream on both the POST and the GET form.
      params.put(STREAM_ID, object.getGuid());

      // If no messages set url to GET
      //
      if (list.length() == 0) {
        // With nothing to send, all parameters, the token included, move into the query string and
        // the request becomes a GET.
        post = false;
        url = UrlUtil.urlWithParams(
            url,
            params
        );
      }

      // Create the http request object with default parameters
      //
      HttpRequest httpReq = new HttpRequest(url);
      auth.defaultRequestParams(httpReq, action, version, true);

      // Set the json data
      //
      httpReq.setRequestMethod(post ? "POST" : "GET");
      if (post) {
        String postStr = params.toString();
        JSONObject logged = new JSONObject(postStr);
        logged.remove("token");
        logSent(TAG, logged.toString());
        httpReq.setPostData(postStr);
      }

      // Execute
      //
      httpReq.exec();
      final int code = httpReq.getResponseCode();
      String response = httpReq.getResponseString();
      logReceived(TAG, response);
      if (code == 200) {
        try {

          // Make response
          //
          JSONObject json;
          Object respObj = JsonUtil.jsoOrJsa(response);
          if (respObj instanceof JSONObject) {
            json = (JSONObject)respObj;
          } else {
            json = new JSONObject();
          }

          // Update the version
          //
          response = JsonUtil.nullString(json, VERSION);
          // The response variable is reused to hold the version string; a missing version keeps
          // the stored cursor.
          if (!TextUtils.isEmpty(response)) {
            Message.setMessagesVersion(object, 1, response);
          }

          // Process all messages from server
          //
          list = JsonUtil.nullJsa(json, MESSAGES);
          if (list != null) {

            // For each message
            //
            Message message;
            String messageUid;
            JSONObject messageJso;
            final int len = list.length();
            for (int ii=0; ii<len; ii++) {

              // Get message json
              //
              messageJso = JsonUtil.nullJso(list, ii);
              if (messageJso == null) { continue; }

              // Get the message id
              //
              messageUid = JsonUtil.nullString(messageJso, UUID);
              // Both null and empty uids are skipped here.
              if (TextUtils.isEmpty(messageUid)) { continue; }

              // Standard processing : Get or create message
              //
              message = (Message)sample.findByUid(messageUid);
              if (message == null) {

                // Stream reply method
                //
                String parentUid = JsonUtil.nullString(messageJso, PARENT_UID);
                // A reply whose parent is not known locally gets a placeholder parent, a type 1
                // message under the same object holding only its uid, until a reply that carries
                // that parent's own JSON fills it in.
                if (!TextUtils.isEmpty(parentUid)) {

                  // Create the parent
                  //
                  Message parent = (Message)sample.findByUid(parentUid);
                  if (parent == null) {
                    parent = Message.createWithMasterType(
                        parentUid,
                        object,
                        1
                    );
                  }

                  // The reply is created under both the master object and the parent, with message
                  // type 1.
                  message = Message.createWithParent(messageUid, object, parent, 1);
                } else {

                  // Create the message
                  //
                  message = Message.createWithMasterType(
                      messageUid,
                      object,
                      1
                  );
                }
              }

              // Update the message from json
              //
              updateMessageFromJso(message, messageJso, true);

              // This user message was confirmed
              //
              messages.remove(messageUid);
            }
          }

          // Unconfirmed messages have been removed potentially
          //
          Message message;
          // Local pending messages the server did not echo are marked synced here too.
          Collection<DataObject> msgs = messages.values();
          for (DataObject msgObj : msgs) {
            message = (Message)msgObj;
            message.updateSynced(true);
          }

          // Complete
          //
          action.success();
        } catch (Exception ex) {
          Log.e(TAG, Log.currentMethodName(), ex);
          auth.handleFailure(httpReq, version, action, true);
        }
      } else {
        auth.handleFailure(httpReq, version, action, true);
      }
    } catch (Exception ex) {
      action.failure(new AppError(ex.getMessage(), ex));
    }
  }
  /**
   * Sends each unsynced type 2 message under a DataSet as its own request. A message is marked
   * synced only when the reply is 200 and its "msg" is "ok"; other codes or values leave it
   * pending, and the loop goes on. An exception while reading a reply calls handleFailure and
   * stops the loop, while any other exception fails the action and stops it. Messages not yet
   * reached stay unsynced in both cases.
   */
  public static void syncEmail(@NonNull AuthAction action) {
    final Authority auth = action.getAuthority();
    URL url = auth.messageEmailUrl();
    if (url == null) {
      action.failure(new AppError("Invalid url"));
      return;
    }
    int version = auth.serverVersion(url);

    // Get the object
    //
    DataObject object = action.getObj();
    // A non-DataSet object cancels the action, as in syncMessages.
    if (!(object instanceof  DataSet)) {
      action.cancel();
      return;
    }

    // The unsent emails
    //
    DataObject sampleObj = Message.helper();
    FilterSet filters = new FilterSet();
    filters.masterType = object;
    filters.messageType = 2;
    filters.synced = false;

    Message message;
    HashMap<String, DataObject> map = sampleObj.mapForFilters(filters);
    Collection<DataObject> messages = map.values();
    for (DataObject msgObj : messages) {
      try {
        message = (Message)msgObj;

        JSONObject params = auth.defaultPostParamsForServer(version);
        params.put(UUID, message.getUid());
        // A null body or subject is sent as an empty string, so those keys are always present.
        params.put(MESSAGE, (message.getBody() != null ? message.getBody() : ""));
        params.put(SUBJECT, (message.getSubject() != null ? message.getSubject() : ""));
        params.put(RECIPIENT_ID, message.getRecipientUid());
        params.put(TIMESTAMP, DateUtil.dateToISOTZ(message.getTimestamp()));
        // The token is sent as an empty string when the credentials have none.
        params.put("token", action.getCredentials().getAccessToken() != null ? action.getCredentials().getAccessToken() : "");

        // Serialize to JSON
        //
        String post = params.toString();
        JSONObject logged = new JSONObject(post);
        logged.remove("token");
        logSent(TAG, logged.toString());

        // Create the http request object with default parameters
        //
        HttpRequest httpReq = new HttpRequest(url);
        // No request method is set here, so the request is sent with HttpRequest's default method
        // together with the post data.
        auth.defaultRequestParams(httpReq, action, version, true);

        // Set the json data
        //
        httpReq.setPostData(post);

        // Execute
        //
        httpReq.exec();
        try {
          final int code = httpReq.getResponseCode();
          String response = httpReq.getResponseString();
          logReceived(TAG, response);
          // A code other than 200 is neither logged nor failed; the message simply stays unsynced
          // for a later run.
          if (code == 200) {

            // Make response
            //
            JSONObject json;
            Object respObj = JsonUtil.jsoOrJsa(response);
            if (respObj instanceof JSONObject) {
              json = (JSONObject)respObj;
            } else {
              json = new JSONObject();
            }

            // Only the exact value "ok" in the reply's msg field confirms delivery.
            if ("ok".equals(JsonUtil.nullString(json, "msg"))) {
              message.updateSynced(true);
            }
          }
        } catch(Exception ex) {
          Log.e(TAG, Log.currentMethodName(), ex);
          // The return skips success, and every message after this one stays unsynced.
          auth.handleFailure(httpReq, version, action, true);
          return;
        }
      } catch(Exception ex) {
        action.failure(new AppError(ex.getMessage(), ex));
        return;
      }
    }

    // Success
    //
    action.success();
  }
  //endregion

  //region PSN
  public static void getPsnMessages(@NonNull ActionMessageSync action) {
    // Reads one page of type 3 messages. The paging URL left in the action by a previous call is
    // used when present, otherwise the list URL. The Link response header becomes the next page
    // URL.
    final Authority auth = action.getAuthority();
    URL url = action.getNextUrl();
    if (url == null) {
      url = auth.messageStreamPSNListUrl();
    }
    if (url == null) {
      action.failure(new AppError("Invalid url"));
      return;
    }

    DataObject object = action.getObj();
    if (object == null) {
      // Falls back to the currently loaded DataSet when the action has no object.
      object = Model.sharedInstance().getLoadedDataSet();
    }
    if (object == null) {
      action.failure(new AppError("Invalid object"));
      return;
    }

    try {

      // If messages API with code NEED TO APPEND a "/{CODE}/messages" to path
      //
      if (url.toString().endsWith("/streams/")) {
        // The path code is the uid for a DataSet or for an object without a guid, and the guid
        // otherwise. A URL ending in "/streams/" with DataSet uid "abc" becomes
        // ".../streams/abc/messages".
        String code = object instanceof DataSet || TextUtils.isEmpty(object.getGuid()) ? object.getUid() : object.getGuid();
        url = new URL(url.toString() + code +"/messages");
      }

      // Parse the hashtag and remove # if any
      //
      String hashtag = action.getHashTag();
      // A leading "#" is removed, so "#food" is sent as "food"; a null hashtag adds no key.
      if (hashtag != null && hashtag.startsWith("#")) {
        hashtag = hashtag.substring(1);
      }

      // The version is taken from the URL after the path is extended but before the query is
      // added.
      int version = auth.serverVersion(url);

      JSONObject params = auth.defaultPostParamsForServer(version);
      params.put("token", action.getCredentials().getAccessToken());
      if (hashtag != null) {
        params.put(HASHTAGS, hashtag);
      }

      // Append post params to url
      //
      url = UrlUtil.urlWithParams(url, params);

      // Create the object
      //
      HttpRequest httpReq = new HttpRequest(url);
      auth.defaultRequestParams(httpReq, action, version, true);

      // Execute
      //
      httpReq.exec();
      final int code = httpReq.getResponseCode();
      String response = httpReq.getResponseString();
      logReceived(TAG, response);
      if (code == 200) {

        try {

          // Get the Link header
          //
          String link = httpReq.getResponseHeader("Link");
          if (link != null) {
            action.setNextUrl(new URL(link));
          } else {
            action.setNextUrl(null);
          }

          // Make response
          //
          JSONObject json;
          Object respObj = JsonUtil.jsoOrJsa(response);
          if (respObj instanceof JSONObject) {
            json = (JSONObject)respObj;
          } else {
            json = new JSONObject();
          }

          // Update the version
          //
          response = JsonUtil.nullString(json, VERSION);
          if (!TextUtils.isEmpty(response)) {
            // The cursor is stored under type 3, but this method never sends it back.
            Message.setMessagesVersion(object, 3, response);
          }

          // Process all messages from server
          //
          JSONArray messages = JsonUtil.nullJsa(json, MESSAGES);
          if (messages != null) {

            // For each message
            //
            Message message;
            String messageUid;
            final int len = messages.length();
            DataObject sample = Message.helper();
            JSONObject messageJso;
            for (int ii=0; ii<len; ii++) {

              // Get message json
              //
              messageJso = JsonUtil.nullJso(messages, ii);
              if (messageJso == null) { continue; }

              // Get the message id
              //
              messageUid = JsonUtil.nullString(messageJso, UUID);
              if (TextUtils.isEmpty(messageUid)) { continue; }

              // Standard processing : Get or create message
              //
              message = (Message)sample.findByUid(messageUid);
              // New messages are created as type 3 under the object; local messages missing from
              // this page are left untouched, since paging means a single page is not the full
              // list.
              if (message == null) {
                message = Message.createWithMasterType(
                    messageUid,
                    object,
                    3
                );
              }

              // Update the message from json
              //
              updateMessageFromJso(message, messageJso, true);
            }
          }
          action.success();
        } catch (Exception ex) {
          Log.e(TAG, Log.currentMethodName(), ex);
          auth.handleFailure(httpReq, version, action, true);
        }
      } else {
        auth.handleFailure(httpReq, version, action, true);
      }
    } catch(Exception ex) {
      action.failure(new AppError(ex.getMessage(), ex));
    }
  }
  public static void postPsnMessages(@NonNull AuthAction action) {
    // Posts unsynced type 3 messages one request at a time, uploading a cached image first when
    // one exists. A Message given as the object is replaced by its master type, so the filter
    // covers the whole stream it belongs to. Failures are logged per message, and the loop moves
    // on.
    DataObject object = action.getObj();
    if (object == null) {
      object = Model.sharedInstance().getLoadedDataSet();
    }
    if (object instanceof Message) {
      object = object.getMasterType();
    }
    if (object == null) {
      action.failure(new AppError("Invalid object"));
      return;
    }
    DataObject sampleObj = Message.helper();
    FilterSet filters = new FilterSet();
    filters.includeChildren = true;
    filters.masterType = object;
    filters.messageType = 3;
    filters.synced = false;

    // Base url for posting
    //
    final Authority auth = action.getAuthority();
    URL originalUrl = auth.messageStreamPSNListUrl();
    if (originalUrl == null) {
      action.failure(new AppError("Invalid url"));
      return;
    }

    // Post each message
    //
    Message message;
    // listForFilters with SORT_NONE fixes the posting order, which is whatever order that call
    // returns.
    DataObject[] msgs = sampleObj.listForFilters(filters, DataObject.Sort.SORT_NONE);
    for (DataObject msgObj : msgs) {

      message = (Message)msgObj;

      // Skip message with a cached image but no body AND no url
      //
      File cachePath = message.getCachedImagePath();
      // A message with neither a body nor a picture URL is skipped only when it has a cached
      // image; without a cached image it is still posted.
      if (TextUtils.isEmpty(message.getBody()) && TextUtils.isEmpty(message.getPictureUrl())) {
        if (cachePath != null) {
          continue;
        }
      }

      // Upload the image if there is a cached image
      //
      if (cachePath != null) {
        // The upload runs synchronously, and its reply must be 200 with the expected status value,
        // compared ignoring case. Otherwise the message is skipped and stays unsynced, its cached
        // image kept for a later run.
        HttpRequest imgReq = EventbaseSync.uploadImageSync(cachePath, message, null);
        int code = imgReq.getResponseCode();
        String response = imgReq.getResponseString();
        logReceived(TAG, response);
        if (code == 200) {
          try {
            JSONObject json = new JSONObject(response);

            // Parse the response
            //
            String status = JsonUtil.nullString(json, STATUS);
            if (!"succcess".equalsIgnoreCase(status)) {
              throw new Exception("No status");
            }

            // Parse the image
            //
            JSONObject pictureJso = JsonUtil.nullJso(json, PICTURE);
            JSONObject pictureBigJso = JsonUtil.nullJso(json, PICTURE_BIG);
            // The server's picture URLs and sizes are saved before the cached file is deleted, so
            // the message keeps a picture reference once the local copy is gone.
            message.updatePictures(
                JsonUtil.nullString(pictureJso, "url"),
                PointUtil.intFromStrings(JsonUtil.nullString(pictureJso, "width"), JsonUtil.nullString(pictureJso, "height")),
                JsonUtil.nullString(pictureBigJso, "url"),
                PointUtil.intFromStrings(JsonUtil.nullString(pictureBigJso, "width"), JsonUtil.nullString(pictureBigJso, "height")));
            message.deleteCachedImage();
          } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            continue;
          }
        } else {
          continue;
        }
      }

      // Notify image sync progress
      //
      ImageStatus.notify(message, cachePath == null ? 0.5f : 0.9f);

      try {

        // Create the json message
        //
        JSONObject messageJso = new JSONObject();
        messageJso.put(UUID, message.getUid());
        if (message.getParentUid() != null) {
          messageJso.put(PARENT_UID, message.getParentUid());
        }
        messageJso.put(ANONYMOUS, message.isAnonymous());
        messageJso.put(MESSAGE, message.getBody());
        messageJso.put(STREAM_TYPE, STREAM_TYPE_MESSAGE);
        messageJso.put(TIMESTAMP, DateUtil.dateToISOTZ(message.getTimestamp()));
        // The url variable is reused for the big picture; each picture object is added only when
        // its URL is non-empty, and its size only when one is set.
        String url = null;
        String picture = message.getPictureUrl();
        if (!TextUtils.isEmpty(picture)) {
          JSONObject pictureJso = new JSONObject();
          pictureJso.put("url", picture);
          Point size = message.getPictureSize();
          if (size != null) {
            pictureJso.put(WIDTH, size.x);
            pictureJso.put(HEIGHT, size.y);
          }
          messageJso.put(PICTURE, pictureJso);
        }
        url = message.getPictureBigUrl();
        if (!TextUtils.isEmpty(url)) {
          JSONObject pictureBigJso = new JSONObject();
          pictureBigJso.put("url", url);
          Point size = message.getPictureBigSize();
          if (size != null) {
            pictureBigJso.put(WIDTH, size.x);
            pictureBigJso.put(HEIGHT, size.y);
          }
          messageJso.put(PICTURE_BIG, pictureBigJso);
        }

        // ACTUALL POST SENT HERE
        //

        URL postUrl = originalUrl;

        // If messages API with code NEED TO APPEND a "/{CODE}/messages" to path
        //
        if (postUrl.toString().endsWith("/streams/")) {
          // The post path uses the loaded pid, not the uid of the target object: ".../streams/"
          // with pid "p1" becomes ".../streams/p1/messages".
          postUrl = new URL(postUrl.toString() + Model.sharedInstance().getLoadedPid() +"/messages");
        }

        int version = auth.serverVersion(postUrl);

        // Create the post body
        //
        JSONObject params = auth.defaultPostParamsForServer(version);
        // The messages key carries a single JSONObject here, not an array, because each message is
        // its own request.
        params.put(MESSAGES, messageJso);
        params.put("token", action.getCredentials().getAccessToken());

        // Create the object
        //
        HttpRequest httpReq = new HttpRequest(postUrl);
        auth.defaultRequestParams(httpReq, action, version, true);

        // Set the json data
        //
        String postStr = params.toString();
        JSONObject logged = new JSONObject(postStr);
        logged.remove("token");
        logSent(TAG, logged.toString());
        httpReq.setPostData(postStr);

        httpReq.exec();

        // Notify image sync is 100% complete
        //
        ImageStatus.notify(message, 1.0f);

        final int code = httpReq.getResponseCode();
        String response = httpReq.getResponseString();
        logReceived(TAG, response);
        // The message counts as sent only when the reply has a "msg" value and no "error_code". It
        // is then marked synced and a details action is queued to fetch the server's copy. Other
        // codes leave it unsynced with nothing logged.
        if (code == 200 || code == 201) {
          try {
            // Process the response to set the message as sent
            //
            JSONObject json = new JSONObject(response);

            // Check for errors
            //
            String msg = JsonUtil.nullString(json, "msg");
            String error = JsonUtil.nullString(json, "error_code");
            if (msg != null && error == null) {
              message.updateSynced(true);
              message.notifyChanged();

              // Fetch the message details
              //
              new AuthAction(AuthAction.Type.ACTION_MESSAGE_PSN_DETAILS, message).enqueue();

            }
          } catch(Exception ex) {
            Log.e(TAG, Log.currentMethodName() +": "+ message, ex);
            auth.handleFailure(httpReq, version, action, true);
            return;
          }
        }
      } catch(Exception ex) {
        // An exception while building or sending is logged, and the loop goes on to the next
        // message.
        Log.e(TAG, Log.currentMethodName() +": "+ message, ex);
      }
    }

    // Success is reported even if every message failed; failures are only logged, except an
    // unreadable 2xx reply, which goes to handleFailure and ends the action.
    action.success();
  }
  public static void getPsnMessageDetail(@NonNull AuthAction action) {
    // Fetches one type 3 message with its comments, and replaces the local replies with what the
    // server returns. The URL always ends with "/" plus the message uid. A master "s1" and message
    // "m9" on a ".../streams/" URL give ".../streams/s1/messages/m9" before the query is added.
    DataObject object = action.getObj();
    if (!(object instanceof Message)) {
      action.failure(new AppError("Invalid object"));
      return;
    }

    final Authority auth = action.getAuthority();
    URL originalUrl = auth.messageStreamPSNDetailUrl();
    if (originalUrl == null) {
      action.failure(new AppError("Invalid url"));
      return;
    }

    DataObject masterType = object.getMasterType();
    if (masterType == null) {
      // A message without a master type is resolved against the loaded DataSet, and fails only if
      // neither exists.
      masterType = Model.sharedInstance().getLoadedDataSet();
    }
    if (masterType == null) {
      action.failure(new AppError("Missing masterType"));
      return;
    }

    try {

      // If messages API with code NEED TO APPEND a "/{CODE}/messages" to path
      //
      URL url = originalUrl;
      if (url.toString().endsWith("/streams/")) {
        url = new URL(url.toString() + masterType.getUid() +"/messages");
      }

      // Append the object to path BEFORE creation of UrlWithParams
      //
      url = new URL(url.toString() + "/" + object.getUid());

      int version = auth.serverVersion(url);

      JSONObject params = auth.defaultPostParamsForServer(version);
      params.put("token", action.getCredentials().getAccessToken());

      // Append post params to url
      //
      url = UrlUtil.urlWithParams(url, params);

      // Create the object
      //
      HttpRequest httpReq = new HttpRequest(url);
      auth.defaultRequestParams(httpReq, action, version, true);

      // Execute
      //
      httpReq.exec();
      final int code = httpReq.getResponseCode();
      String response = httpReq.getResponseString();
      logReceived(TAG, response);
      if (code == 200) {

        try {

          // Make response
          //
          JSONObject json;
          // Three reply shapes are accepted: a top-level array, whose first element is used; an
          // object holding a "messages" object; or a plain object that is the message itself.
          JSONArray jsa = null;
          Object respObj = JsonUtil.jsoOrJsa(response);
          if (respObj instanceof JSONObject) {
            json = (JSONObject) respObj;
          } else {
            json = new JSONObject();
          }
          JSONObject jso = json;

          // Get the array or the object
          //
          Object nestedObj = JsonUtil.nullObj(json, MESSAGES);
          if (respObj instanceof JSONArray) {
            jsa = (JSONArray)respObj;
            jso = JsonUtil.nullJso(jsa, 0);
          } else if (nestedObj instanceof JSONObject) {
            jso = (JSONObject)nestedObj;
          }

          // Process the message
          //
          DataObject sample = Message.helper();
          Message sender;
          String senderUid = JsonUtil.nullString(jso, UUID);
          // A reply without a top-level uid changes nothing and still reports success.
          if (!TextUtils.isEmpty(senderUid)) {

            // Standard processing : Get or create message
            //
            sender = (Message)sample.findByUid(senderUid);
            if (sender == null) {
              sender = Message.createWithMasterType(
                  senderUid,
                  masterType,
                  3
              );
            }

            // Update the message from json
            //
            updateMessageFromJso(sender, jso, true);

            // Get the list
            //
            HashMap<String, DataObject> listMap = sender.getRepliesMap();

            // Process the comments
            //
            jsa = JsonUtil.nullJsa(jso, COMMENTS);
            // When the reply has no comments array, nothing is removed from the map, so every
            // local reply of this message is deleted.
            if (jsa != null) {
              Message message;
              String messageUid;
              final int len = jsa.length();
              for (int ii=0; ii<len; ii++) {
                // getJSONObject throws for an element that is not an object, and that sends the
                // whole reply to handleFailure partway through the comments.
                jso = jsa.getJSONObject(ii);
                messageUid = JsonUtil.nullString(jso, UUID);
                if (messageUid != null) {
                  message = (Message)sample.findByUid(messageUid);
                  if (message == null) {
                    // New comments are created as type 3 children of the fetched message under the
                    // same master type.
                    message = Message.createWithParent(
                        messageUid,
                        masterType,
                        sender,
                        3
                    );
                  }
                  updateMessageFromJso(message, jso, true);
                  listMap.remove(messageUid);
                }
              }
            }

            // Cull
            //
            Collection<DataObject> list = listMap.values();
            // Replies the server no longer returns are deleted locally.
            for (DataObject reply : list) {
              // This reply is no longer returned by the server
              //
              reply.delete();
            }
          }
          action.success();
        } catch (Exception ex) {
          Log.e(TAG, Log.currentMethodName(), ex);
          auth.handleFailure(httpReq, version, action, true);
        }
      } else {
        auth.handleFailure(httpReq, version, action, true);
      }
    } catch(Exception ex) {
      action.failure(new AppError(ex.getMessage(), ex));
    }
  }
  public static void psnMessageLike(@NonNull AuthAction action) {
    // Pushes like and unlike changes for the type 3 messages that messageUnsyncedLikes returns for
    // the master type. Each one is POSTed when liked by me and DELETEd otherwise. Failures are
    // only logged, and the action always ends in success.
    DataObject object = action.getObj();
    if (!(object instanceof Message)) {
      action.failure(new AppError("Invalid object"));
      return;
    }

    DataObject masterType = object.getMasterType();
    if (masterType == null) {
      masterType = Model.sharedInstance().getLoadedDataSet();
    }
    if (masterType == null) {
      action.failure(new AppError("Missing masterType"));
      return;
    }

    final Authority auth = action.getAuthority();
    URL originalUrl = auth.messageStreamPSNLikeMessageUrl();
    if (originalUrl == null) {
      action.failure(new AppError("Invalid url"));
      return;
    }

    // Get the liked,unsynced list
    //
    DataObject sample = Message.helper();
    // The helper sample is cast to Message so that its query method for unsynced likes can be
    // called.
    DataObject[] messages = ((Message)sample).messageUnsyncedLikes(masterType, 3);

    // For each message
    //
    Message message;
    for (DataObject msgObj : messages) {
      try {
        message = (Message)msgObj;

        URL url = originalUrl;

        // If messages API with code NEED TO APPEND a "/{CODE}/messages" to path
        //
        if (url.toString().endsWith("/streams/")) {
          // The likes path is built only for a "/streams/" base, giving
          // ".../streams/{master}/messages/{message}/likes"; any other base URL is used as it is.
          url = new URL(url.toString() + masterType.getUid() +"/messages/" + msgObj.getUid() + "/likes");
        }

        int version = auth.serverVersion(url);

        JSONObject params = auth.defaultPostParamsForServer(version);
        params.put("token", action.getCredentials().getAccessToken());

        // Append post params to url
        //
        url = UrlUtil.urlWithParams(url, params);

        // Create the object
        //
        HttpRequest httpReq = new HttpRequest(url);
        auth.defaultRequestParams(httpReq, action, version, true);

        // Set the write vs delete method
        //
        httpReq.setRequestMethod(message.isLikedByMe() ? "POST" : "DELETE");

        // Execute
        //
        httpReq.exec();
        final int code = httpReq.getResponseCode();
        String response = httpReq.getResponseString();
        logReceived(TAG, response);
        if (code == 200 || code == 201 || code == 204) {
          try {
            JSONObject json = new JSONObject(response);
            // The current like state is applied again with the second argument true, and the count
            // is taken from the reply only when the reply carries an integer "likes".
            message.setLikedByMe(message.isLikedByMe(), true);
            Integer likes = JsonUtil.nullInteger(json, LIKES);
            if (likes != null) {
              message.updateLikesCount(likes);
            }
          } catch(Exception ex) {
            Log.e(TAG, Log.currentMethodName() +": "+ msgObj);
          }
        } else {
          Log.e(TAG, Log.currentMethodName() +": "+ msgObj);
        }
      } catch(Exception ex) {
        Log.e(TAG, Log.currentMethodName() +": "+ msgObj, ex);
      }
    }
    action.success();
  }
  public static void psnMessageDelete(@NonNull AuthAction action) {
    // Sends DELETE requests for my own type 3 messages under the master type that are stored
    // locally with moderation 4 and flagged synced. Replies 200, 204 and 400 are all taken as
    // done, and the message's moderation is set to 4 with true as the second argument. Other codes
    // and exceptions are only logged, and the action always succeeds.
    DataObject object = action.getObj();
    if (!(object instanceof Message)) {
      action.failure(new AppError("Invalid object"));
      return;
    }

    // An attendee is required because the filter selects only messages whose sender is my
    // attendee.
    DataObject myAttendee = Attendee.myAttendee();
    if (myAttendee == null) {
      action.failure(new AppError("No attendee"));
      return;
    }

    DataObject masterType = ((Message)object).getMasterType();
    if (masterType == null) {
      masterType = Model.sharedInstance().getLoadedDataSet();
    }

    FilterSet filter = new FilterSet();
    filter.masterType = masterType;
    filter.messageType = 3;
    filter.messageModeration = 4;
    filter.synced = true;
    filter.sender = myAttendee;

    // The auth
    //
    final Authority auth = action.getAuthority();
    URL originalUrl = auth.messageStreamPSNMessageDeleteUrl();
    if (originalUrl == null) {
      action.failure(new AppError("Invalid url"));
      return;
    }

    // Get my deleted message list
    //
    DataObject[] messages = object.listForFilters(filter, DataObject.Sort.SORT_NONE);

    // For each message
    //
    Message message;
    for (DataObject msgObj : messages) {
      try {

        URL url = originalUrl;

        // If messages API with code NEED TO APPEND a "/{CODE}/messages" to path
        //
        if (url.toString().endsWith("/streams/")) {
          // For a "/streams/" base the path becomes ".../streams/{master}/messages/{message}"; any
          // other base URL is used unchanged for every message.
          url = new URL(url.toString() + masterType.getUid() +"/messages/" + msgObj.getUid());
        }

        int version = auth.serverVersion(url);

        JSONObject params = auth.defaultPostParamsForServer(version);
        params.put("token", action.getCredentials().getAccessToken());

        // Append post params to url
        //
        url = UrlUtil.urlWithParams(url, params);

        // Create the object
        //
        HttpRequest httpReq = new HttpRequest(url);
        auth.defaultRequestParams(httpReq, action, version, true);

        // Set the delete method
        //
        httpReq.setRequestMethod("DELETE");

        // Execute
        //
        httpReq.exec();
        final int code = httpReq.getResponseCode();
        // The response body is not read here; only the code decides whether the local moderation
        // update runs, and notifyChanged fires only when that update reports a change.
        if (code == 200 || code == 204 || code == 400) {
          try {
            message = (Message)msgObj;
            if (message.updateModeration(4, true)) {
              message.notifyChanged();
            }
          } catch(Exception ex) {
            Log.e(TAG, Log.currentMethodName() +": "+ msgObj, ex);
          }
        } else {
          Log.e(TAG, Log.currentMethodName() +": "+ msgObj +": "+ code);
        }
      } catch(Exception ex) {
        Log.e(TAG, Log.currentMethodName(), ex);
      }
    }
    action.success();
  }
  //endregion

}
