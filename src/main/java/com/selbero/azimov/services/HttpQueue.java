/*
 * Wraps each task with a rising sequence number and runs it on a pool of three daemon threads,
 * whose priority queue orders waiting tasks by Queued.compareTo. A non-zero thread mask makes a
 * task hold a lock shared with every task of the same mask, so those tasks run one at a time.
 */
package com.selbero.azimov.services;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs tasks on a few background threads: higher priorities first, then in the order they were
 * added.
 */
public final class HttpQueue {

    private static final int THREADS = 3;

    private static final AtomicLong sSequence = new AtomicLong();

    /** One lock per non-zero thread mask */
    private static final HashMap<Integer, Object> sMaskLocks = new HashMap<>();

    /**
     * While fewer than three threads are alive, execute starts a thread for the new task directly,
     * so the ordering only applies to tasks that wait in the queue.
     */
    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpQueue");
            thread.setDaemon(true);
            return thread;
        }
    });

    static {
        sExecutor.allowCoreThreadTimeOut(true);
    }

    private HttpQueue() {
    }

    public static void addTask(@NonNull Task task) {
        sExecutor.execute(new Queued(task, sSequence.incrementAndGet()));
    }

    @NonNull
    private static Object lockFor(int mask) {
        // The map is not thread-safe, hence the lock. Each mask gets its lock once and it is never
        // removed, so tasks of one mask always meet the same object.
        synchronized (sMaskLocks) {
            Object lock = sMaskLocks.get(mask);
            if (lock == null) {
                lock = new Object();
                sMaskLocks.put(mask, lock);
            }
            return lock;
        }
    }

    private static final class Queued implements Runnable, Comparable<Queued> {
        final Task mTask;
        final long mSequence;

        Queued(@NonNull Task task, long sequence) {
            mTask = task;
            mSequence = sequence;
        }

        @Override
        public void run() {
            int mask = mTask.getThreadMask();
            if (mask == 0) {
                mTask.run();
            } else {
                // Masks are matched as whole values, not bits: masks 1 and 3 take different locks
                // and can run together.
                synchronized (lockFor(mask)) {
                    mTask.run();
                }
            }
        }

        @Override
        public int compareTo(@NonNull Queued other) {
            // The operands are swapped so that a greater priority sorts first; equal priorities
            // run in the order added, e.g. sequence 4 before 7.
            int byPriority = other.mTask.getPriority().compareTo(mTask.getPriority());
            return byPriority != 0 ? byPriority : Long.compare(mSequence, other.mSequence);
        }
    }
}
