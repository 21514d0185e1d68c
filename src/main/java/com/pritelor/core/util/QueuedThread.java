package com.pritelor.core.util;

import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * One worker thread that calls queued tasks one at a time, in the order they were enqueued. A
 * task that throws is logged and the next one runs.
 */
public class QueuedThread {

    /**
     * Work for a {@link QueuedThread}; call() runs on its worker thread.
     */
    public interface IQueuedTask {
        void call();
    }

    private final LinkedBlockingQueue<IQueuedTask> mQueue = new LinkedBlockingQueue<>();
    private final Thread mThread;

    public QueuedThread(@NonNull final String name) {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker runs until interrupted. Tasks still in the queue at that point are
                // never called.
                while (true) {
                    final IQueuedTask task;
                    try {
                        // take() blocks while the queue is empty, so an idle worker uses no CPU.
                        task = mQueue.take();
                    } catch (InterruptedException e) {
                        Log.w(name, "interrupted, stopping");
                        return;
                    }
                    // Throwable is caught, errors included, so one failing task never ends the
                    // worker or skips the tasks after it.
                    try {
                        task.call();
                    } catch (Throwable t) {
                        Log.e(name, "task " + task + " failed", t);
                    }
                }
            }
        }, name);
        // A daemon, so an idle queue never keeps the process alive.
        mThread.setDaemon(true);
        mThread.start();
    }

    /**
     * Adds the task to the end of the queue; it runs after every task enqueued before it.
     */
    public void enqueue(@NonNull IQueuedTask task) {
        // The queue is unbounded, so this does not block the caller. It may be called from any
        // thread.
        mQueue.add(task);
    }
}
