package com.pritelor.core.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Notifier;

/**
 * Static notification hub for changes to data objects. Listeners are held weakly.
 */
public class DataObjectStatus {

    /**
     * One notifier for the whole process, so every registered listener hears about changes to any
     * data object.
     */
    private static final Notifier<IListener> sNotifier = new Notifier<>();

    public interface IListener {
        /**
         * @param section which section of the object changed, 0 for the whole object
         */
        void dataObjectChanged(@NonNull DataObject obj, @Nullable Activity activity, int section);
    }

    public static void registerNotify(@NonNull IListener listener) {
        sNotifier.registerNotify(listener);
    }

    public static void unregisterNotify(@NonNull IListener listener) {
        sNotifier.unregisterNotify(listener);
    }

    public static void notifyChanged(@NonNull DataObject obj, @Nullable Activity activity, int section) {
        // Each call builds a fresh notification that holds the object, the optional activity and
        // the section.
        sNotifier.notify(new DataObjectChangedNotification(obj, activity, section));
    }
}
