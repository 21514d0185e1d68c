/*
 * Builds a vertical, centered two-line label for one date, with the short weekday name above the
 * day-of-month number. The constructor inflates selector_short_view into itself and applies custom
 * font styles read from integer resources. It then hands both text views to a CalendarDayThemer
 * for color and size, and the weekday may be uppercased if the themer asks. The view is built from
 * Controller's application context, not from a context supplied by the caller.
 */
package com.selbero.azimov.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.themers.CalendarDayThemer;
import com.selbero.azimov.util.CustomFont;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A view that represents a day in short form: day of week above day of month.
 */
public class CalendarDayShortView extends LinearLayout {

    private CalendarDayThemer mThemer = new CalendarDayThemer();
    private Context mContext = Controller.getContext();

    /**
     * Create a new instance with date in calendars param
     *
     * @param day the day to show
     */
    public CalendarDayShortView(Calendar day) {
        // The parent is built from the same Controller context stored in mContext, so the inflater
        // and the fonts below work from one context.
        super(Controller.getContext());

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the inflated children directly to this layout, so
        // parts is this view itself and the lookups below search its children.
        View parts = inflater.inflate(R.layout.selector_short_view, this);

        TextView txtDayOfWeek = (TextView) parts.findViewById(R.id.txt_day_of_week);
        TextView txtDayOfMonth = (TextView) parts.findViewById(R.id.txt_day_of_month);


        final int txtDayOfWeekTextStyle
                = Theme.getDimensionIntRes(R.integer.calendar_short_day_week_text_style);
        CustomFont.getInstance(mContext).applyfont(txtDayOfWeek,
                txtDayOfWeekTextStyle, true);

        final int dayMonthTextStyle
                = Theme.getDimensionIntRes(R.integer.calendar_short_day_month_text_style);
        CustomFont.getInstance(mContext).applyfont(txtDayOfMonth,
                dayMonthTextStyle, true);

        // get day of month
        int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        txtDayOfMonth.setText(String.valueOf(dayOfMonth));

        mThemer.setTextColor(txtDayOfMonth);
        mThemer.setTextSize(R.dimen.sliding_tab_day_selector_num_textSize, txtDayOfMonth);

        // get label for weekdays (e.g Sun, Mon)
        int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), and getShortWeekdays returns
        // an array whose index 0 is unused, so the value indexes it directly; for example, a
        // Monday gives 2 and the default locale's short Monday name.
        String nameOfWeek = new DateFormatSymbols().getShortWeekdays()[dayOfWeek];
        if (mThemer.uppercaseText()) {
            // toUpperCase without a locale argument applies the default locale's case rules.
            nameOfWeek = nameOfWeek.toUpperCase();
        }

        mThemer.setTextSize(R.dimen.sliding_tab_day_selector_day_textSize, txtDayOfWeek);
        mThemer.setTextColor(txtDayOfWeek);

        txtDayOfWeek.setText(nameOfWeek);

        // long content description for accessibility
        String nameOfWeekLong = new DateFormatSymbols().getWeekdays()[dayOfWeek];
        // Screen readers announce the full weekday name instead of the abbreviation that is shown.
        txtDayOfWeek.setContentDescription(nameOfWeekLong);
    }
}
