// Stand-in for Facebook's Graph API, which can't be had: its members' friends lists.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Under facebook/ (share.json's "facebook": each member's friends by access token):
 * <ul>
 * <li>GET {version}/me/friends?access_token=: {"data": [{id, name}]}, the member's friends; 400 with
 * an OAuthException for a token it doesn't know.</li>
 * </ul>
 * The Facebook SDK's requests reach it through {@link Connections}.
 */
public final class FacebookRoutes {

    /** Members' friends by access token */
    private final JSONObject mMembers;

    private FacebookRoutes(JSONObject members) {
        mMembers = members;
    }

    static void register(StandInServer server) throws IOException, JSONException {
        FacebookRoutes routes = new FacebookRoutes(new JSONObject(StandInServer.readResource("share.json")).getJSONObject("facebook"));
        server.route("GET", "/facebook/", routes::get);
        Connections.sRoot = server.url() + "facebook/";
    }

    private void get(HttpExchange exchange, String rest, Map<String, String> query) throws IOException, JSONException {
        JSONObject member = mMembers.optJSONObject(String.valueOf(query.get("access_token")));
        if (member == null) {
            StandInServer.send(exchange, 400, new JSONObject().put("error", new JSONObject()
                    .put("message", "Invalid OAuth access token.").put("type", "OAuthException").put("code", 190)));
        } else if (rest.endsWith("/me/friends")) {
            StandInServer.send(exchange, 200, new JSONObject().put("data", member.getJSONArray("friends")));
        } else {
            StandInServer.send(exchange, 404, new JSONObject().put("error", new JSONObject().put("message", "No " + rest)));
        }
    }

    /**
     * The Facebook SDK's connections to the Graph API, made to the stand-in server instead (a test
     * names it: {@code @Config(shadows = FacebookRoutes.Connections.class, instrumentedPackages = "com.facebook")})
     */
    @Implements(className = "com.facebook.Request", isInAndroidSdk = false)
    public static class Connections {
        static volatile String sRoot;

        @Implementation
        protected static HttpURLConnection createConnection(URL url) throws IOException {
            // Unlike the SDK, which connects to the URL it is given, this drops the host:
            // /v2.0/me/friends?access_token=t goes to {sRoot}v2.0/me/friends?access_token=t.
            return (HttpURLConnection) new URL(sRoot + url.getFile().substring(1)).openConnection();
        }
    }
}
