package com.selbero.azimov.pojo;

/**
 * Posted when an event was added to or removed from the device calendar.
 */
public class OnEventCalendarChanged {
}
