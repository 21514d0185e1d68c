package com.selbero.azimov.pojo.otto;

/**
 * Asks the details page to redraw its tab titles.
 */
public class RefreshPagerTitles {
}
