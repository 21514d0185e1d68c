package com.selbero.azimov.interfaces;

import android.widget.ListAdapter;

/**
 * The list adapter a flavour supplies for the user's meetings; the app's own is none
 * ({@link com.selbero.azimov.Controller#getMeetingsAdapter()}).
 */
public interface MeetingAdapter extends ListAdapter {
}
