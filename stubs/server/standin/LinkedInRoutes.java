// Stand-in for LinkedIn's REST API (v1), which can't be had: its members' shares and messages.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Under linkedin/v1/people/~ (the app's AUTH_linkedin_api_root is {server}linkedin), for a member
 * whose OAuth access token (oauth_token in "Authorization: OAuth ...") share.json's "linkedin"
 * lists, else 401:
 * <ul>
 * <li>POST /shares {content, visibility}: keeps the member's share (201); GET /shares lists them.</li>
 * <li>POST /mailbox {recipients: {values: [{person: {_path: "/people/{id}"}}]}, subject, body}: puts
 * the message in each recipient's mailbox (201; 404 for a member it doesn't know); GET /mailbox
 * lists the messages to the member, each with its "from".</li>
 * </ul>
 * Lists answer {"values": [...]}.
 */
final class LinkedInRoutes {

    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    /** Member ids by access token */
    private final JSONObject mTokens;
    private final List<String> mMembers = new ArrayList<>();
    private final Map<String, List<JSONObject>> mShares = new HashMap<>();
    private final Map<String, List<JSONObject>> mMailboxes = new HashMap<>();

    private LinkedInRoutes(JSONObject tokens) throws JSONException {
        mTokens = tokens;
        JSONArray names = tokens.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            mMembers.add(tokens.getString(names.getString(i)));
        }
    }

    static void register(StandInServer server) throws IOException, JSONException {
        LinkedInRoutes routes = new LinkedInRoutes(new JSONObject(StandInServer.readResource("share.json")).getJSONObject("linkedin"));
        server.route("POST", "/linkedin/v1/people/~/", routes::post);
        server.route("GET", "/linkedin/v1/people/~/", routes::get);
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

    private String memberOf(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher token = TOKEN.matcher(auth == null ? "" : auth);
        return token.find() ? mTokens.optString(token.group(1), null) : null;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> lists, String member) {
        if (!lists.containsKey(member)) {
            lists.put(member, new ArrayList<JSONObject>());
        }
        return lists.get(member);
    }
}
