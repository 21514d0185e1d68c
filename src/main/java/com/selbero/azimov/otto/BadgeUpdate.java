package com.selbero.azimov.otto;

/**
 * Posted when the counts shown on the profile badges changed.
 */
public class BadgeUpdate {
}
