// Stand-in for the app's own backend (which can't be had): its private social network, messages,
// feedback and feeds.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The social network's posts of social.json and those the users post, served to both client
 * generations:
 * <ul>
 * <li>psn/messages[?hashtags&amp;since_message_uuid] (a page, newest first, after that post),
 * psn/messages/{uuid}: {"messages":[...]} with sender_id a number, visible 1, likes as
 * [{name, attendee_id}] and comments as objects. POST psn/messages {"messages":[...]} (or multipart,
 * the array in "messages" and a photo in "picture") posts, or comments with parent_uuid; a uuid
 * posted again is a 409. POST/DELETE psn/messages/{uuid}/likes/ likes/unlikes (409 when it already
 * is so); DELETE psn/messages with the uuid as body deletes one's own post.</li>
 * <li>psn/streams/{code}/messages[/{uuid}[/likes]]: the same posts with sender_id a string, likes as
 * uids and comments as a count (the detail lists them); a page of the list links the next in its
 * Link header. POST with "messages" a single message answers {"msg":"ok"}.</li>
 * <li>messages/sync, messages/stream: the user's direct (or a stream's) messages after "version",
 * taking those posted; messages/email keeps each e-mail ({"msg":"ok"}).</li>
 * <li>feedback keeps the answers ({"msg":"ok"}); feeds/{name} gives a feed; psn/images/{file} a photo.</li>
 * </ul>
 * Every call but feeds and images needs a user's token (Authorization: Bearer, or "token" in the
 * query or the body).
 */
final class SocialRoutes {

    private final StandInServer mServer;
    private final int mPageSize;
    private final String mStream;
    /** Posts, newest first; a post's comments are in its "comments" */
    private final List<JSONObject> mPosts = new ArrayList<>();
    /** Direct and stream messages in the order they came, each with its "seq" */
    private final List<JSONObject> mMessages = new ArrayList<>();
    private final List<JSONObject> mEmails = new ArrayList<>();
    private final List<JSONObject> mFeedback = new ArrayList<>();
    private final JSONObject mFeeds;
    private final Map<String, byte[]> mImages = new HashMap<>();
    /** The users' attendee serials by e-mail (the login's accounts) */
    private final Map<String, Integer> mUserIds = new HashMap<>();
    /** Attendee names by serial, from the event's attendee database */
    private final Map<Integer, String> mNames = new HashMap<>();

