// Stand-in for Eventbrite's API (the ticket classes of an Eventbrite event), which can't be had.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * GET eventbrite/v3/events/{id}/ticket_classes/ with "Authorization: Bearer {token}": the event's
 * ticket classes of eventbrite.json, each with its on_sale_status worked out from its quantities
 * (SOLD_OUT once all are sold, else AVAILABLE).
 */
final class EventbriteRoutes {

    private EventbriteRoutes() {
    }

    static void register(StandInServer server) throws IOException, JSONException {
        final JSONObject data = new JSONObject(StandInServer.readResource("eventbrite.json"));
        server.route("GET", "/eventbrite/v3/events/", (exchange, rest, query) -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (!("Bearer " + data.getString("token")).equals(auth)) {
                StandInServer.send(exchange, 401, new JSONObject().put("error", "INVALID_AUTH"));
                return;
            }
            int slash = rest.indexOf('/');
            JSONArray classes = slash < 0 || !rest.substring(slash).equals("/ticket_classes/") ? null
                    : data.getJSONObject("events").optJSONArray(rest.substring(0, slash));
            if (classes == null) {
                StandInServer.send(exchange, 404, new JSONObject().put("error", "NOT_FOUND"));
                return;
            }
            JSONArray result = new JSONArray();
            for (int i = 0; i < classes.length(); i++) {
                JSONObject ticketClass = new JSONObject(classes.getJSONObject(i).toString());
                // Only these two here; Eventbrite also reports statuses such as NOT_YET_ON_SALE.
                ticketClass.put("on_sale_status", ticketClass.getInt("quantity_sold")
                        >= ticketClass.getInt("quantity_total") ? "SOLD_OUT" : "AVAILABLE");
                result.put(ticketClass);
            }
            StandInServer.send(exchange, 200, new JSONObject().put("ticket_classes", result));
        });
    }
}
