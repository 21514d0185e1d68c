/*
 * Builds the schedule's filter drawer in code: a clear button, from and to hour spinners over
 * 00:00 to 23:00, and a checkbox per event category indented by its depth. Each spinner or box
 * change writes TimeFilter or EventCategory and reposts the last ScheduleFilters received.
 * clearFilters resets storage first, then resets the views while mClearing is set, so their
 * listeners don't save again. The bus registration runs only between onResume and onPause, and
 * only then can mFilters be replaced.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.selbero.azimov.R;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Database;
import com.selbero.azimov.model.EventCategory;
import com.selbero.azimov.model.TimeFilter;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.otto.ScheduleFilters;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.SqliteDB;
import com.selbero.azimov.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The schedule's filter drawer: the hours of the day and the categories the schedule keeps. Each
 * change is saved for the event and posted as the schedule's {@link ScheduleFilters}.
 */
public class ScheduleFilter_F extends Fragment {
    private static final String TAG = "ScheduleFilter_F";

    /** The schedule's filters last posted, whose top filter a change keeps */
    @NonNull
    private ScheduleFilters mFilters = new ScheduleFilters();
    @Nullable
    private Spinner mSpinnerFrom;
    @Nullable
    private Spinner mSpinnerTo;
    /**
     * Maps each category serial to its checkbox, filled in onCreateView. saveCategories reads the
     * checked state of all of them, so the saved set is every checked box, not just the one
     * tapped.
     */
    private final Map<Long, CheckBox> mCategoryBoxes = new HashMap<>();
    /** True while the drawer itself resets its views, which saves nothing */
    private boolean mClearing;

    /**
     * @return true when the schedule has something to filter by: event categories
     */
    public static boolean hasEventFilter(@NonNull Context context) {
        // Checks only the event_category table; the hour filter doesn't count.
        return !DataObject.isTableEmpty(context, "event_category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // One padding unit serves as the content inset and, doubled, as the indent per category
        // depth.
        final int padding = Util.dpToPixel(12);
        content.setPadding(padding, padding, padding, padding);

        addLabel(content, R.string.schedule_filters_title, 18);
        final Button clear = new Button(context);
        clear.setText(R.string.schedule_filters_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFilters();
            }
        });
        content.addView(clear);

        addLabel(content, R.string.schedule_filters_time, 16);
        final List<String> hours = new ArrayList<>();
        // A position in the list equals its hour, so a spinner's selected position is saved and
        // restored as the hour itself: position 9 is 09:00.
        for (int hour = 0; hour < 24; hour++) {
            hours.add(String.format(Locale.US, "%02d:00", hour));
        }
        addLabel(content, R.string.schedule_filters_from, 14);
        mSpinnerFrom = addHourSpinner(content, hours, TimeFilter.getStartTime(context));
        addLabel(content, R.string.schedule_filters_to, 14);
        mSpinnerTo = addHourSpinner(content, hours, TimeFilter.getEndTime(context));

