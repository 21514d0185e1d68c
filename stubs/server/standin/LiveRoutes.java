// Stand-in for the app backend's live sessions (polls, who is in a session), quiz contest entries
// and game, which can't be had.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Live sessions (a session is known by its object's guid, e.g. "e:1"), with the data of live.json:
 * GET live/sessions-with-polls; GET live/{session}/info (counts of open polls and users in it);
 * GET live/{session}/users; POST live/{session}/active {active} (check in or out, answers the
 * users); GET live/{session}/polls, and POST with {answers: {question: {choice: 1}}} to vote (a
 * later vote replaces the user's earlier one): the polls with their results and the user's vote.
 * Game: GET game/sections, POST game/actions {actions: [{uid, type}]}: each new action of a known
 * type earns its value in points until its max_uses; both answer the sections with the user's
 * counts, the user's rank and the players by points. All these need the user's token and attendee
 * id (token, user_id).
 * POST quiz/submit: a quiz's contest entry (the quiz's submission fields filled in, at most
 * submit_number_times entries per e-mail), scored against the event's answers.
 */
final class LiveRoutes {

    private final StandInServer mServer;
    /** Polls by session; each poll's "votes" maps a user to the choice voted for */
    private final JSONObject mPolls;
    private final Map<String, Set<String>> mPresent = new HashMap<>();
    /** Attendee of each login (user) */
    private final Map<String, String> mLoginUsers = new HashMap<>();
    private final JSONArray mSections;
    private final Map<String, Integer> mPoints = new HashMap<>();
    private final Map<String, String> mNames = new HashMap<>();
    /** Uses of each action type by user, as "user|type" */
    private final Map<String, Integer> mUses = new HashMap<>();
    private final Set<String> mActionUids = new HashSet<>();
    /** Contest entries by "quiz|email" */
    private final Map<String, Integer> mEntries = new HashMap<>();

    private LiveRoutes(StandInServer server, JSONObject data) throws JSONException {
        mServer = server;
        mPolls = data.getJSONObject("polls");
        JSONObject present = data.getJSONObject("present");
        for (Iterator<String> it = present.keys(); it.hasNext(); ) {
            String session = it.next();
            JSONArray users = present.getJSONArray(session);
            Set<String> set = new LinkedHashSet<>();
            for (int i = 0; i < users.length(); i++) {
                set.add(users.getString(i));
            }
            mPresent.put(session, set);
        }
        JSONObject game = data.getJSONObject("game");
        mSections = game.getJSONArray("sections");
        JSONArray players = game.getJSONArray("players");
        for (int i = 0; i < players.length(); i++) {
            JSONObject player = players.getJSONObject(i);
            mPoints.put(player.getString("uid"), player.getInt("points"));
            mNames.put(player.getString("uid"), player.getString("name"));
        }
    }

    static void register(StandInServer server) throws IOException, JSONException {
        LiveRoutes routes = new LiveRoutes(server, new JSONObject(StandInServer.readResource("live.json")));
        server.route("GET", "/live/", routes::live);
        server.route("POST", "/live/", routes::live);
        server.route("GET", "/game/sections", routes::game);
        server.route("POST", "/game/actions", routes::game);
        server.route("POST", "/quiz/submit", routes::submitQuiz);
    }

    // ------ Live sessions --------------------------------------------------------------------- //

    private synchronized void live(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        JSONObject params = params(exchange, query);
        String user = user(exchange, params);
        if (user == null) {
            return;
        }
        if (rest.equals("sessions-with-polls")) {
            JSONArray sessions = new JSONArray();
            for (Iterator<String> it = mPolls.keys(); it.hasNext(); ) {
                String session = it.next();
                if (openPolls(session) > 0) {
                    sessions.put(session);
                }
            }
            StandInServer.send(exchange, 200, new JSONObject().put("sessions", sessions));
            return;
        }
        int slash = rest.indexOf('/');
        String session = slash < 0 ? "" : rest.substring(0, slash);
        String what = slash < 0 ? rest : rest.substring(slash + 1);
        Set<String> present = mPresent.get(session);
        if (present == null) {
            present = new LinkedHashSet<>();
            mPresent.put(session, present);
        }
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (what.equals("info") && !post) {
            StandInServer.send(exchange, 200, new JSONObject().put("session", session)
                    .put("polls", openPolls(session)).put("users", present.size()));
        } else if (what.equals("users") && !post || what.equals("active") && post) {
            if (post && params.optBoolean("active")) {
                present.add(user);
            } else if (post) {
                present.remove(user);
            }
            StandInServer.send(exchange, 200, new JSONObject().put("users", new JSONArray(present)));
        } else if (what.equals("polls")) {
            polls(exchange, session, user, post ? params.optJSONObject("answers") : null);
        } else {
            StandInServer.send(exchange, 404, new JSONObject().put("error", "not found"));
        }
    }

