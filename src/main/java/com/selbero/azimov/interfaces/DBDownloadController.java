package com.selbero.azimov.interfaces;

/**
 * Downloads updates of the event's database while the main screen is up, and swaps the screens
 * over to the updated database.
 */
public interface DBDownloadController extends LifeCycleObserver {

    /**
     * Takes a newly downloaded database, if there is one, before the next screen opens
     */
    void switchToNewDb();
}