        addLabel(content, R.string.schedule_filters_categories, 16);
        // Copied into a set only for the contains checks below.
        final Set<Long> selected = new LinkedHashSet<>(EventCategory.getSelected(context));
        for (long[] category : getCategoryTree(context)) {
            final CheckBox box = new CheckBox(context);
            box.setText(new EventCategory(category[0]).name());
            // Depth 2 adds 2 * padding * 2, four padding units, left of the box's own padding;
            // top, right and bottom padding become zero.
            box.setPadding(box.getPaddingLeft() + (int) category[1] * padding * 2, 0, 0, 0);
            box.setChecked(selected.contains(category[0]));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // clearFilters sets this while it unchecks boxes, so the reset doesn't save
                    // and post once per box.
                    if (!mClearing) {
                        saveCategories();
                    }
                }
            });
            mCategoryBoxes.put(category[0], box);
            content.addView(box);
        }

        final ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only while resumed does the drawer receive ScheduleFilters. mFilters holds the last one
        // posted in that time, or the empty one it started with.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        BusProvider.unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onScheduleFilters(ScheduleFilters filters) {
        mFilters = filters;
    }

    private void addLabel(@NonNull LinearLayout content, int text, int sizeSp) {
        final TextView label = new TextView(content.getContext());
        label.setText(text);
        label.setTextSize(sizeSp);
        content.addView(label);
    }

    @NonNull
    private Spinner addHourSpinner(@NonNull LinearLayout content, @NonNull List<String> hours, int hour) {
        final Spinner spinner = new Spinner(content.getContext());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(content.getContext(),
                android.R.layout.simple_spinner_item, hours);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The saved hour is selected before the listener is set. A spinner can still report a
        // selection after layout, and saveTimes ignores that when nothing changed.
        spinner.setSelection(hour);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!mClearing) {
                    saveTimes();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        content.addView(spinner);
        return spinner;
    }

    /**
     * Saves the hours picked, when they changed
     */
    private void saveTimes() {
        final Context context = getActivity();
        // Returns when detached, or when the spinners don't exist yet.
        if (context == null || mSpinnerFrom == null || mSpinnerTo == null) {
            return;
        }
        final int from = mSpinnerFrom.getSelectedItemPosition();
        final int to = mSpinnerTo.getSelectedItemPosition();
        // Only a real change saves and posts, so the initial selection callbacks and re-picking
        // the saved hours do nothing.
        if (from != TimeFilter.getStartTime(context) || to != TimeFilter.getEndTime(context)) {
            TimeFilter.setTimes(context, from, to);
            BusProvider.post(mFilters);
        }
    }

    private void saveCategories() {
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        // Builds the selection from all boxes, in the map's iteration order. With no box checked
        // it saves an empty list, which is what clearFilters writes to keep every category.
        final List<Long> selected = new ArrayList<>();
        for (Map.Entry<Long, CheckBox> entry : mCategoryBoxes.entrySet()) {
            if (entry.getValue().isChecked()) {
                selected.add(entry.getKey());
            }
        }
        EventCategory.setSelected(context, selected);
        BusProvider.post(mFilters);
    }

    /**
     * Keeps every session again: the whole day, every category
     */
    private void clearFilters() {
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        // Storage is reset before the views, so the spinners below move to whatever TimeFilter
        // reports for null times.
        TimeFilter.setTimes(context, null, null);
        EventCategory.setSelected(context, new ArrayList<Long>());
        // Checkbox listeners run inside setChecked, so this flag stops a save and post per box; a
        // single post follows at the end.
        mClearing = true;
        if (mSpinnerFrom != null && mSpinnerTo != null) {
            mSpinnerFrom.setSelection(TimeFilter.getStartTime(context));
            mSpinnerTo.setSelection(TimeFilter.getEndTime(context));
        }
        for (CheckBox box : mCategoryBoxes.values()) {
            box.setChecked(false);
        }
        mClearing = false;
        BusProvider.post(mFilters);
    }

    /**
     * @return the categories, each followed by those under it: {serial, depth}
     */
    @NonNull
    private static List<long[]> getCategoryTree(@NonNull Context context) {
        final Map<Long, List<Long>> children = new HashMap<>();
        final SqliteDB db = Database.getDB(context);
        if (db != null) {
            Cursor cursor = null;
            try {
                // Top-level categories have a null parent_ref, read as 0, the root key addChildren
                // starts from. Name order sorts siblings by name.
                cursor = db.query("SELECT serial, IFNULL(parent_ref, 0) FROM event_category ORDER BY name");
                while (cursor.moveToNext()) {
                    // Groups serials under their parent serial: rows (7, 0) and (9, 7) give {0:
                    // [7], 7: [9]}.
                    List<Long> list = children.get(cursor.getLong(1));
                    if (list == null) {
                        list = new ArrayList<>();
                        children.put(cursor.getLong(1), list);
                    }
                    list.add(cursor.getLong(0));
                }
            } catch (Exception e) {
                Log.e(TAG, "getCategoryTree", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        final List<long[]> tree = new ArrayList<>();
        // Without a database the map is empty, and so is the tree.
        addChildren(children, 0, 0, tree);
        return tree;
    }

    private static void addChildren(@NonNull Map<Long, List<Long>> children, long parent, int depth,
                                    @NonNull List<long[]> tree) {
        final List<Long> list = children.get(parent);
        // Walks depth-first, each category followed at once by its children. Depths stop at 0 to
        // 2, so deeper categories and their subtrees are left out. Categories whose parent is
        // never reached from 0 are left out too.
        if (list != null && depth < 3) {
            for (Long serial : list) {
                tree.add(new long[]{serial, depth});
                addChildren(children, serial, depth + 1, tree);
            }
        }
    }
}