    private int openPolls(String session) throws JSONException {
        JSONArray polls = mPolls.optJSONArray(session);
        int count = 0;
        for (int i = 0; polls != null && i < polls.length(); i++) {
            count += polls.getJSONObject(i).optBoolean("active", true) ? 1 : 0;
        }
        return count;
    }

    /** Records the user's votes, then answers the session's polls with their results */
    private void polls(HttpExchange exchange, String session, String user, JSONObject answers) throws Exception {
        JSONArray polls = mPolls.optJSONArray(session);
        polls = polls == null ? new JSONArray() : polls;
        for (int i = 0; answers != null && i < polls.length(); i++) {
            JSONObject poll = polls.getJSONObject(i);
            JSONObject answer = answers.optJSONObject(poll.getString("uid"));
            if (answer == null) {
                continue;
            }
            String choice = answer.keys().hasNext() ? answer.keys().next() : null;
            if (!choiceUids(poll).contains(choice) || !poll.optBoolean("active", true)) {
                StandInServer.send(exchange, 400, new JSONObject().put("error", "no such choice"));
                return;
            }
            poll.getJSONObject("votes").put(user, choice);
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < polls.length(); i++) {
            JSONObject poll = polls.getJSONObject(i);
            JSONObject votes = poll.getJSONObject("votes");
            JSONObject results = new JSONObject();
            for (String choice : choiceUids(poll)) {
                results.put(choice, 0);
            }
            for (Iterator<String> it = votes.keys(); it.hasNext(); ) {
                String choice = votes.getString(it.next());
                results.put(choice, results.getInt(choice) + 1);
            }
            JSONObject out = new JSONObject(poll.toString());
            out.remove("votes");
            out.put("results", results).put("users_count", votes.length());
            if (votes.has(user)) {
                out.put("answers", new JSONObject().put(votes.getString(user), 1));
            }
            result.put(out);
        }
        StandInServer.send(exchange, 200, new JSONObject().put("polls", result));
    }

    private static List<String> choiceUids(JSONObject poll) throws JSONException {
        List<String> uids = new ArrayList<>();
        JSONArray choices = poll.getJSONArray("choices");
        for (int i = 0; i < choices.length(); i++) {
            uids.add(choices.getJSONObject(i).getString("uid"));
        }
        return uids;
    }

    // ------ Game ------------------------------------------------------------------------------ //

