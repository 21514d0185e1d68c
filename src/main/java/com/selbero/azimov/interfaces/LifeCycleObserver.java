package com.selbero.azimov.interfaces;

import android.os.Bundle;

/**
 * A part of a screen that follows its host's life cycle; the host calls each method from the
 * activity (or fragment) callback of the same name. An observer overrides the ones it needs.
 */
public interface LifeCycleObserver {

    /**
     * The host's life cycle states, as a host dispatches them
     */
    enum ViewStates {
        /**
         * Only names; the order of the constants is not the order a host goes through them.
         */
        create, resume, pause, save, destroy, start, stop
    }

    /**
     * savedState is null on a first creation.
     */
    default void onCreate(Bundle savedState) {
    }

    /**
     * Called with the state the host saved, when the host is recreated.
     */
    default void onRestore(Bundle savedState) {
    }

    default void onSave(Bundle outState) {
    }

    default void onStart() {
    }

    default void onRestart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    /**
     * @return true if the observer consumed the back press
     */
    default boolean onBackPress() {
        // By default the back press goes on to the host.
        return false;
    }
}