    private SocialRoutes(StandInServer server, JSONObject data) throws JSONException {
        mServer = server;
        mPageSize = data.getInt("page_size");
        mStream = data.getString("stream");
        mFeeds = data.getJSONObject("feeds");
        JSONArray posts = data.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            mPosts.add(posts.getJSONObject(i));
        }
        sortPosts();
        JSONArray messages = data.getJSONArray("direct_messages");
        for (int i = 0; i < messages.length(); i++) {
            mMessages.add(messages.getJSONObject(i).put("seq", i + 1));
        }
        JSONArray changes = server.changelist("attendee", mStream, 0, false).getJSONArray("changes");
        for (int i = 0; i < changes.length(); i++) {
            JSONObject row = changes.getJSONObject(i).optJSONObject("row");
            if ("attendee".equals(changes.getJSONObject(i).getString("table")) && row != null) {
                mNames.put(row.getInt("serial"), (row.optString("name_first") + " " + row.optString("name_last")).trim());
            }
        }
    }

    static void register(StandInServer server) throws IOException, JSONException {
        SocialRoutes routes = new SocialRoutes(server, new JSONObject(StandInServer.readResource("social.json")));
        server.route("GET", "/psn/images/", routes::image);
        server.route("GET", "/feeds/", routes::feed);
        for (String method : new String[]{"GET", "POST", "DELETE"}) {
            server.route(method, "/psn/messages", routes::psn);
            server.route(method, "/psn/streams/", routes::streams);
            server.route(method, "/messages/", routes::messages);
        }
        server.route("POST", "/feedback", routes::feedback);
    }

    // ------ Requests ------------------------------------------------------------------------ //

    /** A JSON body as an object; an empty or other body gives an empty object */
    private static JSONObject json(byte[] body) {
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The attendee serial of the user of the request's token (the header's, the query's or the
     * body's), null for none or an unknown one
     */
    private Integer user(HttpExchange exchange, Map<String, String> query, JSONObject body) throws IOException, JSONException {
        String email = mServer.userOf(exchange, query, body);
        if (email != null && mUserIds.isEmpty()) {
            JSONArray users = new JSONObject(StandInServer.readResource("login.json")).getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                mUserIds.put(users.getJSONObject(i).getString("email"), users.getJSONObject(i).getInt("id"));
            }
        }
        return email == null ? null : mUserIds.get(email);
    }

    private static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
        StandInServer.send(exchange, code, body);
    }

    private static void error(HttpExchange exchange, int code, String error) throws IOException, JSONException {
        send(exchange, code, new JSONObject().put("error", error));
    }

    // ------ Posts --------------------------------------------------------------------------- //

    private static Instant instant(String iso) {
        try {
            return Instant.parse(iso);
        } catch (RuntimeException e) {
            try {
                return OffsetDateTime.parse(iso, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]XX")).toInstant();
            } catch (RuntimeException e2) {
                return Instant.EPOCH;
            }
        }
    }

    private void sortPosts() {
        mPosts.sort((a, b) -> instant(b.optString("timestamp")).compareTo(instant(a.optString("timestamp"))));
    }

    private JSONObject post(String uuid) {
        for (JSONObject post : mPosts) {
            if (post.optString("uuid").equals(uuid)) {
                return post;
            }
        }
        return null;
    }

    private boolean exists(String uuid) throws JSONException {
        for (JSONObject post : mPosts) {
            if (post.getString("uuid").equals(uuid)) {
                return true;
            }
            JSONArray comments = post.getJSONArray("comments");
            for (int i = 0; i < comments.length(); i++) {
                if (comments.getJSONObject(i).getString("uuid").equals(uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasTag(JSONObject post, String tag) {
        if (tag == null || tag.isEmpty()) {
            return true;
        }
        String wanted = tag.startsWith("#") ? tag.substring(1) : tag;
        JSONArray tags = post.optJSONArray("hashtags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            if (tags.optString(i).replaceFirst("^#", "").equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** The posts of the tag, newest first */
    private List<JSONObject> posts(String tag) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject post : mPosts) {
            if (hasTag(post, tag)) {
                result.add(post);
            }
        }
        return result;
    }

    /**
     * Keeps a message the user posted: a post, or a comment on the post of its parent_uuid; the
     * tags are those of its text
     */
    private JSONObject store(int user, JSONObject message, String pictureUrl, int[] size) throws JSONException {
        JSONObject stored = new JSONObject().put("uuid", message.getString("uuid")).put("sender_id", user)
                .put("timestamp", message.optString("timestamp", Instant.now().toString()))
                .put("message", message.optString("message")).put("anonymous", message.optBoolean("anonymous"));
        String parent = message.optString("parent_uuid", null);
        if (parent != null && !parent.isEmpty()) {
            JSONObject post = post(parent);
            if (post == null) {
                return null;
            }
            post.getJSONArray("comments").put(stored);
            return stored;
        }
        JSONArray tags = new JSONArray();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#(\\w+)").matcher(stored.getString("message"));
        while (matcher.find()) {
            tags.put(matcher.group(1));
        }
        stored.put("hashtags", tags).put("likes", new JSONArray()).put("comments", new JSONArray());
        if (pictureUrl != null) {
            JSONObject picture = new JSONObject().put("url", pictureUrl).put("width", size[0]).put("height", size[1]);
            stored.put("picture", picture).put("picture_big", picture);
        } else {
            for (String key : new String[]{"picture", "picture_big"}) {
                if (message.optJSONObject(key) != null) {
                    stored.put(key, message.getJSONObject(key));
                }
            }
        }
        mPosts.add(stored);
        sortPosts();
        return stored;
    }

    /** Likes or unlikes; false when it already was so */
    private static boolean like(JSONObject post, int user, boolean like) throws JSONException {
        JSONArray likes = post.getJSONArray("likes");
        for (int i = 0; i < likes.length(); i++) {
            if (likes.getInt(i) == user) {
                if (like) {
                    return false;
                }
                likes.remove(i);
                return true;
            }
        }
        if (like) {
            likes.put(user);
        }
        return like;
    }

    /** A post or comment as the app's own client reads it */
    private JSONObject azimovJson(JSONObject post, boolean comment) throws JSONException {
        JSONObject json = new JSONObject().put("uuid", post.getString("uuid")).put("sender_id", post.getInt("sender_id"))
                .put("timestamp", post.getString("timestamp")).put("message", post.optString("message"))
                .put("visible", 1);
        if (comment) {
            return json.put("anonymous", post.optBoolean("anonymous") ? 1 : 0).put("status", "allowed");
        }
        JSONArray likes = new JSONArray();
        JSONArray likers = post.getJSONArray("likes");
        for (int i = 0; i < likers.length(); i++) {
            likes.put(new JSONObject().put("attendee_id", likers.getInt(i)).put("name", mNames.get(likers.getInt(i))));
        }
        JSONArray comments = new JSONArray();
        JSONArray stored = post.getJSONArray("comments");
        for (int i = 0; i < stored.length(); i++) {
            comments.put(azimovJson(stored.getJSONObject(i), true));
        }
        json.put("anonymous", post.optBoolean("anonymous") ? 1 : 0).put("hashtags", post.getJSONArray("hashtags"))
                .put("likes", likes).put("comments", comments);
        for (String key : new String[]{"picture", "picture_big"}) {
            if (post.has(key)) {
                json.put(key, post.getJSONObject(key));
            }
        }
        return json;
    }

    /** A post or comment as the core client reads it; a detail lists the comments */
    private static JSONObject coreJson(JSONObject post, String parent, boolean detail) throws JSONException {
        JSONObject json = new JSONObject().put("uuid", post.getString("uuid"))
                .put("sender_id", String.valueOf(post.getInt("sender_id"))).put("timestamp", post.getString("timestamp"))
                .put("message", post.optString("message")).put("visible", true).put("status", "allowed")
                .put("anonymous", post.optBoolean("anonymous"));
        if (parent != null) {
            return json.put("parent_uuid", parent);
        }
        JSONArray likes = new JSONArray();
        JSONArray likers = post.getJSONArray("likes");
        for (int i = 0; i < likers.length(); i++) {
            likes.put(String.valueOf(likers.getInt(i)));
        }
        json.put("hashtags", post.getJSONArray("hashtags")).put("likes", likes);
        for (String key : new String[]{"picture", "picture_big"}) {
            if (post.has(key)) {
                json.put(key, post.getJSONObject(key));
            }
        }
        JSONArray comments = post.getJSONArray("comments");
        if (!detail) {
            return json.put("comments", comments.length());
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < comments.length(); i++) {
            list.put(coreJson(comments.getJSONObject(i), post.getString("uuid"), false));
        }
        return json.put("comments", list);
    }

    // ------ psn/messages (the app's client) -------------------------------------------------- //

    private void psn(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        Map<String, byte[]> parts = StandInServer.parts(exchange);
        boolean isMultipart = !parts.containsKey("json");
        JSONObject body = isMultipart ? new JSONObject() : json(parts.get("json"));
        Integer user = user(exchange, query, body);
        if (user == null) {
            error(exchange, 401, "invalid token");
            return;
        }
        String method = exchange.getRequestMethod();
        String[] path = rest.replaceAll("^/+|/+$", "").split("/+");
        String uuid = path[0].isEmpty() ? null : path[0];
        boolean likes = path.length > 1 && path[1].equals("likes");
        synchronized (this) {
            if (method.equals("GET")) {
                JSONArray page = new JSONArray();
                if (uuid != null) {
                    JSONObject post = post(uuid);
                    if (post == null) {
                        error(exchange, 404, "no such message");
                        return;
                    }
                    page.put(azimovJson(post, false));
                } else {
                    List<JSONObject> posts = posts(query.get("hashtags"));
                    int start = 0;
                    String since = query.get("since_message_uuid");
                    for (int i = 0; since != null && i < posts.size(); i++) {
                        if (posts.get(i).getString("uuid").equals(since)) {
                            start = i + 1;
                        }
                    }
                    for (int i = start; i < Math.min(posts.size(), start + mPageSize); i++) {
                        page.put(azimovJson(posts.get(i), false));
                    }
                }
                send(exchange, 200, new JSONObject().put("messages", page));
            } else if (method.equals("POST") && likes || method.equals("DELETE") && likes) {
                JSONObject post = post(uuid);
                if (post == null) {
                    error(exchange, 404, "no such message");
                } else if (!like(post, user, method.equals("POST"))) {
                    error(exchange, 409, "already so");
                } else {
                    send(exchange, 200, new JSONObject().put("likes", post.getJSONArray("likes").length()));
                }
            } else if (method.equals("POST")) {
                JSONArray messages = isMultipart ? new JSONArray(new String(parts.getOrDefault("messages",
                        "[]".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)) : body.optJSONArray("messages");
                String pictureUrl = null;
                int[] size = new int[2];
                if (parts.containsKey("picture")) {
                    byte[] jpeg = parts.get("picture");
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
                    String name = UUID.randomUUID() + ".jpg";
                    mImages.put(name, jpeg);
                    pictureUrl = mServer.url() + "psn/images/" + name;
                    size = image == null ? size : new int[]{image.getWidth(), image.getHeight()};
                }
                JSONArray stored = new JSONArray();
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if (exists(message.getString("uuid"))) {
                        error(exchange, 409, "already posted");
                        return;
                    }
                    JSONObject post = store(user, message, pictureUrl, size);
                    if (post == null) {
                        error(exchange, 404, "no such message");
                        return;
                    }
                    stored.put(azimovJson(post, !post.has("likes")));
                }
                send(exchange, 200, new JSONObject().put("messages", stored));
            } else {
                // the uuid is the body; the path may name another post
                String target = new String(parts.get("json"), StandardCharsets.UTF_8).trim();
                JSONObject post = post(target.isEmpty() ? uuid : target);
                if (post == null) {
                    error(exchange, 404, "no such message");
                } else if (post.getInt("sender_id") != user) {
                    error(exchange, 403, "not your message");
                } else {
                    mPosts.remove(post);
                    send(exchange, 200, new JSONObject().put("deleted", post.getString("uuid")));
                }
            }
        }
    }

    // ------ psn/streams (the core client) ---------------------------------------------------- //

    private void streams(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        JSONObject body = json(StandInServer.body(exchange));
        Integer user = user(exchange, query, body);
        if (user == null) {
            error(exchange, 401, "invalid token");
            return;
        }
        // {code}/messages[/{uid}[/likes]]
        String[] path = rest.split("/");
        if (path.length < 2 || !path[0].equals(mStream) || !path[1].equals("messages")) {
            error(exchange, 404, "no such stream");
            return;
        }
        String uid = path.length > 2 ? path[2] : null;
        boolean likes = path.length > 3 && path[3].equals("likes");
        String method = exchange.getRequestMethod();
        synchronized (this) {
            JSONObject post = uid == null ? null : post(uid);
            if (uid != null && post == null) {
                error(exchange, 404, "no such message");
            } else if (likes) {
                like(post, user, !method.equals("DELETE"));
                send(exchange, 200, new JSONObject().put("likes", post.getJSONArray("likes").length()));
            } else if (method.equals("DELETE")) {
                if (post.getInt("sender_id") != user) {
                    error(exchange, 400, "not your message");
                } else {
                    mPosts.remove(post);
                    send(exchange, 200, new JSONObject().put("msg", "ok"));
                }
            } else if (uid != null) {
                send(exchange, 200, coreJson(post, null, true));
            } else if (method.equals("POST")) {
                JSONObject message = body.getJSONObject("messages");
                if (!exists(message.getString("uuid")) && store(user, message, null, null) == null) {
                    error(exchange, 404, "no such message");
                } else {
                    send(exchange, 200, new JSONObject().put("msg", "ok"));
                }
            } else {
                List<JSONObject> posts = posts(query.get("hashtags"));
                int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * mPageSize; i < Math.min(posts.size(), page * mPageSize); i++) {
                    list.put(coreJson(posts.get(i), null, false));
                }
                if (page * mPageSize < posts.size()) {
                    String tag = query.get("hashtags");
                    exchange.getResponseHeaders().set("Link", mServer.url() + "psn/streams/" + mStream
                            + "/messages?page=" + (page + 1) + (tag == null ? "" : "&hashtags=" + tag));
                }
                send(exchange, 200, new JSONObject().put("version", String.valueOf(mPosts.size())).put("messages", list));
            }
        }
    }

    // ------ messages ------------------------------------------------------------------------ //

    private void messages(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        JSONObject body = json(StandInServer.body(exchange));
        if (exchange.getRequestMethod().equals("GET")) {
            for (Map.Entry<String, String> param : query.entrySet()) {
                body.put(param.getKey(), param.getValue());
            }
        }
        Integer user = user(exchange, query, body);
        if (user == null) {
            error(exchange, 401, "invalid token");
            return;
        }
        synchronized (this) {
            if (rest.equals("email")) {
                mEmails.add(new JSONObject(body.toString()).put("sender_id", user).put("token", JSONObject.NULL));
                send(exchange, 200, new JSONObject().put("msg", "ok"));
                return;
            }
            boolean stream = rest.equals("stream");
            if (!stream && !rest.equals("sync")) {
                error(exchange, 404, "not found");
                return;
            }
            String streamId = body.optString("stream_id", null);
            Object posted = body.opt("messages");
            JSONArray messages = posted instanceof JSONArray ? (JSONArray) posted
                    : posted instanceof String ? new JSONArray((String) posted) : new JSONArray();
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                JSONObject stored = new JSONObject(message.toString()).put("sender_id", user).put("seq", mMessages.size() + 1);
                if (stream) {
                    stored.put("stream_id", streamId);
                }
                mMessages.add(stored);
            }
            int version = stream ? 0 : Integer.parseInt(body.optString("version", "0").isEmpty() ? "0" : body.optString("version", "0"));
            JSONArray result = new JSONArray();
            for (JSONObject message : mMessages) {
                boolean mine = stream ? String.valueOf(streamId).equals(message.optString("stream_id", null))
                        : !message.has("stream_id") && (message.getInt("sender_id") == user
                        || String.valueOf(user).equals(message.optString("recipient_id")));
                if (mine && message.getInt("seq") > version) {
                    JSONObject json = new JSONObject(message.toString());
                    json.remove("seq");
                    json.remove("stream_id");
                    result.put(json.put("sender_id", String.valueOf(message.getInt("sender_id"))));
                }
            }
            send(exchange, 200, new JSONObject().put("version", String.valueOf(mMessages.size())).put("messages", result));
        }
    }

    // ------ feedback, feeds, images ----------------------------------------------------------- //

    private void feedback(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        JSONObject body = json(StandInServer.body(exchange));
        Integer user = user(exchange, query, body);
        if (user == null) {
            error(exchange, 401, "invalid token");
            return;
        }
        JSONArray answers = body.optJSONArray("answers");
        synchronized (this) {
            for (int i = 0; answers != null && i < answers.length(); i++) {
                mFeedback.add(answers.getJSONObject(i).put("user", user));
            }
        }
        send(exchange, 200, new JSONObject().put("msg", "ok"));
    }

    private void feed(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        String feed = mFeeds.optString(rest, null);
        if (feed == null) {
            error(exchange, 404, "no such feed");
            return;
        }
        send(exchange, 200, new JSONObject(feed));
    }

    private void image(HttpExchange exchange, String rest, Map<String, String> query) throws IOException {
        byte[] image;
        synchronized (this) {
            image = mImages.get(rest);
        }
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, image.length);
        OutputStream out = exchange.getResponseBody();
        out.write(image);
        out.close();
    }
}
