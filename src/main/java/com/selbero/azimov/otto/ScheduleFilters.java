package com.selbero.azimov.otto;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selbero.azimov.Controller;
import com.selbero.azimov.model.EventCategory;
import com.selbero.azimov.model.EventsQueryBuilder;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.model.Prefs;
import com.selbero.azimov.model.TimeFilter;

import java.io.Serializable;

/**
 * The schedule's filters, posted on the bus when they change: the top filter tab (a top level
 * category, -1 for every event) held here, and the filter drawer's categories ({@link
 * EventCategory#getSelected}) and hours ({@link TimeFilter}) kept in the event's prefs.
 */
public class ScheduleFilters implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The top filter of every event */
    private static final int ALL = -1;
    /** The event's prefs key of the saved top filter */
    private static final String PREF_TOP_FILTER = "top_filter";

    /**
     * Only the top filter lives in the object. Categories and hours are read from prefs on every
     * call, so all instances share them.
     */
    private int mTopFilterSerial;

    /**
     * The filters in force: the saved top filter, every event without one
     */
    public ScheduleFilters() {
        // The saved value is read once, here. A later save made elsewhere is seen only by new
        // instances.
        mTopFilterSerial = Prefs.getInstance(Controller.getContext(), Model.getPid()).get(PREF_TOP_FILTER, ALL);
    }

    public int getTopFilterSerial() {
        return mTopFilterSerial;
    }

    /**
     * @param save true to keep the top filter for the next schedules too
     */
    public void setTopFilterSerial(int topFilterSerial, boolean save) {
        // With save false the change lasts only for this object; a new ScheduleFilters reads the
        // saved filter again.
        mTopFilterSerial = topFilterSerial;
        if (save) {
            Prefs.getInstance(Controller.getContext(), Model.getPid()).put(PREF_TOP_FILTER, topFilterSerial);
        }
    }

    /**
     * @return true when nothing is filtered out: every event's tab, no category, the whole day
     */
    public boolean isDefaultFilter() {
        final Context context = Controller.getContext();
        return mTopFilterSerial == ALL && EventCategory.getSelected(context).isEmpty()
                && TimeFilter.isWholeDay(context);
    }

    /**
     * The schedule's sessions of a day that the filters keep, in time order
     *
     * @param day the day's midnight in the festival zone; -1 for every day
     */
    @NonNull
    public EventsQueryBuilder getQuery(long day) {
        final Context context = Controller.getContext();
        final EventsQueryBuilder builder = EventsQueryBuilder.with(context)
                .withShownInSchedule()
                .withCategoriesIn(EventCategory.getSelected(context));
        // -1 drops the day limit and the hour limits with it, so the time filter applies only to a
        // single day.
        if (day != -1) {
            builder.withDay(day, TimeFilter.getStartTime(context), TimeFilter.getEndTime(context));
        }
        // The top filter narrows to its whole category tree, on top of the drawer's categories.
        if (mTopFilterSerial != ALL) {
            builder.withCategoryTree(mTopFilterSerial);
        }
        return builder;
    }
}
