/*
 * Brings a local schedule or attendee database up to the server's revision. downloadChanges builds
 * the request URL from the action, fetches the changelist and hands it to applyChangelist.
 * applyChangelist runs the bundled schema statements and then every change inside one transaction,
 * and stores the new revision, version and key only after that transaction has ended without an
 * exception. Every path finishes the action with success or failure, and each failure after the
 * URL check also notifies an UPDATE_FAILED DBStatus.
 */
package com.pritelor.core.service;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.ActionDBUpdate;
import com.pritelor.core.model.DBStatus;
import com.pritelor.core.model.EventbaseDB;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Prefs;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Log;
import com.pritelor.core.util.StreamUtil;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Downloads an event database's changes since the device's revision and applies them.
 *
 * A changelist is JSON text: {"revision": 7, "version": "1", "key": null, "changes": [...]}, each
 * change either {"table": t, "op": "upsert", "row": {column: value...}} or
 * {"table": t, "op": "delete", "key": {column: value...}}. Tables and columns are those of the
 * schema the app ships (res/raw/eventbase_schedule.sql, eventbase_attendee.sql).
 */
public class EventbaseDBUpdater {
    private static final String TAG = "eb.EventbaseDBUpdater";

    /**
     * Table and column names are joined into the SQL text rather than bound as arguments, so each
     * must match this pattern: "venue" passes, but a name with a space, quote or semicolon is
     * rejected.
     */
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    /**
     * Runs on the authority's queue thread; completes the action
     */
    public static void downloadChanges(@NonNull ActionDBUpdate action) {
        final EventbaseDB.Type type = action.getDbType();
        // For type "schedule", pid "p1", revision 7 and version "1", the path is
        // "eventbase/schedule/p1?revision=7&version=1", resolved through the authority.
        final String url = action.getAuthority().getWebServiceUrl("eventbase/" + type.getName() + "/" +
                StringUtil.urlEncode(action.getPid()) + "?revision=" + action.getRevision() +
                "&version=" + StringUtil.urlEncode(StringUtil.nullEmpty(action.getVersion())));
        // A null URL fails the action without a DBStatus notification.
        if (url == null) {
            action.failure(new AppError("Invalid URL"));
            return;
        }
        try {
            final HttpRequest request = new HttpRequest(new URL(url));
            // exec does not throw when no response arrives; the code is then NO_RESPONSE (-1),
            // which fails the check below.
            request.exec();
            final int code = request.getResponseCode();
            // Only 200 is accepted, so other 2xx codes fail as well.
            if (code != 200) {
                DBStatus.notify(new DBStatus(DBStatus.Type.UPDATE_FAILED, type, false));
                action.failure(new AppError("Could not download the " + type.getName() + " database (" + code + ")"));
                return;
            }
            applyChangelist(request.getResponseString(), action);
        } catch (Exception ex) {
            DBStatus.notify(new DBStatus(DBStatus.Type.UPDATE_FAILED, type, false));
            action.failure(new AppError("Could not download the " + type.getName() + " database", ex));
        }
    }

