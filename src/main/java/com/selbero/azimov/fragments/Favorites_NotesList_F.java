package com.selbero.azimov.fragments;

import android.support.annotation.NonNull;

import com.selbero.azimov.R;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.userData.NoteFavorites;

import net.sqlcipher.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notes on the objects of one table (argument "sql_table", or the table of the "type"
 * argument's core type), newest first: the object's name
 * and the note; a tap opens the object, whose details page edits the note.
 */
public class Favorites_NotesList_F extends Favorites_ObjectsList_F {

    /** Notes by serial */
    private final Map<Integer, String> mNotes = new HashMap<>();

    @NonNull
    @Override
    protected List<? extends DataObject> loadObjects() {
        final List<DataObject> objects = new ArrayList<>();
        // Cleared along with the list, so notes of objects that are gone don't linger.
        mNotes.clear();
        final String table = getTable();
        if (table != null) {
            final Cursor cursor = NoteFavorites.getNotesCursor(table);
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is the object's serial, column 1 its note. Rows whose object can't
                    // be found are skipped.
                    final DataObject obj = NoteFavorites.objectFor(table, cursor.getLong(0));
                    if (obj != null) {
                        objects.add(obj);
                        // Keyed by the serial that getSubtitle looks up; a repeated serial keeps
                        // its last note.
                        mNotes.put(obj.serial(), cursor.getString(1));
                    }
                }
            } finally {
                // Closed even when reading a row throws.
                cursor.close();
            }
        }
        return objects;
    }

    /**
     * The "sql_table" argument, else the table of the first of the tab's core types
     */
    private String getTable() {
        final String table = getArguments() == null ? null : getArguments().getString("sql_table");
        final String[] types = getTypes();
        // The argument wins. Only without it does the first type decide, and an unknown type gives
        // no table and an empty list.
        if (table == null && types != null && types.length > 0) {
            final com.pritelor.core.model.DataObject type = com.pritelor.core.model.DataObject.helperForType(types[0]);
            return type == null ? null : type.getDbTableName();
        }
        return table;
    }

    @Override
    protected String getSubtitle(@NonNull DataObject obj) {
        return mNotes.get(obj.serial());
    }

    @Override
    protected boolean showsFavorite() {
        // The subtitle shows the note, and rows have no star.
        return false;
    }

    @Override
    public String getEmptyTitle() {
        return getString(R.string.no_notes_title);
    }

    @Override
    public String getEmptySubtitle() {
        return getString(R.string.no_notes_subtitle);
    }
}
