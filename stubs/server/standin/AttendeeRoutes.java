// Stand-in for the app backend's attendee services (profiles, badges, images, matches, leads),
// which can't be had.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The attendee side of the login's users (login.json), from attendee.json (by e-mail: the badge's
 * code, the interests, the profile's data); what the users send is kept in memory.
 * <ul>
 * <li>GET attendee/profile: {first_name, last_name, populated, tags, data: {...}}</li>
 * <li>POST attendee/profile/update {"updates": {data, tags, external_tags, connections, categories},
 * "changelist"?} (JSON, or multipart with it in "json" and a photo in "picture"): {"msg":"ok"}, or
 * {"changelist": base64} when asked. The user's row of the attendee database follows the profile;
 * it is removed while data.profile_visible (a boolean; 1 or 0 sent) is false.</li>
 * <li>GET attendee/matches: [{match: {phrase}, serial, type: "a", sort_order}], the attendees
 * sharing interests (the "tags" data extensions), most shared first</li>
 * <li>POST attendee/badge/activate {code, confirm_only}: {"profile"} with the badge id set (unless
 * confirm_only), 400 for a wrong code; POST attendee/badge/resend_code {email}: the code is sent
 * again (to the outbox), 404 for an e-mail without a badge</li>
 * <li>POST image/upload {file_name, image: base64}: {"status":"succcess", picture, picture_big}
 * (each {url, width, height}; the picture at most 200 pixels); GET image/{name}</li>
 * <li>POST leads/sync {leads: [{uid, ...}]}: {"synced": [uids]}; GET leads: {"leads": [...]}</li>
 * </ul>
 * Every call but image downloads needs a user's token (Authorization: Bearer, or "token" in the
 * query or the body).
 */
final class AttendeeRoutes {

    private static final int PICTURE_SIZE = 200;
    /** Serial of a user's tags data extension, when the attendee database has none */
    private static final int TAGS_SERIAL_BASE = 1000000;

    private final StandInServer mServer;
    private final String mPid;
    /** Attendee-side data by e-mail */
    private final JSONObject mProfiles;
    /** The login's users by e-mail */
    private final Map<String, JSONObject> mUsers = new HashMap<>();
    /** The last row of each user, kept while the user is not in the list */
    private final Map<Integer, JSONObject> mRows = new HashMap<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    /** Codes sent again: {to, code} */
    private final List<JSONObject> mOutbox = new ArrayList<>();
    /** Leads of each user by uid */
    private final Map<String, Map<String, JSONObject>> mLeads = new HashMap<>();

