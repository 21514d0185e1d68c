package com.selbero.azimov.game;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.GameAction;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app side of the game: records the user's actions that earn points (the core game action,
 * uploaded to the game server, which scores them) and gets the game's sections, the user's rank
 * and the players.
 */
public class GameApi {
    private static final String TAG = "GameApi";

    private static GameApi sInstance;

    /**
     * Synchronized, so concurrent first calls still make a single instance.
     */
    @NonNull
    public static synchronized GameApi getInstance() {
        if (sInstance == null) {
            sInstance = new GameApi();
        }
        return sInstance;
    }

    public void triggerAction(@NonNull GameActionType type) {
        triggerActionWithDataObject(type, null);
    }

    /**
     * Records the action, about the object when there is one (e.g. the item shared). Actions the
     * game does not know yet get the game's sections first.
     */
    public void triggerActionWithDataObject(@NonNull GameActionType type, @Nullable DataObject object) {
        // Built before the lookup and captured by the listener below, so a delayed record sends
        // the same data.
        final JSONObject json = new JSONObject();
        try {
            json.put("type", type.getKey());
            if (object != null) {
                json.put("serial", object.serial());
                json.put("object_type", object.getTableName());
            }
        } catch (JSONException e) {
            Log.e(TAG, "triggerAction", e);
            // A payload that fails to build is logged and the action dropped.
            return;
        }
        // A type the core does not know yet is recorded only after a successful sections sync.
        // When the user is not playing it is dropped.
        if (com.pritelor.core.model.GameActionType.helper().findByUid(type.getKey()) != null) {
            ((GameAction) GameAction.helper()).triggerActionWithJso(json);
        } else if (isPlaying()) {
            syncGame(new AuthAction.IListener() {
                @Override
                public void complete(@NonNull AuthAction action, boolean success, @Nullable AppError error) {
                    if (success) {
                        ((GameAction) GameAction.helper()).triggerActionWithJso(json);
                    }
                }
            });
        }
    }

    /**
     * Gets the game's sections with their actions, the user's rank and the players
     */
    public void syncGame(@Nullable AuthAction.IListener listener) {
        // The listener may be null, for a sync with no follow-up.
        new AuthAction(AuthAction.Type.ACTION_GAME_GET_SECTIONS, null, listener).enqueue();
    }

    /**
     * An event is loaded and its game is open to the logged-in user
     */
    private boolean isPlaying() {
        final AuthAction action = new AuthAction(AuthAction.Type.ACTION_GAME_GET_SECTIONS, null);
        // All four must hold: a loaded event, and the action supported, allowed and logged in.
        return com.pritelor.core.model.Model.sharedInstance().getLoadedPid() != null
                && action.supported() && action.allowed() && action.loggedIn();
    }
}
