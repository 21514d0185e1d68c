/*
 * Keeps a list of weakly held listeners of type T and delivers callbacks to them. Each entry
 * records whether its listener registered on the main thread outside unit tests. If it did, notify
 * posts the callback to a Handler on that thread; otherwise the callback runs at once on the
 * notifying thread. Entries whose listener has been garbage-collected are pruned whenever the list
 * is walked, and all access synchronizes on the list.
 */
package com.pritelor.core.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Notifier<T> {

    private class Target {
        private final Handler mHandler;
        private final WeakReference<T> mListener;

        Target(@NonNull T listener) {
            mListener = new WeakReference<T>(listener);

            // new Handler() binds to the current thread's looper, which this check ensures is the
            // main one.
            if (Looper.getMainLooper().getThread() == Thread.currentThread() && !Util.isUnitTest()) {
                mHandler = new Handler();
            } else {
                mHandler = null;
            }
        }
    }

    private final ArrayList<Target> mListeners = new ArrayList<Target>();

    public Notifier() {
    }

    public void registerNotify(@NonNull T listener) {
        synchronized (mListeners) {
            int i = mListeners.size();
            // Walks backward so that removing index i does not shift entries not yet visited.
            // Listeners are compared by identity, so the same instance is stored only once.
            while (i-- > 0) {
                final Target wr = mListeners.get(i);
                final T l = wr.mListener.get();
                if (l == null) {
                    mListeners.remove(i);
                } else if (l == listener) {
                    return;
                }
            }
            mListeners.add(new Target(listener));
        }
    }

    public void unregisterNotify(@NonNull T listener) {
        synchronized (mListeners) {
            int i = mListeners.size();
            while (i-- > 0) {
                final Target wr = mListeners.get(i);
                final T l = wr.mListener.get();
                if (l == null || l == listener) {
                    mListeners.remove(i);
                }
            }
        }
    }

    public void notify(@NonNull final NotificationRunnable runnable) {
        synchronized (mListeners) {
            int i = mListeners.size();
            while (i-- > 0) {
                final Target wr = mListeners.get(i);
                final T l = wr.mListener.get();
                if (l == null) {
                    mListeners.remove(i);
                } else {
                    // A posted callback holds the listener strongly until it runs; a direct call
                    // runs on this thread while the list lock is held. The backward loop reaches
                    // listeners in reverse registration order.
                    if (wr.mHandler != null) {
                        wr.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                runnable.run(l);
                            }
                        });
                    } else {
                        runnable.run(l);
                    }
                }
            }
        }
    }

    public static abstract class NotificationRunnable<L> {
        public abstract void run(@NonNull L listener);
    }

}
