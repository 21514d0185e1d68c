/*
 * Lists the objects tagged with one data extension key and value: onViewCreated loads them from
 * the data_extensions table, shows their names in a simple list, and a tap opens the object at
 * that position. The names are built in the same order as mObjects, so a list position is also an
 * index into mObjects, which onListItemClick relies on.
 */
package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selbero.azimov.R;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.SqliteDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects (sessions, speakers, venues) whose data extension "key_section" has the value
 * "key_group"; a row opens the object
 */
public class DataExtensionList_Activity_Fragment extends ListFragment {

    public static final String KEY_SECTION = "key_section";
    public static final String KEY_GROUP = "key_group";

    private final List<DataObject> mObjects = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // shown over another screen: covers it
        view.setBackgroundColor(Theme.getColor(getActivity(), R.color.details_bg));
        // Being clickable stops taps on empty space from reaching the screen underneath.
        view.setClickable(true);
        loadObjects();
        final List<String> names = new ArrayList<>();
        for (DataObject object : mObjects) {
            names.add(object.name());
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    private void loadObjects() {
        // Cleared first, so a recreated view does not add the same objects a second time.
        mObjects.clear();
        final SqliteDB db = Database.getDB(getActivity());
        final Bundle args = getArguments();
        // Without a database or arguments the list stays empty.
        if (db == null || args == null) {
            return;
        }
        final Cursor cursor = db.query("SELECT table_name, serial_ref FROM data_extensions WHERE key = ? AND value = ?"
                + " ORDER BY table_name, serial_ref", args.getString(KEY_SECTION), args.getString(KEY_GROUP));
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a link path, for example table_name "venue" and serial_ref 7
                // give "/venue/7", which is resolved to its object; rows whose object is null or
                // does not exist are left out.
                final DataObject object = new Nav("/" + cursor.getString(0) + "/" + cursor.getLong(1)).obj();
                if (object != null && object.exist()) {
                    mObjects.add(object);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when resolving an object throws.
            cursor.close();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mObjects.get(position).openDetails();
    }
}
