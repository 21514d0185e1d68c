package com.selbero.azimov.otto;

/**
 * Posted when the user picks a day tab of the schedule.
 */
public class DaySelected {

    private final int mPosition;

    /**
     * The position is stored as given; nothing checks it against the tabs.
     */
    public DaySelected(int position) {
        mPosition = position;
    }

    /**
     * The index of the day tab
     */
    public int getPosition() {
        return mPosition;
    }
}
