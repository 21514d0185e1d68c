package com.pritelor.core.model;

import android.support.annotation.NonNull;

import com.pritelor.core.util.Notifier;

/**
 * Static notification hub for changes of the local model that are not one object's (e.g. the
 * friends' shared schedules). Listeners stay registered until they are unregistered.
 */
public class ModelStatus
{
	/**
	 * Static, so listeners are shared by the whole process and are kept alive until they
	 * unregister.
	 */
	private static final Notifier<IListener> sNotifier = new Notifier<>();

	public interface IListener
	{
		void modelChanged();
	}

	public static void registerNotify(@NonNull IListener listener)
	{
		sNotifier.registerNotify(listener);
	}

	public static void unregisterNotify(@NonNull IListener listener)
	{
		sNotifier.unregisterNotify(listener);
	}

	public static void notifyChanged()
	{
		// Every registered listener gets modelChanged.
		sNotifier.notify(new Notifier.NotificationRunnable<IListener>() {
			@Override
			public void run(@NonNull IListener listener) {
				listener.modelChanged();
			}
		});
	}
}
