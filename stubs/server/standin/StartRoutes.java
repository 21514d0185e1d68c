// Stand-in for the app backend's latest-version service (CONFIG_PLAY_STORE_VERSION_URL), which can't be had.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * GET app/version/{package}: the latest version of that app in start.json, {version, title,
 * description}; 404 for an app it doesn't know.
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StandInServer server) throws IOException, JSONException {
        final JSONObject apps = new JSONObject(StandInServer.readResource("start.json")).getJSONObject("apps");
        server.route("GET", "/app/version/", (exchange, rest, query) -> {
            JSONObject latest = apps.optJSONObject(rest);
            StandInServer.send(exchange, latest == null ? 404 : 200,
                    latest == null ? new JSONObject().put("error", "unknown app") : latest);
        });
    }
}
