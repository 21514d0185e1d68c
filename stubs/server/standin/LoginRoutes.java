// Stand-in for the app backend's login services and for the Tradable Bits sign-in service the
// flavour posts to, which can't be had.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts of login.json (users, Tradable Bits accounts; also data set categories and documents); accounts made here
 * and the tokens issued are kept in memory. A login answers
 * {"token", "refresh_token", "expires_in", "user": {..., "profile"}} (the attendee profile as
 * AttendeeRoutes' profile route sends it); a user's "token_seconds" is the life of
 * the tokens its logins give (a refreshed token lives an hour). Bodies are JSON or form fields.
 * <ul>
 * <li>POST auth/login {username, password} -> login, 401 for a wrong password</li>
 * <li>POST auth/sso/tb {external_user_id, external_token} -> login of a live Tradable Bits session</li>
 * <li>POST auth/refresh {refresh_token} -> {token, refresh_token, expires_in}, 401 when unknown</li>
 * <li>GET auth/web?redirect_uri= -> login page; POST auth/web (form) -> 302 to redirect_uri?code=</li>
 * <li>POST auth/token {code} -> login for a code of the login page, once</li>
 * <li>POST auth/forgot-password {email}, POST auth/account {first_name, last_name, email, password}</li>
 * <li>GET user/event-context, GET user/registered-sessions (Bearer token) -> 401 once it expired</li>
 * <li>GET datasets?category= -> {"datasets": [{pid, name}]}; GET documents/{name} -> the document's bytes</li>
 * <li>POST tb/sessions/connect (form: api_key, api_secret, network=email with email and password, or
 * network=facebook with the access_token of the account's Facebook login) ->
 * {account_id, session_uid, expiration_timestamp} or {"error"}</li>
 * <li>GET account/password, GET account/signup -> account help pages</li>
 * </ul>
 */
final class LoginRoutes {

    private static final long REFRESHED_TOKEN_SECONDS = 3600;

    private final StandInServer mServer;
    private final JSONObject mData;
    /** Accounts by e-mail */
    private final Map<String, JSONObject> mUsers = new HashMap<>();
    /** Expiry (ms) of the access tokens issued */
    private final Map<String, Long> mExpiries = new HashMap<>();
    /** User (e-mail) by refresh token, by code of the login page, by Tradable Bits session */
    private final Map<String, String> mRefreshTokens = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, String> mTbSessions = new HashMap<>();
    /** E-mails a password reset was asked for */
    private final Map<String, Long> mResets = new HashMap<>();

    private LoginRoutes(StandInServer server, JSONObject data) throws JSONException {
        mServer = server;
        mData = data;
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            mUsers.put(users.getJSONObject(i).getString("email"), users.getJSONObject(i));
        }
    }

    static void register(StandInServer server) throws IOException, JSONException {
        LoginRoutes routes = new LoginRoutes(server, new JSONObject(StandInServer.readResource("login.json")));
        server.route("POST", "/auth/login", routes::login);
        server.route("POST", "/auth/sso/", routes::sso);
        server.route("POST", "/auth/refresh", routes::refresh);
        server.route("GET", "/auth/web", routes::webPage);
        server.route("POST", "/auth/web", routes::webLogin);
        server.route("POST", "/auth/token", routes::token);
        server.route("POST", "/auth/forgot-password", routes::forgotPassword);
        server.route("POST", "/auth/account", routes::createAccount);
        server.route("GET", "/user/event-context", routes::eventContext);
        server.route("GET", "/user/registered-sessions", routes::registeredSessions);
        server.route("GET", "/datasets", routes::datasets);
        server.route("GET", "/documents/", routes::document);
        server.route("POST", "/tb/sessions/connect", routes::tbConnect);
        server.route("GET", "/account/", routes::accountPage);
    }

    private synchronized void login(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        Map<String, String> body = params(exchange);
        JSONObject user = mUsers.get(String.valueOf(body.get("username")));
        if (user == null || !user.getString("password").equals(body.get("password"))) {
            StandInServer.send(exchange, 401, new JSONObject().put("error", "Invalid username or password"));
            return;
        }
        StandInServer.send(exchange, 200, issueLogin(user));
    }

    /** Logs in the user of a live session of the sign-in service named by the path (only "tb") */
    private synchronized void sso(HttpExchange exchange, String prefix, Map<String, String> query)
            throws IOException, JSONException {
        Map<String, String> body = params(exchange);
        String email = "tb".equals(prefix) ? mTbSessions.get(body.get("external_token")) : null;
        JSONObject account = email == null ? null : tbAccount("email", email);
        if (account == null || !account.getString("account_id").equals(body.get("external_user_id"))) {
            StandInServer.send(exchange, 401, new JSONObject().put("error", "Unknown external session"));
            return;
        }
        StandInServer.send(exchange, 200, issueLogin(mUsers.get(email)));
    }

    private synchronized void refresh(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String email = mRefreshTokens.remove(params(exchange).get("refresh_token"));
        if (email == null) {
            StandInServer.send(exchange, 401, new JSONObject().put("error", "Unknown refresh token"));
            return;
        }
        JSONObject tokens = issueTokens(email, REFRESHED_TOKEN_SECONDS);
        StandInServer.send(exchange, 200, tokens);
    }

    private void webPage(HttpExchange exchange, String rest, Map<String, String> query) throws IOException {
        sendHtml(exchange, 200, loginForm(query.get("redirect_uri"), null));
    }

    /** The login page's form: right credentials go back to redirect_uri with a one-time code */
    private synchronized void webLogin(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        Map<String, String> form = params(exchange);
        String redirect = form.get("redirect_uri");
        JSONObject user = mUsers.get(String.valueOf(form.get("email")));
        if (redirect == null || user == null || !user.getString("password").equals(form.get("password"))) {
            sendHtml(exchange, 200, loginForm(redirect, "Invalid e-mail or password"));
            return;
        }
        String code = UUID.randomUUID().toString();
        mCodes.put(code, user.getString("email"));
        exchange.getResponseHeaders().set("Location",
                redirect + (redirect.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, "UTF-8"));
        exchange.sendResponseHeaders(302, -1);
    }

    private synchronized void token(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String email = mCodes.remove(params(exchange).get("code"));
        if (email == null) {
            StandInServer.send(exchange, 400, new JSONObject().put("error", "Unknown code"));
            return;
        }
        StandInServer.send(exchange, 200, issueLogin(mUsers.get(email)));
    }

    private synchronized void forgotPassword(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String email = params(exchange).get("email");
        if (!mUsers.containsKey(email)) {
            StandInServer.send(exchange, 404, new JSONObject().put("error", "No account for this e-mail"));
            return;
        }
        mResets.put(email, System.currentTimeMillis());
        StandInServer.send(exchange, 200, new JSONObject().put("msg", "ok"));
    }

    private synchronized void createAccount(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        Map<String, String> body = params(exchange);
        String email = body.get("email");
        String password = body.get("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            StandInServer.send(exchange, 400, new JSONObject().put("error", "E-mail and password are needed"));
        } else if (mUsers.containsKey(email)) {
            StandInServer.send(exchange, 409, new JSONObject().put("error", "An account with this e-mail exists"));
        } else {
            JSONObject user = new JSONObject().put("email", email).put("password", password)
                    .put("id", 1000 + mUsers.size()).put("first_name", body.get("first_name"))
                    .put("last_name", body.get("last_name")).put("permissions", new JSONObject())
                    .put("roles", new JSONArray());
            mUsers.put(email, user);
            StandInServer.send(exchange, 200, new JSONObject().put("msg", "ok"));
        }
    }

    private void eventContext(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        JSONObject user = authorized(exchange, query);
        if (user != null) {
            StandInServer.send(exchange, 200, new JSONObject().put("user_id", user.getLong("id"))
                    .put("roles", user.optJSONArray("roles"))
                    .put("registered_sessions", user.optJSONArray("registered_sessions")));
        }
    }

    private void registeredSessions(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        JSONObject user = authorized(exchange, query);
        if (user != null) {
            JSONArray sessions = user.optJSONArray("registered_sessions");
            byte[] bytes = (sessions == null ? new JSONArray() : sessions).toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private void datasets(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        JSONArray list = mData.getJSONObject("dataset_categories").optJSONArray(String.valueOf(query.get("category")));
        if (list == null) {
            StandInServer.send(exchange, 404, new JSONObject().put("error", "unknown category"));
        } else {
            StandInServer.send(exchange, 200, new JSONObject().put("datasets", list));
        }
    }

    private void document(HttpExchange exchange, String name, Map<String, String> query) throws IOException, JSONException {
        String text = mData.getJSONObject("documents").optString(name, null);
        if (text == null) {
            StandInServer.send(exchange, 404, new JSONObject().put("error", "no such document"));
            return;
        }
        byte[] bytes = text.getBytes("ISO-8859-1");
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** The sign-in service: checks the app's key and the account's e-mail and password, or its Facebook token */
    private synchronized void tbConnect(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        Map<String, String> form = params(exchange);
        JSONObject tb = mData.getJSONObject("tradable_bits");
        if (!tb.getString("api_key").equals(form.get("api_key")) || !tb.getString("api_secret").equals(form.get("api_secret"))) {
            StandInServer.send(exchange, 403, new JSONObject().put("error", "Invalid API key"));
            return;
        }
        boolean facebook = "facebook".equals(form.get("network"));
        if (!facebook && !"email".equals(form.get("network"))) {
            StandInServer.send(exchange, 400, new JSONObject().put("errors",
                    new JSONArray().put("Network not available: " + form.get("network"))));
            return;
        }
        JSONObject account = facebook ? tbAccount("facebook_token", String.valueOf(form.get("access_token")))
                : tbAccount("email", String.valueOf(form.get("email")));
        if (account == null || !facebook && !account.getString("password").equals(form.get("password"))) {
            StandInServer.send(exchange, 200, new JSONObject().put("error",
                    facebook ? "Unknown Facebook account" : "Invalid email or password"));
            return;
        }
        String session = UUID.randomUUID().toString();
        mTbSessions.put(session, account.getString("email"));
        StandInServer.send(exchange, 200, new JSONObject().put("account_id", account.getString("account_id"))
                .put("session_uid", session)
                .put("expiration_timestamp", System.currentTimeMillis() / 1000 + 86400));
    }

    private void accountPage(HttpExchange exchange, String page, Map<String, String> query) throws IOException {
        if ("password".equals(page)) {
            sendHtml(exchange, 200, "<html><body><form method=\"post\" action=\"/auth/forgot-password\">"
                    + "<input name=\"email\" type=\"email\"><button>Reset password</button></form></body></html>");
        } else if ("signup".equals(page)) {
            sendHtml(exchange, 200, "<html><body><form method=\"post\" action=\"/auth/account\">"
                    + "<input name=\"first_name\"><input name=\"last_name\"><input name=\"email\" type=\"email\">"
                    + "<input name=\"password\" type=\"password\"><button>Sign up</button></form></body></html>");
        } else {
            sendHtml(exchange, 404, "<html><body>Not found</body></html>");
        }
    }

    // ------ Helpers ------------------------------------------------------------------------------

    /** The user of a live (unexpired) access token, or null after answering 401 */
    private synchronized JSONObject authorized(HttpExchange exchange, Map<String, String> query)
            throws IOException, JSONException {
        String email = mServer.userOf(exchange, query);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : query.get("token");
        Long expiry = token == null ? null : mExpiries.get(token);
        if (email == null || expiry == null || expiry <= System.currentTimeMillis()) {
            StandInServer.send(exchange, 401, new JSONObject().put("error", "Session expired"));
            return null;
        }
        return mUsers.get(email);
    }

    private JSONObject issueLogin(JSONObject user) throws JSONException {
        JSONObject login = issueTokens(user.getString("email"), user.optLong("token_seconds", 3600));
        JSONObject profile = mServer.mAttendees.profileOrNull(user.getString("email"));
        if (profile == null) {
            profile = new JSONObject().put("first_name", user.opt("first_name"))
                    .put("last_name", user.opt("last_name")).put("populated", user.optBoolean("profile_exists"));
        }
        return login.put("user", new JSONObject()
                .put("id", user.getLong("id"))
                .put("email", user.getString("email"))
                .put("permissions", user.optJSONObject("permissions"))
                .put("roles", user.optJSONArray("roles"))
                .put("game_role", user.optString("game_role"))
                .put("profile_exists", user.optBoolean("profile_exists"))
                .put("profile", profile)
                .put("data", user.optJSONObject("data")));
    }

    private JSONObject issueTokens(String email, long seconds) throws JSONException {
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        mServer.putToken(token, email);
        mExpiries.put(token, System.currentTimeMillis() + seconds * 1000);
        mRefreshTokens.put(refresh, email);
        return new JSONObject().put("token", token).put("refresh_token", refresh).put("expires_in", seconds);
    }

    /** The sign-in service's account whose field (email, facebook_token) has the value */
    private JSONObject tbAccount(String field, String value) throws JSONException {
        JSONArray accounts = mData.getJSONObject("tradable_bits").getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (value.equals(accounts.getJSONObject(i).optString(field, null))) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private static String loginForm(String redirect, String error) {
        return "<html><body>" + (error == null ? "" : "<p>" + error + "</p>")
                + "<form method=\"post\" action=\"/auth/web\"><input type=\"hidden\" name=\"redirect_uri\" value=\""
                + (redirect == null ? "" : redirect.replace("\"", "&quot;")) + "\">"
                + "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"
                + "<button>Log in</button></form></body></html>";
    }

    private static void sendHtml(HttpExchange exchange, int code, String html) throws IOException {
        byte[] bytes = html.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** The request's JSON object or form fields, as strings */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String body = StandInServer.bodyText(exchange).trim();
        if (!body.startsWith("{")) {
            return StandInServer.form(body);
        }
        Map<String, String> result = new HashMap<>();
        try {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, json.isNull(key) ? null : json.get(key).toString());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return result;
    }
}
