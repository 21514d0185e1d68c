/*
 * Formats chart values as whole percentages, 42.6 becoming "43 %"; the stored adapter is never
 * read.
 */
package com.selbero.azimov.adapter;

import com.github.mikephil.charting.utils.ValueFormatter;

class PercentValueFormatter implements ValueFormatter {

	final PollAdapter adapter;
	PercentValueFormatter(PollAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public String getFormattedValue(float value) {
		return String.format("%.0f %%", value);
	}
}
