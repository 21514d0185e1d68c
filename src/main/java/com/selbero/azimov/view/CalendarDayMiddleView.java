/*
 * Builds a centred, vertical pair of themed text lines for one calendar day in short form: the
 * abbreviated weekday, then the day of month followed by the abbreviated month, both upper-cased
 * when the themer asks for it.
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
 * A day tab in middle form: the short day of week above the day of month and short month, e.g.
 * "FRI" / "12 MAR"
 */
public class CalendarDayMiddleView extends LinearLayout {

    public CalendarDayMiddleView(Calendar day) {
        super(Controller.getContext());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        final CalendarDayThemer themer = new CalendarDayThemer();
        final DateFormatSymbols symbols = new DateFormatSymbols();

        // DAY_OF_WEEK (1 for Sunday to 7) and the zero-based MONTH index the short symbol arrays
        // directly, so Friday 12 March gives indices 6 and 2.
        String dayOfWeek = symbols.getShortWeekdays()[day.get(Calendar.DAY_OF_WEEK)];
        String date = day.get(Calendar.DAY_OF_MONTH) + " " + symbols.getShortMonths()[day.get(Calendar.MONTH)];
        if (themer.uppercaseText()) {
            dayOfWeek = dayOfWeek.toUpperCase();
            date = date.toUpperCase();
        }
        // Accessibility services read the abbreviated weekday line as the full weekday name.
        addLine(themer, dayOfWeek, R.dimen.sliding_tab_day_selector_day_textSize)
                .setContentDescription(symbols.getWeekdays()[day.get(Calendar.DAY_OF_WEEK)]);
        addLine(themer, date, R.dimen.sliding_tab_day_selector_num_textSize);
    }

    /**
     * Returns the added line so that the caller can set more on it.
     */
    private TextView addLine(CalendarDayThemer themer, String text, int sizeRes) {
        final TextView line = new TextView(getContext());
        line.setText(text);
        themer.setTextColor(line);
        themer.setTextSize(sizeRes, line);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return line;
    }
}
