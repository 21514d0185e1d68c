package com.selbero.azimov.interfaces;

import android.os.Bundle;

/**
 * A part of a screen that follows its host's life cycle; the host calls each method from the
 * activity (or fragment) callback of the same name.
 */
public interface LifeCycleObserver {

    /**
     * The host's life cycle states, as a host dispatches them
     */
    enum ViewStates {
        create, resume, pause, save, destroy, start, stop
    }

    void onCreate(Bundle savedState);

    void onRestore(Bundle savedState);

    void onSave(Bundle outState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * @return true if the observer consumed the back press
     */
    boolean onBackPress();
}
