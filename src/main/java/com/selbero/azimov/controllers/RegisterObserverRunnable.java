package com.selbero.azimov.controllers;

import com.selbero.azimov.interfaces.DetailsSection;
import com.selbero.azimov.interfaces.LifeCycleObserver;

/**
 * Registers the given section as a life cycle observer of the controller's view
 */
class RegisterObserverRunnable implements Runnable {
    
    /**
     * Queues registration of a section as an observer of the controller's view.
     */
    final DetailsControllerImpl controller;
    
    final DetailsSection section;
    
    RegisterObserverRunnable(DetailsControllerImpl controller, DetailsSection section) {
        this.controller = controller;
        this.section = section;
    }
    
    @Override
    public void run() {
        // The cast requires the section to implement LifeCycleObserver; any other section throws
        // ClassCastException here.
        controller.registerObserver((LifeCycleObserver) section);
    }
    
}
