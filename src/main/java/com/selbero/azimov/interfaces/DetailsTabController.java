/*
 * Declares what a tabbed details controller offers: mapping tab serials and positions to names and
 * views, reacting to tab selection, and indexing or loading sections.
 */
package com.selbero.azimov.interfaces;

import android.view.View;

import java.util.List;

/**
 * An interface for the controllers that handle tabbed UI
 */
public interface DetailsTabController {

    int getPositionByTabSerial(final int tabSerial);

    String getTabName(final int position);

    int getNumberOfTabs();

    View getTabViewFor(final int position, final int priTextColor);

    View getTabViewFromCache(final int position);

    void onTabSelected(int position);

    void indexSections(List<DetailsSection> details);

    void loadSections(final String query);
}
