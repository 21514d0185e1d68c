package com.selbero.azimov.model.otto;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's event bus. Events are delivered on the main thread whatever thread posts them;
 * register and unregister must be called on the main thread.
 */
public final class BusProvider {

    private static final BusProvider INSTANCE = new BusProvider();

    /**
     * ThreadEnforcer.MAIN makes the bus reject use off the main thread, which is why post goes
     * through the main handler.
     */
    private final Bus mBus = new Bus(ThreadEnforcer.MAIN);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Screens register again in onActivityResult before onResume; a second register is a no-op */
    private final Set<Object> mRegistered = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private BusProvider() {
    }

    @NonNull
    public static BusProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Delivers the event to its subscribers, now when called on the main thread, else posted to it
     */
    public static void post(@NonNull final Object event) {
        final BusProvider provider = INSTANCE;
        // On the main thread the event is delivered before post returns. From other threads it is
        // queued and delivered later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            provider.mBus.post(event);
        } else {
            provider.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    provider.mBus.post(event);
                }
            });
        }
    }

    /**
     * Subscribes the object's {@code @Subscribe} methods; an object already registered stays so
     */
    public static void register(@NonNull Object subscriber) {
        final BusProvider provider = INSTANCE;
        // The set turns a second register of the same object into a no-op. It holds subscribers
        // weakly, by equals.
        if (!provider.mRegistered.contains(subscriber)) {
            provider.mBus.register(subscriber);
            provider.mRegistered.add(subscriber);
        }
    }

    /**
     * @throws IllegalArgumentException when the object is not registered
     */
    public static void unregister(@NonNull Object subscriber) {
        final BusProvider provider = INSTANCE;
        // Removing the object from the set lets a later register subscribe it again.
        provider.mBus.unregister(subscriber);
        provider.mRegistered.remove(subscriber);
    }
}