    private synchronized void game(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        JSONObject params = params(exchange, query);
        String user = user(exchange, params);
        if (user == null) {
            return;
        }
        if (!mPoints.containsKey(user)) {
            mPoints.put(user, 0);
        }
        JSONArray actions = params.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            JSONObject type = actionType(mSections, action.optString("type"), "actions");
            // an action sent again (e.g. after a lost answer) counts once
            if (type != null && mActionUids.add(action.optString("uid"))) {
                String key = user + "|" + type.getString("key");
                int uses = mUses.containsKey(key) ? mUses.get(key) : 0;
                int max = type.optInt("max_uses");
                if (max == 0 || uses < max) {
                    mUses.put(key, uses + 1);
                    mPoints.put(user, mPoints.get(user) + type.optInt("value"));
                }
            }
        }
        StandInServer.send(exchange, 200, gameState(user, params.optString("pid")).put("msg", "ok"));
    }

    /** The action type with that key among the items of the list (and their children) */
    private static JSONObject actionType(JSONArray items, String key, String list) throws JSONException {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (key.equals(item.optString("key"))) {
                return item;
            }
            JSONObject found = actionType(item.optJSONArray(list), key, "children");
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The sections with the user's counts, the user's rank and the players by points */
    private JSONObject gameState(String user, String pid) throws JSONException {
        JSONArray sections = new JSONArray(mSections.toString());
        for (int i = 0; i < sections.length(); i++) {
            countUses(sections.getJSONObject(i).optJSONArray("actions"), user);
        }
        List<String> uids = new ArrayList<>(mPoints.keySet());
        Collections.sort(uids, (a, b) -> mPoints.get(a).equals(mPoints.get(b)) ? a.compareTo(b)
                : mPoints.get(b) - mPoints.get(a));
        JSONArray players = new JSONArray();
        JSONObject rank = null;
        for (String uid : uids) {
            int points = mPoints.get(uid);
            int place = 1;
            for (int other : mPoints.values()) {
                place += other > points ? 1 : 0;
            }
            players.put(new JSONObject().put("uid", uid).put("name", name(uid, pid)).put("points", points)
                    .put("total", points).put("penalties", 0).put("rank", place));
            if (uid.equals(user)) {
                rank = new JSONObject().put("points", points).put("score", points).put("penalties", 0)
                        .put("rank", place).put("players", uids.size());
            }
        }
        return new JSONObject().put("sections", sections).put("rank", rank).put("players", players);
    }

    private void countUses(JSONArray actions, String user) throws JSONException {
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            Integer uses = mUses.get(user + "|" + action.getString("key"));
            action.put("count", uses == null ? 0 : uses);
            countUses(action.optJSONArray("children"), user);
        }
    }

    /** A player's name: the game's, else the attendee's of the event */
    private String name(String uid, String pid) throws JSONException {
        if (mNames.containsKey(uid)) {
            return mNames.get(uid);
        }
        for (JSONObject row : rows("attendee", pid, "attendee")) {
            if (uid.equals(row.optString("serial"))) {
                return (row.optString("name_first") + " " + row.optString("name_last")).trim();
            }
        }
        return uid;
    }

    // ------ Quiz contest ---------------------------------------------------------------------- //

    private synchronized void submitQuiz(HttpExchange exchange, String rest, Map<String, String> query) throws Exception {
        JSONObject entry = params(exchange, query);
        String pid = entry.optString("pid");
        JSONObject quiz = null;
        for (JSONObject row : rows("schedule", pid, "quiz")) {
            quiz = row.optInt("serial") == entry.optInt("quiz_id") ? row : quiz;
        }
        if (quiz == null) {
            StandInServer.send(exchange, 404, new JSONObject().put("msg", "no such quiz"));
            return;
        }
        String fields = quiz.optString("submission_fields", "").replace(" ", "");
        for (String field : (fields.isEmpty() ? "name,email" : fields).split(",")) {
            if (entry.optString(field.equals("name") ? "user_name" : field).isEmpty()) {
                StandInServer.send(exchange, 400, new JSONObject().put("msg", "missing " + field));
                return;
            }
        }
        String key = quiz.optInt("serial") + "|" + entry.optString("email").toLowerCase();
        int entries = mEntries.containsKey(key) ? mEntries.get(key) : 0;
        if (quiz.optInt("submit_number_times") > 0 && entries >= quiz.optInt("submit_number_times")) {
            StandInServer.send(exchange, 409, new JSONObject().put("msg", "already entered"));
            return;
        }
        mEntries.put(key, entries + 1);
        Set<Integer> correct = new HashSet<>();
        Set<Integer> questions = new HashSet<>();
        for (JSONObject row : rows("schedule", pid, "quiz_question")) {
            if (row.optInt("quiz_ref") == quiz.optInt("serial")) {
                questions.add(row.optInt("serial"));
            }
        }
        for (JSONObject row : rows("schedule", pid, "quiz_answer")) {
            if (row.optInt("correct") == 1 && questions.contains(row.optInt("quiz_question_ref"))) {
                correct.add(row.optInt("serial"));
            }
        }
        int score = 0;
        JSONArray answers = entry.optJSONArray("answers");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            score += correct.contains(answers.optInt(i)) ? 1 : 0;
        }
        StandInServer.send(exchange, 200, new JSONObject().put("msg", "ok").put("score", score));
    }

    // ------ Requests -------------------------------------------------------------------------- //

    /** The rows of a table of an event database */
    private List<JSONObject> rows(String type, String pid, String table) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONObject changelist = mServer.changelist(type, pid, 0, false);
        JSONArray changes = changelist == null ? new JSONArray() : changelist.getJSONArray("changes");
        for (int i = 0; i < changes.length(); i++) {
            if (table.equals(changes.getJSONObject(i).getString("table"))) {
                rows.add(changes.getJSONObject(i).getJSONObject("row"));
            }
        }
        return rows;
    }

    /** The JSON body of a POST, the query of a GET */
    private static JSONObject params(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return new JSONObject(query);
        }
        String body = StandInServer.bodyText(exchange).trim();
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    /**
     * The attendee a request is from (its user_id, with a token the login issued; a login's
     * tokens stay with the attendee they first came with), or null after answering 401
     */
    private String user(HttpExchange exchange, JSONObject params) throws IOException, JSONException {
        String login = mServer.userOf(exchange, Collections.singletonMap("token", params.optString("token")));
        String user = params.optString("user_id");
        String owner = login == null ? null : mLoginUsers.get(login);
        if (login == null || user.isEmpty() || owner != null && !owner.equals(user)) {
            StandInServer.send(exchange, 401, new JSONObject().put("error", "login required"));
            return null;
        }
        mLoginUsers.put(login, user);
        return user;
    }
}
