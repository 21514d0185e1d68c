// Stand-in for LinkedIn's REST API (v1), which can't be had: its members' shares and messages.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The sign-in (OAuth 1.0a) under linkedin/uas/oauth (the app's AUTH_linkedin_api_root is
 * {server}linkedin):
 * <ul>
 * <li>POST /requestToken: a new request token (form-encoded oauth_token, oauth_token_secret), kept
 * with the oauth_callback of its "Authorization: OAuth ..." header.</li>
 * <li>GET /authenticate?oauth_token=: the sign-in page; with member={member id} (the member signing
 * in, whom share.json's "linkedin" lists) it goes to the callback with oauth_token and a new
 * oauth_verifier.</li>
 * <li>POST /accessToken: for the request token and verifier of a sign-in (in the header), the
 * member's access token (form-encoded); 401 otherwise.</li>
 * </ul>
 * Under linkedin/v1/people/~, for a member whose OAuth access token (oauth_token in the header)
 * share.json's "linkedin" lists, else 401:
 * <ul>
 * <li>POST /shares {content, visibility}: keeps the member's share (201); GET /shares lists them.</li>
 * <li>POST /mailbox {recipients: {values: [{person: {_path: "/people/{id}"}}]}, subject, body}: puts
 * the message in each recipient's mailbox (201; 404 for a member it doesn't know); GET /mailbox
 * lists the messages to the member, each with its "from".</li>
 * </ul>
 * Lists answer {"values": [...]}.
 */
final class LinkedInRoutes {

    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** A sign-in: its request token's callback, and once a member signed in, the member and verifier */
    private static final class SignIn {
        String callback;
        String member;
        String verifier;
    }

    /** Member ids by access token */
    private final JSONObject mTokens;
    private final List<String> mMembers = new ArrayList<>();
    private final Map<String, List<JSONObject>> mShares = new HashMap<>();
    private final Map<String, List<JSONObject>> mMailboxes = new HashMap<>();
    /** Sign-ins by request token */
    private final Map<String, SignIn> mSignIns = new HashMap<>();
    private int mRequestTokens;

