// Stand-in for the app backend's favourites, notes, meetings and session registration services,
// which can't be had.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The logged-in user's favourites and notes per event (pid), kept here: a sync applies the
 * client's changes that are not older than what is kept, and answers the user's whole list.
 * Meetings come from favorites.json; registrations (at first those of login.json's users) fill
 * each session's seats (favorites.json).
 * Every call needs a token issued at login (401 otherwise).
 * <ul>
 * <li>POST favorites/sync {"pid", "favorites": [{"type", "uid", "degree", "timestamp"}]} -> {"favorites": [...]}</li>
 * <li>POST notes/sync {"pid", "notes": [{"table", "serial", "note", "timestamp"}]} -> {"notes": [...]}</li>
 * <li>GET meetings?pid= -> {"meetings": [...]}</li>
 * <li>POST sessions/register {"session", "cancel"} -> {"registered", "registration_requirement"}
 * (0 when done, 2 when the session is full)</li>
 * <li>GET sessions/seats?session= -> {"seats"}</li>
 * </ul>
 */
final class FavoritesRoutes {

    /** Answer of a registration the session has no seat left for */
    static final int REQUIREMENT_FULL = 2;

    private final StandInServer mServer;
    private final JSONObject mData;
    /** "user/pid" -> "type:uid" -> favourite */
    private final Map<String, Map<String, JSONObject>> mFavorites = new HashMap<>();
    /** "user/pid" -> "table:serial" -> note */
    private final Map<String, Map<String, JSONObject>> mNotes = new HashMap<>();
    /** Session original serial -> registered users */
    private final Map<String, Set<String>> mRegistrations = new HashMap<>();

    private FavoritesRoutes(StandInServer server, JSONObject data) {
        mServer = server;
        mData = data;
    }

    static void register(StandInServer server) throws IOException, JSONException {
        final FavoritesRoutes routes = new FavoritesRoutes(server, new JSONObject(StandInServer.readResource("favorites.json")));
        // The users' registrations the login data lists hold their seats
        JSONArray users = new JSONObject(StandInServer.readResource("login.json")).getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONArray sessions = users.getJSONObject(i).optJSONArray("registered_sessions");
            for (int j = 0; sessions != null && j < sessions.length(); j++) {
                routes.registered(sessions.getString(j)).add(users.getJSONObject(i).getString("email"));
            }
        }
        server.route("POST", "/favorites/sync", (exchange, rest, query) ->
                routes.sync(exchange, query, routes.mFavorites, "favorites", "type", "uid", "degree"));
        server.route("POST", "/notes/sync", (exchange, rest, query) ->
                routes.sync(exchange, query, routes.mNotes, "notes", "table", "serial", "note"));
        server.route("GET", "/meetings", routes::meetings);
        server.route("POST", "/sessions/register", routes::registerForSession);
        server.route("GET", "/sessions/seats", routes::seats);
    }

    /** The request's user, or null after answering 401 */
    private String user(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        String user = mServer.userOf(exchange, query);
        if (user == null) {
            StandInServer.send(exchange, 401, new JSONObject().put("error", "not logged in"));
        }
        return user;
    }

    /**
     * Keeps each posted item (by its two key fields) unless the kept one is newer; an item whose
     * value is 0 or empty is removed. Answers the user's items of the event.
     */
    private void sync(HttpExchange exchange, Map<String, String> query, Map<String, Map<String, JSONObject>> store,
                      String list, String keyA, String keyB, String value) throws IOException, JSONException {
        String user = user(exchange, query);
        if (user == null) {
            return;
        }
        JSONObject body = new JSONObject(StandInServer.bodyText(exchange));
        JSONArray items = body.optJSONArray(list);
        JSONArray result = new JSONArray();
        synchronized (this) {
            String owner = user + "/" + body.optString("pid");
            Map<String, JSONObject> kept = store.get(owner);
            if (kept == null) {
                kept = new LinkedHashMap<>();
                store.put(owner, kept);
            }
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String key = item.opt(keyA) + ":" + item.opt(keyB);
                JSONObject old = kept.get(key);
                if (old != null && old.optString("timestamp").compareTo(item.optString("timestamp")) > 0) {
                    continue;
                }
                Object v = item.opt(value);
                if (v == null || "".equals(v) || Integer.valueOf(0).equals(v)) {
                    kept.remove(key);
                } else {
                    kept.put(key, item);
                }
            }
            for (JSONObject item : kept.values()) {
                result.put(item);
            }
        }
        StandInServer.send(exchange, 200, new JSONObject().put(list, result));
    }

    private void meetings(HttpExchange exchange, String rest, Map<String, String> query) throws IOException, JSONException {
        String user = user(exchange, query);
        if (user != null) {
            JSONArray meetings = mData.getJSONObject("meetings").optJSONArray(user);
            StandInServer.send(exchange, 200, new JSONObject().put("meetings", meetings == null ? new JSONArray() : meetings));
        }
    }

    private void registerForSession(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String user = user(exchange, query);
        if (user == null) {
            return;
        }
        JSONObject body = new JSONObject(StandInServer.bodyText(exchange));
        String session = body.optString("session");
        JSONObject result = new JSONObject();
        synchronized (this) {
            Set<String> registered = registered(session);
            if (body.optBoolean("cancel")) {
                registered.remove(user);
                result.put("registered", false).put("registration_requirement", 0);
            } else if (registered.contains(user) || registered.size() < capacity(session)) {
                registered.add(user);
                result.put("registered", true).put("registration_requirement", 0);
            } else {
                result.put("registered", false).put("registration_requirement", REQUIREMENT_FULL);
            }
        }
        StandInServer.send(exchange, 200, result);
    }

    private void seats(HttpExchange exchange, String rest, Map<String, String> query) throws IOException, JSONException {
        if (user(exchange, query) != null) {
            String session = query.get("session");
            int seats;
            synchronized (this) {
                seats = capacity(session) - registered(session).size();
            }
            StandInServer.send(exchange, 200, new JSONObject().put("seats", seats));
        }
    }

    private Set<String> registered(String session) {
        Set<String> users = mRegistrations.get(session);
        if (users == null) {
            users = new LinkedHashSet<>();
            mRegistrations.put(session, users);
        }
        return users;
    }

    private int capacity(String session) throws JSONException {
        return mData.getJSONObject("seats").optInt(session, mData.getInt("default_seats"));
    }
}
