/*
 * Relays image progress for a data object to registered listeners through one static Notifier.
 * notify wraps the object and the progress value in a runnable that the Notifier runs against its
 * listeners.
 */
package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Notifier;

/**
 * Class to track global image status and progress.
 */
public final class ImageStatus
{
	private static final Notifier<IListener> sNotifier = new Notifier<>();

	public interface IListener
	{
		void imageStatusChanged(@Nullable DataObject dataObject, float progress);
	}

	public static void registerNotify(@NonNull IListener listener)
	{
		sNotifier.registerNotify(listener);
	}

	public static void unregisterNotify(@NonNull IListener listener)
	{
		sNotifier.unregisterNotify(listener);
	}

	/**
	 * The object may be null, and both arguments are captured as finals by the runnable.
	 */
	public static void notify(@Nullable final DataObject obj, final float progress)
	{
		sNotifier.notify(new Notifier.NotificationRunnable<IListener>()
		{
			@Override
			public void run(@NonNull IListener listener)
			{
				listener.imageStatusChanged(obj, progress);
			}
		});
	}
}
