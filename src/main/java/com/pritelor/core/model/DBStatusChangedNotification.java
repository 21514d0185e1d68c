/*
 * Carries a DBStatus to listeners: when the notifier runs it for a listener, which must implement
 * DBStatus.IListener, it calls dbStatusChanged with the stored status.
 */
package com.pritelor.core.model;

import android.support.annotation.NonNull;

import com.pritelor.core.util.Notifier;

final class DBStatusChangedNotification extends Notifier.NotificationRunnable {
    final DBStatus status;

    DBStatusChangedNotification(DBStatus status) {
        this.status = status;
    }

    @Override
    public void run(@NonNull Object listener) {
        ((DBStatus.IListener) listener).dbStatusChanged(status);
    }
}
