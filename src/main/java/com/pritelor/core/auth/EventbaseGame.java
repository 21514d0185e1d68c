/*
 * For an upload, every unsynced game action is packed into a JSON body and posted to
 * "game/actions"; otherwise "game/sections" is fetched with a GET. Both requests go through
 * EventbaseLive.exec. On a missing URL or a non-200 answer, exec has already failed the action or
 * handed it to the authority's failure handling, and it returns null, so perform just returns.
 * With an answer, the sent actions are marked synced first, then updateGame rewrites the sections,
 * players and rank from the same JSON and notifies listeners.
 */
package com.pritelor.core.auth;

import android.support.annotation.NonNull;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.FilterSet;
import com.pritelor.core.model.GameAction;
import com.pritelor.core.model.GamePlayer;
import com.pritelor.core.model.GameRank;
import com.pritelor.core.model.GameSection;
import com.pritelor.core.model.GameStatus;
import com.pritelor.core.util.DateUtil;
import com.pritelor.core.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Performs the game actions: uploading the user's unsynced game actions (the server scores them)
 * and getting the game's sections, the user's rank and the players. Both answers carry the whole
 * game state, which replaces the stored one.
 */
public class EventbaseGame {

    private EventbaseGame() {
    }

    static void perform(@NonNull AuthAction action) throws Exception {
        final boolean upload = action.getType() == AuthAction.Type.ACTION_GAME_ADD_ACTIONS;

        // Stays empty for a sections fetch, so the completeSyncingForActions call below has
        // nothing to mark.
        DataObject[] actions = DataObject.EMPTY_ARRAY;
        JSONObject body = null;
        if (upload) {
            final FilterSet filters = new FilterSet();
            filters.synced = false;
            actions = GameAction.helper().listForFilters(filters, DataObject.Sort.SORT_DEFAULT);
            final JSONArray list = new JSONArray();
            for (DataObject obj : actions) {
                final GameAction gameAction = (GameAction) obj;
                // Each action's data is copied through its string form, so the uid, type and
                // timestamp keys go into a fresh object and not into the action's stored data.
                final JSONObject jso = gameAction.getData() == null ? new JSONObject() : new JSONObject(gameAction.getData().toString());
                list.put(jso.put("uid", gameAction.getUid()).put("type", gameAction.getType())
                        .put("timestamp", DateUtil.dateToISOTZ(gameAction.getTimestamp())));
            }
            // Having a body makes exec POST instead of GET. defaultPostParamsForServer(0) supplies
            // the base fields, and exec adds the token and user_id to this same object.
            body = action.getAuthority().defaultPostParamsForServer(0).put("actions", list);
        }
        final JSONObject json = EventbaseLive.exec(action, upload ? "game/actions" : "game/sections", body);
        if (json == null) {
            return;
        }
        ((GameAction) GameAction.helper()).completeSyncingForActions(actions);
        updateGame(json);
        action.success();
    }

    /**
     * Replaces the stored sections (with their action types), the players and the user's rank
     */
    private static void updateGame(@NonNull JSONObject json) {
        final JSONArray sections = JsonUtil.nullJsa(json, "sections");
        if (sections != null) {
            // The table is emptied only when the answer holds a "sections" array. A missing key
            // keeps the stored sections, while an empty array clears them; entries without a uid
            // are skipped.
            GameSection.helper().resetTable();
            for (int i = 0; i < sections.length(); i++) {
                final JSONObject jso = JsonUtil.nullJso(sections, i);
                final String uid = JsonUtil.nullString(jso, "uid");
                if (uid != null) {
                    ((GameSection) GameSection.helper().createWithUid(uid)).updateWithJso(jso);
                }
            }
        }
        final JSONArray players = JsonUtil.nullJsa(json, "players");
        if (players != null) {
            // Same rule as the sections: players are replaced only when "players" is present.
            GamePlayer.helper().resetTable();
            for (int i = 0; i < players.length(); i++) {
                final JSONObject jso = JsonUtil.nullJso(players, i);
                final String uid = JsonUtil.nullString(jso, "uid");
                if (uid != null) {
                    ((GamePlayer) GamePlayer.helper().createWithUid(uid)).updateWithJso(jso);
                }
            }
        }
        final JSONObject rank = JsonUtil.nullJso(json, "rank");
        if (rank != null) {
            GameRank.getInstance().updateWithJso(rank);
        }
        // Listeners are notified even when none of the three keys were in the answer.
        GameStatus.notifyGameSectionsChanged();
    }
}
