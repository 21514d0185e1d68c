package com.selbero.azimov.pojo;

/**
 * Posted when the reminder of an event was set or removed.
 */
public class OnEventReminderChanged {
}
