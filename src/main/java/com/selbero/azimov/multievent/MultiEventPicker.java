/*
 * Reads the configured event list into two index-aligned lists, one of pids and one of display
 * names. When no entry is usable it reports a failure to the startup activity; otherwise it shows
 * a dialog listing the names, and the chosen pid is stored before the startup flow restarts.
 */
package com.selbero.azimov.multievent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pritelor.core.AppError;
import com.pritelor.core.model.ConfigReader;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.startup.StartupActivity;
import com.pritelor.core.util.JsonUtil;
import com.selbero.azimov.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lets the user pick the event of a multi-event app at startup, from the events the app's
 * configuration lists in CONFIG_multi_db_events: a JSON array of {"pid": "1001", "name": "..."}.
 * The pick becomes the selected event and the startup flow runs again with it.
 */
public final class MultiEventPicker {

    public static final String CONFIG_MULTI_DB_EVENTS = "CONFIG_multi_db_events";

    private MultiEventPicker() {
    }

    public static void launch(@NonNull final StartupActivity activity) {
        final ArrayList<String> pids = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        final JSONArray events = JsonUtil.jsa(ConfigReader.getConfigurationsString(CONFIG_MULTI_DB_EVENTS));
        // A null array makes the loop run zero times, so the lists stay empty and the failure
        // below is reported.
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = JsonUtil.nullJso(events, i);
            String pid = JsonUtil.nullString(event, "pid");
            // Entries without a pid are skipped, and every kept entry adds to both lists at once,
            // so a name's index in the dialog is its pid's index. A nameless entry shows its pid:
            // {"pid":"1001"} is listed as "1001".
            if (!TextUtils.isEmpty(pid)) {
                String name = JsonUtil.nullString(event, "name");
                pids.add(pid);
                names.add(TextUtils.isEmpty(name) ? pid : name);
            }
        }
        // No usable entry leaves nothing to show, so the activity gets the error and no dialog is
        // built.
        if (pids.isEmpty()) {
            activity.failure(new AppError("No events to pick from in " + CONFIG_MULTI_DB_EVENTS));
            return;
        }
        // The dialog cannot be cancelled, so the flow only goes on once an event is picked.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.event_picker_title)
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The clicked row's index is also the index of its pid, because both lists
                        // were filled together.
                        Prefs.sharedInstance().setSelectedPid(pids.get(which));
                        activity.restartFlow();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
