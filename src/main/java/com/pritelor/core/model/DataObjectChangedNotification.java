/*
 * Delivers a data-object change to listeners. It keeps the changed object, an activity and a
 * changed-section number, and when run for a listener it casts that listener to
 * DataObjectStatus.IListener and calls dataObjectChanged with the three values. A listener of any
 * other type causes a ClassCastException.
 */
package com.pritelor.core.model;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.pritelor.core.util.Notifier;

final class DataObjectChangedNotification extends Notifier.NotificationRunnable {
    final DataObject obj;
    final Activity activity;
    final int section; //which section has changed
    
    DataObjectChangedNotification( DataObject obj, Activity activity, int section )  {
        this.obj = obj;
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void run( @NonNull Object listener ) {
        ( (DataObjectStatus.IListener) listener ).dataObjectChanged( obj, activity, section );
    }

}
