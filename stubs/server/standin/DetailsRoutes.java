// Stand-in for the app backend's attendee data extensions served from the web, which can't be had.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * GET attendee/data_extensions?serial=N: {"data_extensions": [...]} of that attendee, from
 * details.json (none for an unknown attendee).
 */
final class DetailsRoutes {

    private final JSONObject mExtensions;

    private DetailsRoutes(JSONObject data) throws JSONException {
        mExtensions = data.getJSONObject("attendee_data_extensions");
    }

    static void register(StandInServer server) throws IOException, JSONException {
        DetailsRoutes routes = new DetailsRoutes(new JSONObject(StandInServer.readResource("details.json")));
        server.route("GET", "/attendee/data_extensions", routes::dataExtensions);
    }

    private void dataExtensions(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        String serial = query.get("serial");
        JSONArray extensions = serial == null ? null : mExtensions.optJSONArray(serial);
        StandInServer.send(exchange, 200, new JSONObject().put("data_extensions",
                extensions != null ? extensions : new JSONArray()));
    }
}
