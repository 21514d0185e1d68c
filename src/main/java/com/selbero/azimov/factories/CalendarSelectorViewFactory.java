/*
 * Builds the view for one calendar day according to the CONFIG_schedule_calendar_style setting,
 * which each factory instance reads once and lower-cases, so FULL and full select the same view.
 * Any value other than full or middle, including an unknown one, selects the short view.
 */
package com.selbero.azimov.factories;

import android.view.View;

import com.selbero.azimov.Settings;

import java.util.Calendar;

public class CalendarSelectorViewFactory {

    private static final String SHORT = "short";
    private static final String MIDDLE = "middle";
    private static final String FULL = "full";

    /**
     * The field initializer runs before the constructor body, so the constructor can lower-case
     * the value that was read here.
     */
    private String mCalendarStyle = Settings.getString("CONFIG_schedule_calendar_style", SHORT);

    public CalendarSelectorViewFactory() {
        mCalendarStyle = mCalendarStyle.toLowerCase();
    }

    /**
     * Gets view of a specific day by style setting.
     */
    public View getView(Calendar day) {
        View calendarView;

        // Case labels are lower-case constants, so this works only because the style was
        // lower-cased in the constructor; a value such as compact falls through to the short view.
        switch (mCalendarStyle) {
            case FULL:
                calendarView = new com.selbero.azimov.view.CalendarDayFullView(day);
                break;
            case MIDDLE:
                calendarView = new com.selbero.azimov.view.CalendarDayMiddleView(day);
                break;
            case SHORT:
            default:
                calendarView = new com.selbero.azimov.view.CalendarDayShortView(day);
                break;
        }

        return calendarView;
    }

    /**
     * Determines whether the month selector should be shown (for SHORT style only).
     */
    public boolean showMonthSelector() {
        // An unrecognized style renders short day views but returns false here, because only the
        // exact value short matches.
        return mCalendarStyle.equalsIgnoreCase(SHORT);
    }

    private enum CalendarStyle { SHORT, MIDDLE, FULL }



}
