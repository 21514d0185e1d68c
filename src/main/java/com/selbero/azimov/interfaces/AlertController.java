package com.selbero.azimov.interfaces;

/**
 * Shows the alerts the app posts on the bus while its screen is in front.
 */
public interface AlertController extends LifeCycleObserver {
}
