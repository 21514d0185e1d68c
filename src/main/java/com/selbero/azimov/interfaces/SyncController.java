package com.selbero.azimov.interfaces;

/**
 * Keeps the user's session with the event's server valid while the main screen is in front.
 */
public interface SyncController extends LifeCycleObserver {
}
