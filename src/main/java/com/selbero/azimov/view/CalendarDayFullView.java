/*
 * Builds a centred, vertical pair of themed text lines for one calendar day: the full weekday
 * name, then the full month name and the day of month, both upper-cased when the themer asks for
 * it.
 */
package com.selbero.azimov.view;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.themers.CalendarDayThemer;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A day tab in full form: the day of week above the month and day of month, e.g. "Friday" /
 * "March 12"
 */
public class CalendarDayFullView extends LinearLayout {

    public CalendarDayFullView(Calendar day) {
        super(Controller.getContext());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        final CalendarDayThemer themer = new CalendarDayThemer();
        final DateFormatSymbols symbols = new DateFormatSymbols();

        // DAY_OF_WEEK (1 for Sunday to 7) and the zero-based MONTH index the symbol arrays
        // directly, so Friday 12 March gives indices 6 and 2.
        String dayOfWeek = symbols.getWeekdays()[day.get(Calendar.DAY_OF_WEEK)];
        String date = symbols.getMonths()[day.get(Calendar.MONTH)] + " " + day.get(Calendar.DAY_OF_MONTH);
        if (themer.uppercaseText()) {
            dayOfWeek = dayOfWeek.toUpperCase();
            date = date.toUpperCase();
        }
        addLine(themer, dayOfWeek, R.dimen.sliding_tab_day_selector_day_textSize);
        addLine(themer, date, R.dimen.sliding_tab_day_selector_num_textSize);
    }

    /**
     * Each line takes the themer's colour and the size of the given dimension resource, and is
     * stacked below the line before it.
     */
    private void addLine(CalendarDayThemer themer, String text, int sizeRes) {
        final TextView line = new TextView(getContext());
        line.setText(text);
        themer.setTextColor(line);
        themer.setTextSize(sizeRes, line);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
