package com.selbero.azimov.model;

/**
 * Entry points to events by serial
 */
public class EventObj {

    public static void launchDetailsPageFromEventSerial(long serial) {
        // A new Event is built on each call; nothing here keeps it.
        new Event(serial).openDetails();
    }
}
