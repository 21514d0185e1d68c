// Stand-in for the app's own backend (the event API server), which can't be had.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Local HTTP server holding the event databases of event.json and serving their changes as
 * changelists (GET eventbase/{type}/{pid}?revision=n&amp;version=v). Requests are dispatched by a
 * route table of method + path prefix; {@link #route} adds an endpoint.
 */
public class StandInServer {

    /** Handles a request whose path starts with the route's prefix; rest is the path after it. */
    public interface Handler {
        void handle(HttpExchange exchange, String rest, Map<String, String> query) throws Exception;
    }

    private static final class Route {
        final String method;
        final String prefix;
        final Handler handler;

        Route(String method, String prefix, Handler handler) {
            this.method = method;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    /** Last change of one row: an upsert when row is set, else a delete of key. */
    private static final class Change {
        final int revision;
        final String table;
        final JSONObject row;
        final JSONObject key;

        Change(int revision, String table, JSONObject row, JSONObject key) {
            this.revision = revision;
            this.table = table;
            this.row = row;
            this.key = key;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject().put("table", table);
            return row != null ? json.put("op", "upsert").put("row", row)
                    : json.put("op", "delete").put("key", key);
        }
    }

    /** One event database (type and pid): its revision and the last change of each row. */
    private static final class Db {
        int revision;
        final Map<String, Change> changes = new LinkedHashMap<>();
    }

    private final List<Route> mRoutes = new ArrayList<>();
    /** Databases by "type/pid". */
    private final Map<String, Db> mDbs = new HashMap<>();
    /** Primary key columns of the tables not keyed by serial. */
    private final Map<String, List<String>> mKeyColumns = new HashMap<>();
    private String mVersion;
    /** Users by the tokens issued to them at login */
    private final Map<String, String> mTokens = new HashMap<>();
    private HttpServer mHttp;
    /** The attendee services, whose profiles the login's answer carries */
    AttendeeRoutes mAttendees;

    /**
     * Loads event.json, binds 127.0.0.1 on a free port and starts serving.
     */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.load(new JSONObject(readResource("event.json")));
            server.route("GET", "/eventbase/", server::getEventbase);
            EventbriteRoutes.register(server);
            LiveRoutes.register(server);
            FavoritesRoutes.register(server);
            LoginRoutes.register(server);
            SocialRoutes.register(server);
            DetailsRoutes.register(server);
            AttendeeRoutes.register(server);
            ShareRoutes.register(server);
            LinkedInRoutes.register(server);
            StartRoutes.register(server);
            server.mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            FacebookRoutes.register(server);
            server.mHttp.createContext("/", server::dispatch);
            server.mHttp.start();
            // The event names its sign-in service (the flavour's login) as the real event data does: here, this server's route
            server.putRow("schedule", "1001", "kv", new JSONObject().put("key", "API_tradable_bits_login_url")
                    .put("value", server.url() + "tb/sessions/connect"));
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    /** @return the API root, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** Makes the token stand for the user; the login routes call this when they issue one. */
    public synchronized void putToken(String token, String user) {
        mTokens.put(token, user);
    }

    /**
     * The user of the request's token ("Authorization: Bearer {token}", or a "token" query
     * value), or null when there is none or it was not issued.
     */
    public synchronized String userOf(HttpExchange exchange, Map<String, String> query) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : query.get("token");
        return token == null ? null : mTokens.get(token);
    }

    /** As userOf, with the body's "token" when the query has none. */
    public String userOf(HttpExchange exchange, Map<String, String> query, JSONObject body) throws JSONException {
        Map<String, String> withBody = new HashMap<>(query);
        if (!withBody.containsKey("token") && body.has("token")) {
            withBody.put("token", body.getString("token"));
        }
        return userOf(exchange, withBody);
    }

    /** Adds an endpoint: requests with this method whose path starts with prefix go to handler. */
    public void route(String method, String prefix, Handler handler) {
        mRoutes.add(new Route(method, prefix, handler));
    }

    /** Inserts or replaces a row, as a change at the database's next revision. */
    public synchronized void putRow(String type, String pid, String table, JSONObject row) {
        Db db = db(type, pid);
        record(db, new Change(++db.revision, table, row, null));
    }

    /** Deletes the row with the given key columns, as a change at the database's next revision. */
    public synchronized void deleteRow(String type, String pid, String table, JSONObject key) {
        Db db = db(type, pid);
        record(db, new Change(++db.revision, table, null, key));
    }

    private void load(JSONObject data) throws JSONException {
        mVersion = data.getString("version");
        JSONObject keys = data.getJSONObject("keys");
        for (Iterator<String> it = keys.keys(); it.hasNext(); ) {
            String table = it.next();
            JSONArray columns = keys.getJSONArray(table);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < columns.length(); i++) {
                list.add(columns.getString(i));
            }
            mKeyColumns.put(table, list);
        }
        JSONArray dbs = data.getJSONArray("databases");
        for (int i = 0; i < dbs.length(); i++) {
            JSONObject json = dbs.getJSONObject(i);
            Db db = new Db();
            JSONArray changes = json.getJSONArray("changes");
            for (int j = 0; j < changes.length(); j++) {
                JSONObject c = changes.getJSONObject(j);
                Change change = new Change(c.getInt("rev"), c.getString("table"),
                        c.optJSONObject("row"), c.optJSONObject("key"));
                record(db, change);
                db.revision = Math.max(db.revision, change.revision);
            }
            mDbs.put(json.getString("type") + "/" + json.getString("pid"), db);
        }
    }

    private Db db(String type, String pid) {
        Db db = mDbs.get(type + "/" + pid);
        if (db == null) {
            throw new IllegalArgumentException("no database " + type + "/" + pid);
        }
        return db;
    }

    /** Keeps change as the last change of its row (identified by table and key column values). */
    private void record(Db db, Change change) {
        JSONObject values = change.row != null ? change.row : change.key;
        List<String> columns = mKeyColumns.get(change.table);
        StringBuilder id = new StringBuilder(change.table);
        for (String column : columns != null ? columns : Collections.singletonList("serial")) {
            id.append('|').append(values.opt(column));
        }
        db.changes.remove(id.toString());
        db.changes.put(id.toString(), change);
    }

    /** GET eventbase/{type}/{pid}: every change after the client's revision. */
    private void getEventbase(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String revision = query.get("revision");
        int since = revision == null || revision.isEmpty() ? 0 : Integer.parseInt(revision);
        int slash = rest.indexOf('/');
        // a client with nothing yet has no rows to delete
        JSONObject result = slash < 0 ? null : changelist(rest.substring(0, slash), rest.substring(slash + 1), since, since > 0);
        if (result == null) {
            send(exchange, 404, new JSONObject().put("error", "unknown event"));
            return;
        }
        send(exchange, 200, result);
    }

    /**
     * The changelist of a database: every change after revision since, deletes only when asked;
     * null for an unknown database.
     */
    public synchronized JSONObject changelist(String type, String pid, int since, boolean deletes) throws JSONException {
        Db db = mDbs.get(type + "/" + pid);
        if (db == null) {
            return null;
        }
        List<Change> changes = new ArrayList<>(db.changes.values());
        Collections.sort(changes, new Comparator<Change>() {
            @Override
            public int compare(Change a, Change b) {
                return Integer.compare(a.revision, b.revision);
            }
        });
        JSONArray list = new JSONArray();
        for (Change change : changes) {
            if (change.revision > since && (deletes || change.row != null)) {
                list.put(change.toJson());
            }
        }
        return new JSONObject().put("revision", db.revision).put("version", mVersion)
                .put("key", JSONObject.NULL).put("changes", list);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Route route : mRoutes) {
                if (route.method.equals(exchange.getRequestMethod()) && path.startsWith(route.prefix)) {
                    route.handler.handle(exchange, path.substring(route.prefix.length()), form(exchange.getRequestURI().getRawQuery()));
                    return;
                }
            }
            send(exchange, 404, new JSONObject().put("error", "not found"));
        } catch (Exception e) {
            byte[] body = String.valueOf(e).getBytes("UTF-8");
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    /** Writes a JSON response. */
    public static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The fields of URL-encoded text: a query or a form body. */
    static Map<String, String> form(String raw) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                result.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return result;
    }

    /** A resource of this package as UTF-8 text. */
    static String readResource(String name) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing resource " + name);
        }
        return new String(readAll(in), "UTF-8");
    }

    /** A request's body. */
    static byte[] body(HttpExchange exchange) throws IOException {
        return readAll(exchange.getRequestBody());
    }

    /** A request's body as UTF-8 text. */
    static String bodyText(HttpExchange exchange) throws IOException {
        return new String(body(exchange), "UTF-8");
    }

    /**
     * The parts of a multipart body by name; a JSON body is the part "json"
     */
    static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        byte[] body = body(exchange);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = new HashMap<>();
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            parts.put("json", body);
            return parts;
        }
        String text = new String(body, "ISO-8859-1");
        for (String part : text.split(Pattern.quote("--" + type.substring(at + 9).trim()))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headersEnd + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            parts.put(name, content.getBytes("ISO-8859-1"));
        }
        return parts;
    }

    /** Everything left in the stream, which is closed after. */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
