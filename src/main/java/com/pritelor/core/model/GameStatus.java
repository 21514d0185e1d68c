/*
 * Broadcasts game events to registered listeners through one static Notifier shared by the whole
 * class: a change in the set of game sections, and the outcome of a code submission with optional
 * failure info. Listeners register and unregister themselves. Each notify method hands the
 * Notifier a runnable that calls the matching listener method.
 */
package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.Notifier;

public class GameStatus
{
	private static final Notifier<IListener> sNotifier = new Notifier<>();

	public interface IListener
	{
		void gameSectionsChanged();
		void gameCodeSubmitted(boolean success, @Nullable String failInfo);
	}

	public static void registerNotify(@NonNull IListener listener)
	{
		sNotifier.registerNotify(listener);
	}

	public static void unregisterNotify(@NonNull IListener listener)
	{
		sNotifier.unregisterNotify(listener);
	}

	public static void notifyGameSectionsChanged()
	{
		sNotifier.notify(new Notifier.NotificationRunnable<IListener>() {
			@Override
			public void run(@NonNull IListener listener) {
				listener.gameSectionsChanged();
			}
		});
	}

	/**
	 * The arguments are final so the anonymous runnable can capture them for every listener call.
	 */
	public static void notifyCodeSubmitted(final boolean success, final @Nullable String failInfo)
	{
		sNotifier.notify(new Notifier.NotificationRunnable<IListener>() {
			@Override
			public void run(@NonNull IListener listener) {
				listener.gameCodeSubmitted(success, failInfo);
			}
		});
	}
}