    private LinkedInRoutes(JSONObject tokens) throws JSONException {
        mTokens = tokens;
        JSONArray names = tokens.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            mMembers.add(tokens.getString(names.getString(i)));
        }
    }

    static void register(StandInServer server) throws IOException, JSONException {
        LinkedInRoutes routes = new LinkedInRoutes(new JSONObject(StandInServer.readResource("share.json")).getJSONObject("linkedin"));
        server.route("POST", "/linkedin/uas/oauth/requestToken", routes::requestToken);
        server.route("GET", "/linkedin/uas/oauth/authenticate", routes::authenticate);
        server.route("POST", "/linkedin/uas/oauth/accessToken", routes::accessToken);
        server.route("POST", "/linkedin/v1/people/~/", routes::post);
        server.route("GET", "/linkedin/v1/people/~/", routes::get);
    }

    private synchronized void requestToken(HttpExchange exchange, String rest, Map<String, String> query) throws IOException {
        String token = "rt-" + ++mRequestTokens;
        SignIn signIn = new SignIn();
        signIn.callback = oauth(exchange).get("oauth_callback");
        mSignIns.put(token, signIn);
        sendForm(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + token + "-secret&oauth_callback_confirmed=true");
    }

    private synchronized void authenticate(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException {
        String token = query.get("oauth_token");
        SignIn signIn = mSignIns.get(token);
        if (signIn == null) {
            sendForm(exchange, 401, "oauth_problem=token_rejected");
        } else if (!mMembers.contains(query.get("member"))) {
            // This page takes a member id with no password, unlike LinkedIn's sign-in page, which
            // asks for the member's credentials.
            byte[] page = ("<form><input type=\"hidden\" name=\"oauth_token\" value=\"" + token
                    + "\"><input name=\"member\"><button>Allow</button></form>").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
        } else {
            signIn.member = query.get("member");
            signIn.verifier = UUID.randomUUID().toString();
            exchange.getResponseHeaders().set("Location", signIn.callback + "?oauth_token=" + token + "&oauth_verifier=" + signIn.verifier);
            exchange.sendResponseHeaders(302, -1);
        }
    }

    private synchronized void accessToken(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        Map<String, String> oauth = oauth(exchange);
        SignIn signIn = mSignIns.get(oauth.get("oauth_token"));
        if (signIn == null || signIn.verifier == null || !signIn.verifier.equals(oauth.get("oauth_verifier"))) {
            sendForm(exchange, 401, "oauth_problem=token_rejected");
            return;
        }
        mSignIns.remove(oauth.get("oauth_token"));
        JSONArray tokens = mTokens.names();
        for (int i = 0; i < tokens.length(); i++) {
            if (mTokens.getString(tokens.getString(i)).equals(signIn.member)) {
                sendForm(exchange, 200, "oauth_token=" + tokens.getString(i) + "&oauth_token_secret=" + signIn.member + "-secret");
                return;
            }
        }
        sendForm(exchange, 401, "oauth_problem=token_rejected");
    }

    private synchronized void post(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String me = memberOf(exchange);
        JSONObject body = new JSONObject(StandInServer.bodyText(exchange));
        if (me == null) {
            StandInServer.send(exchange, 401, new JSONObject().put("message", "Invalid access token"));
        } else if (rest.equals("shares")) {
            list(mShares, me).add(body);
            StandInServer.send(exchange, 201, new JSONObject().put("updateKey", me + "-" + mShares.get(me).size()));
        } else if (rest.equals("mailbox")) {
            JSONArray to = body.getJSONObject("recipients").getJSONArray("values");
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < to.length(); i++) {
                String id = to.getJSONObject(i).getJSONObject("person").getString("_path").replace("/people/", "");
                if (!mMembers.contains(id)) {
                    StandInServer.send(exchange, 404, new JSONObject().put("message", "No member " + id));
                    return;
                }
                ids.add(id);
            }
            for (String id : ids) {
                list(mMailboxes, id).add(new JSONObject(body.toString()).put("from", me));
            }
            StandInServer.send(exchange, 201, new JSONObject());
        } else {
            StandInServer.send(exchange, 404, new JSONObject().put("message", "No " + rest));
        }
    }

    private synchronized void get(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        String me = memberOf(exchange);
        Map<String, List<JSONObject>> lists = rest.equals("shares") ? mShares : rest.equals("mailbox") ? mMailboxes : null;
        if (me == null || lists == null) {
            StandInServer.send(exchange, me == null ? 401 : 404, new JSONObject().put("message", "No " + rest));
        } else {
            StandInServer.send(exchange, 200, new JSONObject().put("values", new JSONArray(list(lists, me))));
        }
    }

    private String memberOf(HttpExchange exchange) throws IOException {
        String token = oauth(exchange).get("oauth_token");
        return token == null ? null : mTokens.optString(token, null);
    }

    /** The parameters of the request's "Authorization: OAuth ..." header */
    private static Map<String, String> oauth(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> params = new HashMap<>();
        // Only these header parameters are read; the signature, timestamp and nonce are never
        // checked, unlike an OAuth 1.0a provider, which rejects a request whose signature does not
        // verify.
        for (Matcher param = OAUTH_PARAM.matcher(auth == null ? "" : auth); param.find(); ) {
            params.put(param.group(1), URLDecoder.decode(param.group(2), "UTF-8"));
        }
        return params;
    }

    private static void sendForm(HttpExchange exchange, int code, String form) throws IOException {
        byte[] bytes = form.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> lists, String member) {
        if (!lists.containsKey(member)) {
            lists.put(member, new ArrayList<JSONObject>());
        }
        return lists.get(member);
    }
}
