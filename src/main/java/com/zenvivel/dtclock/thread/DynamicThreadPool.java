/*
 * execute raises the core size by one when every core thread is busy, and afterExecute lowers it
 * by one once the queue is empty, never below the size given at construction. Both changes lock
 * the pool object, so each check and its set happen together.
 */
package com.zenvivel.dtclock.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool that keeps corePoolSize threads and adds threads up to maxPoolSize while work is waiting,
 * which a plain ThreadPoolExecutor on an unbounded queue never does. Extra threads end once they
 * are idle for keepAliveSeconds.
 */
public class DynamicThreadPool extends ThreadPoolExecutor {
    private final int baseCoreSize;

    /**
     * @param priority Thread priority of the pool threads (Thread.MIN_PRIORITY..MAX_PRIORITY)
     */
    public DynamicThreadPool(LinkedBlockingQueue<Runnable> queue, int corePoolSize, int maxPoolSize,
                             int keepAliveSeconds, final int priority) {
        // ThreadPoolExecutor throws IllegalArgumentException when the max is below the core size,
        // so the max is raised to corePoolSize.
        super(corePoolSize, Math.max(corePoolSize, maxPoolSize), keepAliveSeconds, TimeUnit.SECONDS, queue,
                new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        // Thread names carry the priority and a running count, e.g. priority 3
                        // gives pool-p3-1, pool-p3-2.
                        Thread thread = new Thread(r, "pool-p" + priority + "-" + count.incrementAndGet());
                        thread.setPriority(priority);
                        return thread;
                    }
                });
        baseCoreSize = corePoolSize;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (this) {
            // Example: core 2, max 4, two tasks running. The core size becomes 3, so super.execute
            // starts a third thread instead of queueing the task.
            if (getActiveCount() >= getCorePoolSize() && getCorePoolSize() < getMaximumPoolSize()) {
                setCorePoolSize(getCorePoolSize() + 1);
            }
        }
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        synchronized (this) {
            // Lowers the core size one step per finished task, only down to baseCoreSize. Threads
            // above the new core size end after keepAliveSeconds idle.
            if (getQueue().isEmpty() && getCorePoolSize() > baseCoreSize) {
                setCorePoolSize(getCorePoolSize() - 1);
            }
        }
    }
}
