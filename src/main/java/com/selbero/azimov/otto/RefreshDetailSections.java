package com.selbero.azimov.otto;

/**
 * Asks the details page to rebuild its sections.
 */
public class RefreshDetailSections {
}
