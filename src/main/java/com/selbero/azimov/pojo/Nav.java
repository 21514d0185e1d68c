package com.selbero.azimov.pojo;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pritelor.core.model.DataObject;
import com.pritelor.core.model.Index;
import com.pritelor.core.model.Lead;
import com.pritelor.core.model.Model;
import com.pritelor.core.model.Schedule;
import com.pritelor.core.model.Venue;
import com.pritelor.core.util.SqliteDB;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.model.Event;
import com.selbero.azimov.services.AuxAttendeeSyncApi;
import com.selbero.azimov.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A navigation link: a path naming a screen ("/events", "/quiz", ...) or an object
 * ("/&lt;type&gt;/&lt;uid&gt;", e.g. "/event/123" or "/e/123"), plus the screen's parameters,
 * which are the link's query parameters. The parameters are the map's entries, so templates can
 * read them as "{:nav.&lt;name&gt;}" (StringUtil.inject).
 * <p>
 * {@link #toUri()} gives "&lt;package name&gt;:///path?name=value..." (a relative "/path?..."
 * before {@link #initialize(Context)}); the scheme and host of a parsed link are not kept.
 */
public class Nav extends LinkedHashMap<String, String> {
    private static final String TAG = "Nav";

    /** Path of the session running now; "serial" limits it to a venue */
    public static final String PATH_CURRENT_EVENT = "/current_event";
    /** Path that starts the activity named by "class_name" */
    public static final String PATH_ACTIVITY = "/activity";

    public static final String SECTION = "section";
    public static final String CATEGORY = "category";
    public static final String ALL_LEAVES = "all_leaves";
    public static final String FILTERS = "filters";
    public static final String TAB = "tab";
    public static final String SELECTED_TAB = "selected_tab";
    public static final String QUERY = "query";
    public static final String SERIAL = "serial";
    public static final String TARGET_URL = "target_url";
    public static final String TOP_FILTER = "top_filter";
    public static final String MENU_ID = "menu_id";
    public static final String ANALYTICS = "analytics";
    public static final String CLASS_NAME = "class_name";
    public static final String ACTION = "action";
    public static final String MESSAGE = "message";
    public static final String EDITING = "editing";
    public static final String HOME_URL = "home_url";
    public static final String OBJ_TYPES = "obj_types";

    /** Core types whose table names are also link types ("/event/123" as well as "/e/123") */
    private static final Class<?>[] TABLE_TYPES = {Schedule.class, Venue.class, Index.class, Lead.class};

    /** The scheme of the app's own links: its package name */
    @Nullable
    private static String sScheme;

    @Nullable
    private String mPath;

    /**
     * Keeps the app's link scheme; called from the Application's onCreate
     */
    public static void initialize(@NonNull Context context) {
        // The scheme is static. Until this runs, toUri and toString give relative links, though
        // equals doesn't depend on it.
        sScheme = context.getPackageName();
    }

    /**
     * @param uri any link; only its path (made absolute, null if empty) and query are read.
     *            A null or opaque uri gives an empty Nav
     */
    public Nav(@Nullable Uri uri) {
        if (uri != null) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // A relative path is made absolute ("events" becomes "/events"), so path lookups
                // see one form.
                mPath = path.startsWith(StringUtil.SLASH) ? path : StringUtil.SLASH + path;
            }
            // Query names can't be read from an opaque uri such as "mailto:x". For a repeated name
            // only its first value is kept.
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    put(name, uri.getQueryParameter(name));
                }
            }
        }
    }

    public Nav(@Nullable URI uri) {
        // A java.net.URI is converted through its string form.
        this(uri == null ? null : Uri.parse(uri.toString()));
    }

    public Nav(@Nullable String link) {
        this(link == null ? null : Uri.parse(link));
    }

    /**
     * The link of the event's details: "/event/&lt;serial&gt;"
     */
    public Nav(@NonNull Event event) {
        this(StringUtil.SLASH + event.getTableName() + StringUtil.SLASH + event.serial());
    }

    /**
     * @return the link that parses back to an equal Nav
     */
    @NonNull
    public Uri toUri() {
        Uri.Builder builder = new Uri.Builder();
        if (sScheme != null) {
            builder.scheme(sScheme).authority("");
        }
        builder.path(mPath);
        for (Map.Entry<String, String> entry : entrySet()) {
            // Entries with null values are left out of the link.
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    @Nullable
    public String getPath() {
        return mPath;
    }

    // ------ Objects --------------------------------------------------------------------------- //

    /**
     * @return the two parts of an "/&lt;type&gt;/&lt;uid&gt;" path, or null
     */
    @Nullable
    private String[] objPath() {
        if (mPath != null && mPath.startsWith(StringUtil.SLASH)) {
            // "/event/123" gives ["event", "123"]. "/events", "/event/" (split drops the empty
            // tail), "//123" and "/a/b/c" give null.
            String[] parts = mPath.substring(1).split(StringUtil.SLASH);
            if (parts.length == 2 && parts[0].length() > 0 && parts[1].length() > 0) {
                return parts;
            }
        }
        return null;
    }

    /**
     * @return the core object of an object link, the session running now for
     * {@link #PATH_CURRENT_EVENT}, else null
     */
    @Nullable
    public DataObject getObj() {
        // "/current_event" is checked first; it has no uid part.
        if (isCurrentEvent()) {
            return currentEvent();
        }
        String[] parts = objPath();
        if (parts == null) {
            return null;
        }
        // The type's own lookup is tried first. Only when it finds nothing are the core table
        // names matched, and the first match wins.
        DataObject obj = DataObject.objectForType(parts[0], parts[1]);
        if (obj == null) {
            for (Class<?> cls : TABLE_TYPES) {
                @SuppressWarnings("unchecked")
                DataObject helper = DataObject.helper((Class<? extends DataObject>) cls);
                if (parts[0].equals(helper.getDbTableName())) {
                    obj = helper.createWithUid(parts[1]);
                    break;
                }
            }
        }
        return obj;
    }

    /**
     * @return the app object of an "/&lt;table&gt;/&lt;serial&gt;" link (event, venue, event_type,
     * attendee), else null
     */
    @Nullable
    public com.selbero.azimov.model.DataObject obj() {
        String[] parts = objPath();
        if (parts == null) {
            return null;
        }
        long serial;
        try {
            // A non-numeric uid such as "/event/abc" gives null here, even where getObj resolves
            // it.
            serial = Long.parseLong(parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        // Only these four table names are known; short types like "e" give null here.
        switch (parts[0]) {
            case "event":
                return new Event(serial);
            case "venue":
                return new com.selbero.azimov.model.Venue(serial);
            case "event_type":
                return new com.selbero.azimov.model.Index(serial);
            case "attendee":
                return new com.selbero.azimov.model.Attendee(serial);
            default:
                return null;
        }
    }

    /**
     * Whether the details of the link's object are still loading from the web: an attendee whose
     * data extensions come from there
     */
    public boolean showLoadingOverlay() {
        final com.selbero.azimov.model.DataObject obj = obj();
        return obj != null && obj.isType("attendee") && AuxAttendeeSyncApi.isDataExtensionFromWeb();
    }

    public boolean isCurrentEvent() {
        return PATH_CURRENT_EVENT.equals(mPath);
    }

    /**
     * The latest-starting session of the loaded event that is running now, in the venue given
     * by the serial if there is one
     */
    @Nullable
    private DataObject currentEvent() {
        SqliteDB db = Model.sharedInstance().getScheduleDb();
        if (db == null) {
            return null;
        }
        String venue = get(SERIAL);
        ArrayList<Object> args = new ArrayList<>();
        String sql = "SELECT serial FROM event WHERE time_start <= ? AND time_stop > ?";
        // The same now fills both placeholders. A session that stops exactly now is not running.
        args.add(Model.currentDateTime());
        args.add(Model.currentDateTime());
        // A missing or empty serial means every venue.
        if (!TextUtils.isEmpty(venue)) {
            sql += " AND venue_ref = ?";
            args.add(venue);
        }
        // When sessions overlap, the one that started last wins.
        sql += " ORDER BY time_start DESC LIMIT 1";
        String uid = null;
        // A failed query is logged and treated as no current session.
        try {
            uid = db.getString(sql, args.toArray());
        } catch (Exception e) {
            Log.e(TAG, "currentEvent", e);
        }
        return uid == null ? null : Schedule.helper().createWithUid(uid);
    }

    /**
     * @return the object types of the favourites tabs ("obj_types", comma separated), or null for
     * all types
     */
    @Nullable
    public String[] objTypes() {
        String types = get(OBJ_TYPES);
        // Split on commas with no trimming, so "a, b" gives "a" and " b".
        return TextUtils.isEmpty(types) ? null : types.split(StringUtil.COMMA);
    }

    // ------ Parameters ------------------------------------------------------------------------ //

    private void putOrRemove(@NonNull String name, @Nullable String value) {
        // A null removes the entry, so get returns null and toUri leaves the name out.
        if (value == null) {
            remove(name);
        } else {
            put(name, value);
        }
    }

    /**
     * @return the "serial" parameter, else the uid of an object link
     */
    @Nullable
    public String getSerial() {
        String serial = get(SERIAL);
        // An explicit "serial" parameter wins over the path: "/event/5?serial=7" gives "7".
        if (serial == null) {
            String[] parts = objPath();
            serial = parts == null ? null : parts[1];
        }
        return serial;
    }

    public void setSerial(@Nullable String serial) {
        putOrRemove(SERIAL, serial);
    }

    /**
     * @return the serial as a number, or -1
     */
    public long getIntSerial() {
        String serial = getSerial();
        if (serial != null) {
            try {
                // A non-numeric or overflowing serial also gives -1, the same as no serial at all.
                return Long.parseLong(serial);
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        return -1;
    }

    @Nullable
    public String getSection() {
        return get(SECTION);
    }

    @Nullable
    public String getCategory() {
        return get(CATEGORY);
    }

    public void setCategory(@Nullable String category) {
        putOrRemove(CATEGORY, category);
    }

    /**
     * @return true to show the events of every leaf under the category
     */
    public boolean getAllLeaves() {
        return StringUtil.booleanValue(get(ALL_LEAVES), false);
    }

    public void setAllLeaves(boolean allLeaves) {
        // Stored as text like every parameter, so it survives toUri and a parse back.
        put(ALL_LEAVES, allLeaves ? StringUtil.TRUE : StringUtil.FALSE);
    }

    /**
     * @return the tag filter of the social network screen
     */
    @Nullable
    public String getFilters() {
        return get(FILTERS);
    }

    /**
     * @return the tab to open: a tab serial on details, a tab name on favourites
     */
    @Nullable
    public String getTab() {
        return get(TAB);
    }

    public void setTab(@Nullable String tab) {
        putOrRemove(TAB, tab);
    }

    /**
     * @return the position of the tab to open, or -1
     */
    public int getSelectedTab() {
        return StringUtil.intValue(get(SELECTED_TAB), -1);
    }

    public void setSelectedTab(int selectedTab) {
        put(SELECTED_TAB, Integer.toString(selectedTab));
    }

    @Nullable
    public String getSearchQuery() {
        return get(QUERY);
    }

    public void setSearchQuery(@Nullable String query) {
        putOrRemove(QUERY, query);
    }

    @Nullable
    public String getTargetUrl() {
        return get(TARGET_URL);
    }

    public void setTargetUrl(@Nullable String targetUrl) {
        putOrRemove(TARGET_URL, targetUrl);
    }

    /**
     * @return the serial of the schedule's top filter, or -1
     */
    public int getTopFilter() {
        return StringUtil.intValue(get(TOP_FILTER), -1);
    }

    /**
     * @return the serial of the drawer menu item to select, or -1
     */
    public int getMenuId() {
        return StringUtil.intValue(get(MENU_ID), -1);
    }

    /**
     * @return the screen name to track: the "analytics" parameter, else the path
     */
    @Nullable
    public String getAnalytics() {
        String analytics = get(ANALYTICS);
        // An empty "analytics" falls back to the path, which may itself be null.
        return TextUtils.isEmpty(analytics) ? mPath : analytics;
    }

    /**
     * @return the class of the activity to start for {@link #PATH_ACTIVITY}
     */
    @Nullable
    public String getClassName() {
        return get(CLASS_NAME);
    }

    public boolean isActivity() {
        // Needs both the path and a non-empty class name.
        return PATH_ACTIVITY.equals(mPath) && !TextUtils.isEmpty(getClassName());
    }

    /**
     * @return the action to run once the screen is shown, e.g. "send_feedback"
     */
    @Nullable
    public String getAction() {
        return get(ACTION);
    }

    /**
     * The reply typed into a message notification
     */
    public void setMessage(@Nullable String message) {
        putOrRemove(MESSAGE, message);
    }

    public boolean isEditing() {
        return StringUtil.booleanValue(get(EDITING), false);
    }

    /**
     * @return the home url of a web link (a YouTube url opens the YouTube app)
     */
    @Nullable
    public String getQueryHomeUrl() {
        return get(HOME_URL);
    }

    // ------ Object ---------------------------------------------------------------------------- //

    @Override
    public boolean equals(Object o) {
        // Equal means the same path and the same entries; entry order and the scheme don't count.
        return o instanceof Nav && TextUtils.equals(mPath, ((Nav) o).mPath) && super.equals(o);
    }

    @Override
    public int hashCode() {
        // The path is folded into the map's hash, matching equals.
        return 31 * super.hashCode() + (mPath == null ? 0 : mPath.hashCode());
    }

    @Override
    public String toString() {
        // The text depends on initialize having run, so it can differ for the same Nav.
        return toUri().toString();
    }
}
