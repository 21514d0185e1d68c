package com.selbero.azimov.themers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Theme;

/**
 * The theme of the schedule's day tabs: colours for a selected and a normal day, sizes and caps
 */
public class CalendarDayThemer {

    @NonNull
    private final Context mContext = Controller.getContext();

    /**
     * The themed text colours: checked for the selected day, pressed, normal
     */
    public void setTextColor(@NonNull TextView textView) {
        // ColorStateList takes the first matching state set, so the empty set must stay last as
        // the default. A selected day that is pressed shows the checked colour.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        final int[] colors = new int[]{
                Theme.GetColor.with(mContext).res(R.color.sliding_tab_group_font_color_checked).getColor(),
                Theme.GetColor.with(mContext).res(R.color.sliding_tab_group_font_color_pressed).getColor(),
                Theme.GetColor.with(mContext).res(R.color.sliding_tab_group_font_color_normal).getColor()
        };
        textView.setTextColor(new ColorStateList(states, colors));
    }

    /**
     * The themed size of the dimension, in sp
     */
    public void setTextSize(@DimenRes int dimenRes, @NonNull TextView textView) {
        // Without a themed size the view keeps its own. The float overload takes sp.
        final Float size = Theme.GetDimension.with(mContext).res(dimenRes).getDimensionSp();
        if (size != null) {
            textView.setTextSize(size);
        }
    }

    /**
     * @return true when the day names are shown in capitals
     */
    public boolean uppercaseText() {
        // Only the value 1 means capitals; any other value shows names as written.
        return Theme.getDimensionIntRes(R.integer.sliding_tab_event_textUppercase) == 1;
    }
}
