// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting, not served here):
// only the member the app calls. The app formats poll percentages with it.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
