// Stand-in for the app backend's share my schedule service, which can't be had.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The schedules the login's users (login.json) share with their friends on social networks
 * (share.json).
 * <ul>
 * <li>POST share/friends {"ids": [friend uids], "token"}: {"&lt;uid&gt;": {"schedule_list": [{id,
 * active}], "user": {"id": attendee serial}}} for each friend who is a user, the schedule_list only
 * when the friend shares a schedule; the others are left out. 401 without a user's token.</li>
 * </ul>
 */
final class ShareRoutes {

    private final StandInServer mServer;
    /** E-mails of the users by their friend uid */
    private final JSONObject mAccounts;
    /** Shared schedules by e-mail */
    private final JSONObject mSchedules;
    /** Attendee serials by e-mail */
    private final Map<String, Integer> mIds = new HashMap<>();

    private ShareRoutes(StandInServer server, JSONObject data, JSONObject login) throws JSONException {
        mServer = server;
        mAccounts = data.getJSONObject("accounts");
        mSchedules = data.getJSONObject("schedules");
        JSONArray users = login.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            mIds.put(users.getJSONObject(i).getString("email"), users.getJSONObject(i).getInt("id"));
        }
    }

    static void register(StandInServer server) throws IOException, JSONException {
        ShareRoutes routes = new ShareRoutes(server, new JSONObject(StandInServer.readResource("share.json")), new JSONObject(StandInServer.readResource("login.json")));
        server.route("POST", "/share/friends", routes::friends);
    }

    private synchronized void friends(HttpExchange exchange, String rest, Map<String, String> query)
            throws IOException, JSONException {
        JSONObject body = new JSONObject(StandInServer.bodyText(exchange));
        String me = mServer.userOf(exchange, query, body);
        if (me == null) {
            StandInServer.send(exchange, 401, new JSONObject().put("error", "Not logged in"));
            return;
        }
        JSONObject result = new JSONObject();
        JSONArray ids = body.optJSONArray("ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String uid = ids.getString(i);
            String email = mAccounts.optString(uid, null);
            if (email != null && !email.equals(me)) {
                result.put(uid, new JSONObject().put("schedule_list", mSchedules.optJSONArray(email))
                        .put("user", new JSONObject().put("id", String.valueOf(mIds.get(email)))));
            }
        }
        StandInServer.send(exchange, 200, result);
    }
}