    private AttendeeRoutes(StandInServer server, JSONObject data, JSONObject login) throws JSONException {
        mServer = server;
        mPid = data.getString("pid");
        mProfiles = data.getJSONObject("profiles");
        JSONArray users = login.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            mUsers.put(users.getJSONObject(i).getString("email"), users.getJSONObject(i));
        }
    }

    static void register(StandInServer server) throws IOException, JSONException {
        AttendeeRoutes routes = new AttendeeRoutes(server, new JSONObject(StandInServer.readResource("attendee.json")),
                new JSONObject(StandInServer.readResource("login.json")));
        server.mAttendees = routes;
        server.route("GET", "/attendee/profile", routes::profile);
        server.route("POST", "/attendee/profile/update", routes::update);
        server.route("GET", "/attendee/matches", routes::matches);
        server.route("POST", "/attendee/badge/activate", routes::activateBadge);
        server.route("POST", "/attendee/badge/resend_code", routes::resendCode);
        server.route("POST", "/image/upload", routes::upload);
        server.route("GET", "/image/", routes::image);
        server.route("POST", "/leads/sync", routes::syncLeads);
        server.route("GET", "/leads", routes::leads);
    }

    // ------ Profile ------------------------------------------------------------------------------

    private synchronized void profile(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String email = user(exchange, query, new JSONObject());
        if (email != null) {
            StandInServer.send(exchange, 200, profileOf(email));
        }
    }

    private synchronized void update(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        Map<String, byte[]> parts = StandInServer.parts(exchange);
        JSONObject body = new JSONObject(new String(parts.get("json"), "UTF-8"));
        String email = user(exchange, query, body);
        if (email == null) {
            return;
        }
        JSONObject profile = mProfiles.getJSONObject(email);
        JSONObject data = profile.getJSONObject("data");
        JSONObject updates = body.optJSONObject("updates");
        JSONObject newData = updates == null ? null : updates.optJSONObject("data");
        if (newData != null) {
            for (Iterator<String> it = newData.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = newData.get(key);
                // the flag is a boolean of the profile; the app sends it as 1 or 0
                data.put(key, "profile_visible".equals(key) && value instanceof Number ? ((Number) value).intValue() != 0 : value);
            }
            if (newData.has("first_name") || newData.has("last_name")) {
                profile.put("populated", true);
            }
        }
        if (parts.containsKey("picture")) {
            String[] urls = storeImage(parts.get("picture"));
            data.put("picture_url", urls[0]).put("picture_big_url", urls[1]);
        }
        if (updates != null && (updates.has("tags") || updates.has("external_tags"))) {
            JSONArray tags = updates.has("tags") ? updates.getJSONArray("tags") : profile.getJSONArray("tags");
            JSONArray external = updates.optJSONArray("external_tags");
            for (int i = 0; external != null && i < external.length(); i++) {
                tags.put(external.get(i));
            }
            profile.put("tags", tags);
        }
        if (updates != null && updates.has("connections")) {
            profile.put("connections", updates.get("connections"));
        }
        Object categories = updates == null ? null : updates.opt("categories");
        if (categories instanceof JSONArray && ((JSONArray) categories).length() > 0) {
            profile.put("category", ((JSONArray) categories).get(0));
        } else if (categories instanceof JSONObject && ((JSONObject) categories).length() > 0) {
            profile.put("category", ((JSONObject) categories).keys().next());
        }
        updateRow(email);
        if ("1".equals(body.optString("changelist"))) {
            JSONObject changelist = mServer.changelist("attendee", mPid, 0, true);
            StandInServer.send(exchange, 200, new JSONObject().put("changelist",
                    Base64.getEncoder().encodeToString(changelist.toString().getBytes("UTF-8"))));
        } else {
            StandInServer.send(exchange, 200, new JSONObject().put("msg", "ok"));
        }
    }

    /** The user's profile as GET attendee/profile answers it, null for a user without one */
    synchronized JSONObject profileOrNull(String email) throws JSONException {
        return mProfiles.has(email) && mUsers.containsKey(email) ? profileOf(email) : null;
    }

    /** The profile as the app reads it */
    private JSONObject profileOf(String email) throws JSONException {
        JSONObject user = mUsers.get(email);
        JSONObject profile = mProfiles.getJSONObject(email);
        JSONObject data = profile.getJSONObject("data");
        return new JSONObject().put("first_name", data.optString("first_name", user.optString("first_name")))
                .put("last_name", data.optString("last_name", user.optString("last_name")))
                .put("populated", profile.optBoolean("populated", user.optBoolean("profile_exists")))
                .put("tags", profile.getJSONArray("tags")).put("data", data);
    }

    /** Puts the user's row (and tags) in the attendee database, or removes it while hidden */
    private void updateRow(String email) throws JSONException {
        int serial = mUsers.get(email).getInt("id");
        JSONObject profile = mProfiles.getJSONObject(email);
        JSONObject data = profile.getJSONObject("data");
        Object visible = data.opt("profile_visible");
        JSONObject row = rowsOf("attendee", "serial").get(serial);
        row = row != null ? row : mRows.containsKey(serial) ? mRows.get(serial) : new JSONObject().put("serial", serial);
        if (Integer.valueOf(0).equals(visible) || Boolean.FALSE.equals(visible) || "0".equals(visible)) {
            mRows.put(serial, row);
            mServer.deleteRow("attendee", mPid, "attendee", new JSONObject().put("serial", serial));
            return;
        }
        JSONObject p = profileOf(email);
        row.put("name_first", p.get("first_name")).put("name_last", p.get("last_name"))
                .put("picture_url", data.optString("picture_url", row.optString("picture_url")))
                .put("picture_big_url", data.optString("picture_big_url", row.optString("picture_big_url")));
        if (profile.has("category")) {
            row.put("attendee_category_ref", profile.get("category"));
        }
        mServer.putRow("attendee", mPid, "attendee", row);
        JSONObject tags = tagsRows().get(serial);
        mServer.putRow("attendee", mPid, "data_extensions", new JSONObject()
                .put("serial", tags != null ? tags.getInt("serial") : TAGS_SERIAL_BASE + serial).put("key", "tags")
                .put("serial_ref", serial).put("table_name", "attendee").put("value", profile.getJSONArray("tags").toString()));
    }

    /** The rows of a table of the attendee database by the integer column */
    private Map<Integer, JSONObject> rowsOf(String table, String column) throws JSONException {
        JSONArray changes = mServer.changelist("attendee", mPid, 0, false).getJSONArray("changes");
        Map<Integer, JSONObject> rows = new LinkedHashMap<>();
        for (int i = 0; i < changes.length(); i++) {
            JSONObject row = changes.getJSONObject(i).getJSONObject("row");
            if (table.equals(changes.getJSONObject(i).getString("table"))
                    && (!"data_extensions".equals(table) || "tags".equals(row.optString("key")))) {
                rows.put(row.getInt(column), row);
            }
        }
        return rows;
    }

    /** The attendees' tags data extensions by attendee */
    private Map<Integer, JSONObject> tagsRows() throws JSONException {
        return rowsOf("data_extensions", "serial_ref");
    }

    // ------ Matches ------------------------------------------------------------------------------

    private synchronized void matches(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String email = user(exchange, query, new JSONObject());
        if (email == null) {
            return;
        }
        int me = mUsers.get(email).getInt("id");
        List<String> mine = strings(mProfiles.getJSONObject(email).getJSONArray("tags"));
        Map<Integer, JSONObject> attendees = rowsOf("attendee", "serial");
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<Integer, JSONObject> entry : tagsRows().entrySet()) {
            List<String> common = strings(new JSONArray(entry.getValue().getString("value")));
            common.retainAll(mine);
            if (entry.getKey() != me && attendees.containsKey(entry.getKey()) && !common.isEmpty()) {
                found.add(new JSONObject().put("serial", String.valueOf(entry.getKey())).put("type", "a")
                        .put("count", common.size())
                        .put("match", new JSONObject().put("phrase", "You both like " + String.join(", ", common))));
            }
        }
        found.sort((a, b) -> b.optInt("count") != a.optInt("count") ? b.optInt("count") - a.optInt("count")
                : a.optString("serial").compareTo(b.optString("serial")));
        JSONArray result = new JSONArray();
        for (JSONObject match : found) {
            match.remove("count");
            result.put(match.put("sort_order", result.length()));
        }
        byte[] bytes = result.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    // ------ Badge --------------------------------------------------------------------------------

    private synchronized void activateBadge(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        JSONObject body = json(exchange);
        String email = user(exchange, query, body);
        if (email == null) {
            return;
        }
        JSONObject profile = mProfiles.getJSONObject(email);
        if (!profile.getString("badge_code").equalsIgnoreCase(body.optString("code").trim())) {
            StandInServer.send(exchange, 400, new JSONObject().put("error", "This code does not match your badge"));
            return;
        }
        if (!body.optBoolean("confirm_only")) {
            JSONObject data = profile.getJSONObject("data");
            data.put("badge_id", data.optString("badge_id", "B-" + mUsers.get(email).getInt("id")));
        }
        StandInServer.send(exchange, 200, new JSONObject().put("profile", profileOf(email)));
    }

    private synchronized void resendCode(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        JSONObject body = json(exchange);
        if (user(exchange, query, body) == null) {
            return;
        }
        JSONObject profile = mProfiles.optJSONObject(body.optString("email"));
        if (profile == null) {
            StandInServer.send(exchange, 404, new JSONObject().put("error", "No badge for this e-mail"));
            return;
        }
        mOutbox.add(new JSONObject().put("to", body.getString("email")).put("code", profile.getString("badge_code")));
        StandInServer.send(exchange, 200, new JSONObject().put("msg", "ok"));
    }

    // ------ Images -------------------------------------------------------------------------------

    private synchronized void upload(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        JSONObject body = json(exchange);
        if (user(exchange, query, body) == null) {
            return;
        }
        String[] urls = storeImage(Base64.getDecoder().decode(body.optString("image")));
        if (urls == null) {
            StandInServer.send(exchange, 400, new JSONObject().put("error", "Not an image"));
            return;
        }
        StandInServer.send(exchange, 200, new JSONObject().put("status", "succcess")
                .put("picture", picture(urls[0])).put("picture_big", picture(urls[1])));
    }

    /** Keeps the image and a picture of it at most PICTURE_SIZE; their URLs, or null */
    private String[] storeImage(byte[] bytes) throws IOException {
        BufferedImage big = ImageIO.read(new ByteArrayInputStream(bytes));
        if (big == null) {
            return null;
        }
        double scale = Math.min(1, (double) PICTURE_SIZE / Math.max(big.getWidth(), big.getHeight()));
        int width = Math.max(1, (int) Math.round(big.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(big.getHeight() * scale));
        BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        small.getGraphics().drawImage(big.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
        String name = UUID.randomUUID().toString();
        return new String[]{storePng(name + "-s.png", small), storePng(name + ".png", big)};
    }

    private String storePng(String name, BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        mImages.put(name, out.toByteArray());
        return mServer.url() + "image/" + name;
    }

    private JSONObject picture(String url) throws IOException, JSONException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(mImages.get(url.substring(url.lastIndexOf('/') + 1))));
        return new JSONObject().put("url", url).put("width", image.getWidth()).put("height", image.getHeight());
    }

    private synchronized void image(HttpExchange exchange, String name, Map<String, String> query)
            throws IOException, JSONException {
        byte[] bytes = mImages.get(name);
        if (bytes == null) {
            StandInServer.send(exchange, 404, new JSONObject().put("error", "no such image"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    // ------ Leads --------------------------------------------------------------------------------

    private synchronized void syncLeads(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        JSONObject body = json(exchange);
        String email = user(exchange, query, body);
        if (email == null) {
            return;
        }
        Map<String, JSONObject> leads = mLeads.computeIfAbsent(email, k -> new LinkedHashMap<>());
        JSONArray list = body.optJSONArray("leads");
        JSONArray synced = new JSONArray();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject lead = list.getJSONObject(i);
            if (!lead.optString("uid").isEmpty()) {
                leads.put(lead.getString("uid"), lead);
                synced.put(lead.getString("uid"));
            }
        }
        StandInServer.send(exchange, 200, new JSONObject().put("synced", synced));
    }

    private synchronized void leads(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String email = user(exchange, query, new JSONObject());
        if (email != null) {
            Map<String, JSONObject> leads = mLeads.get(email);
            StandInServer.send(exchange, 200, new JSONObject().put("leads",
                    new JSONArray(leads == null ? new ArrayList<>() : leads.values())));
        }
    }

    // ------ Helpers ------------------------------------------------------------------------------

    /**
     * The e-mail of the user of the request's token (header, query or body) who has an attendee
     * profile, or null after answering 401 (or 404 for a user without one)
     */
    private String user(HttpExchange exchange, Map<String, String> query, JSONObject body)
            throws IOException, JSONException {
        String email = mServer.userOf(exchange, query, body);
        if (email == null) {
            StandInServer.send(exchange, 401, new JSONObject().put("error", "Not logged in"));
            return null;
        }
        if (!mProfiles.has(email) || !mUsers.containsKey(email)) {
            StandInServer.send(exchange, 404, new JSONObject().put("error", "No attendee profile"));
            return null;
        }
        return email;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private static JSONObject json(HttpExchange exchange) throws IOException, JSONException {
        String body = StandInServer.bodyText(exchange).trim();
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }
}