    /**
     * Applies a changelist to the action's database, in one transaction, then records its
     * revision and completes the action
     */
    public static void applyChangelist(@NonNull String changelist, @NonNull ActionDBUpdate action) {
        final EventbaseDB.Type type = action.getDbType();
        final String pid = action.getPid();
        try {
            final JSONObject jso = new JSONObject(changelist);
            final JSONArray changes = JsonUtil.nullJsa(jso, "changes");
            // When "changes" is missing, count is 0, yet the schema still runs and the revision is
            // still recorded.
            final int count = changes == null ? 0 : changes.length();

            final EventbaseDB db = Model.sharedInstance().getEventbaseDb(type, pid);
            // The schema and all changes share one transaction; any exception skips
            // setTransactionSuccessful before endTransaction runs in the finally block.
            db.beginTransaction();
            try {
                // Schema statements come first so that the tables exist before any change writes
                // to them.
                for (String statement : schema(type)) {
                    db.execute(statement);
                }
                for (int i = 0; i < count; i++) {
                    applyChange(db, changes.getJSONObject(i));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // Reached only when the transaction ended without an exception, so a failed apply
            // leaves the stored revision, version and key unchanged.
            final Prefs prefs = Prefs.sharedInstance();
            prefs.setPidRevision(type, pid, JsonUtil.nullInt(jso, "revision"));
            prefs.setPidVersion(type, pid, JsonUtil.nullString(jso, "version"));
            prefs.setPidEncryptionKey(type, pid, JsonUtil.nullString(jso, "key"));
            Log.d(TAG, type.getName() + " " + pid + ": " + count + " changes, revision " + JsonUtil.nullInt(jso, "revision"));

            if (count > 0) {
                // Objects read before the update would go on serving their old values
                Model.sharedInstance().getLocalStore().clearObjectCache();
            }
            // The flag tells listeners whether any change was applied.
            DBStatus.notify(new DBStatus(DBStatus.Type.UPDATE_FINISHED, type, count > 0));
            action.success();
        } catch (Exception ex) {
            DBStatus.notify(new DBStatus(DBStatus.Type.UPDATE_FAILED, type, false));
            action.failure(new AppError("Could not apply the " + type.getName() + " changes", ex));
        }
    }

    /**
     * Turns one change into a single statement with bound values, for example row
     * {"serial":"s1","name":"Hall"} on table venue becomes "INSERT OR REPLACE INTO venue (serial,
     * name) VALUES (?, ?)" with args ["s1", "Hall"].
     */
    private static void applyChange(@NonNull EventbaseDB db, @NonNull JSONObject change) throws Exception {
        final String table = identifier(change.getString("table"));
        final String op = change.getString("op");
        final ArrayList<Object> args = new ArrayList<>();
        if ("upsert".equals(op)) {
            final JSONObject row = change.getJSONObject("row");
            String columns = "";
            String values = "";
            for (Iterator<String> it = row.keys(); it.hasNext(); ) {
                final String column = identifier(it.next());
                columns += (columns.length() == 0 ? "" : ", ") + column;
                values += (values.length() == 0 ? "?" : ", ?");
                // JSON null is bound as SQL NULL rather than as the JSONObject.NULL object.
                args.add(row.isNull(column) ? null : row.get(column));
            }
            db.execute("INSERT OR REPLACE INTO " + table + " (" + columns + ") VALUES (" + values + ")", args.toArray());
        } else if ("delete".equals(op)) {
            final JSONObject key = change.getJSONObject("key");
            String where = "";
            for (Iterator<String> it = key.keys(); it.hasNext(); ) {
                final String column = identifier(it.next());
                where += (where.length() == 0 ? "" : " AND ") + column + " = ?";
                args.add(key.get(column));
            }
            db.execute("DELETE FROM " + table + " WHERE " + where, args.toArray());
        } else {
            // Throwing here aborts the surrounding transaction, so one unknown op rejects the
            // whole changelist.
            throw new IllegalArgumentException("Unknown change: " + op);
        }
    }

    @NonNull
    private static String identifier(@NonNull String name) {
        // matches() requires the whole name to fit the pattern, not just a prefix.
        if (!IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("Not a table or column name: " + name);
        }
        return name;
    }

    /**
     * The CREATE TABLE IF NOT EXISTS statements of the database type's schema
     */
    @NonNull
    private static ArrayList<String> schema(@NonNull EventbaseDB.Type type) throws Exception {
        final Resources res = Model.sharedInstance().getContext().getResources();
        // SCHEDULE reads the schedule schema; every other type reads the attendee schema.
        final InputStream in = res.openRawResource(type == EventbaseDB.Type.SCHEDULE ?
                R.raw.eventbase_schedule : R.raw.eventbase_attendee);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            StreamUtil.streamFromStream(out, in);
        } finally {
            in.close();
        }
        final ArrayList<String> statements = new ArrayList<>();
        // Whole-line "--" comments are removed first, then the text is split on every semicolon,
        // so the schema file must use semicolons only to end statements.
        for (String statement : out.toString("UTF-8").replaceAll("(?m)^\\s*--.*$", "").split(";")) {
            // Blank pieces, such as the text after the last semicolon, are dropped.
            if (statement.trim().length() > 0) {
                statements.add(statement.trim());
            }
        }
        return statements;
    }
}
