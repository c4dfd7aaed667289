/*
 * Runs submitted tasks on core worker threads plus extra workers started on demand up to a
 * maximum, all sharing one caller-supplied queue that also serves as the lock and wait/notify
 * monitor. execute adds a task and wakes one waiting worker; workers poll the queue, run tasks
 * with all errors swallowed, and extra workers retire when they find the queue empty. After
 * construction, threadCount and the threads array change only while the queue's monitor is held.
 */
package com.zenvivel.dtclock.util2;

import java.util.Queue;
import java.util.concurrent.Executor;

public final class QueueThreadPool implements Executor {
    /**
     * Numbers pools in creation order; the id appears in worker thread names.
     */
    private static int poolCounter = 0;
    private final int coreSize;
    private final int maxSize;
    private final int priority;
    /**
     * Fixed at 0, so any task already waiting lets execute start another worker.
     */
    private final int queueThreshold;
    private volatile boolean running;
    private final Queue<Runnable> taskQueue;
    private int threadCount;
    private final Thread[] threads;
    private int poolId;

    public QueueThreadPool(Queue<Runnable> taskQueue, int coreSize, int maxSize, int priority) {
        super();
        this.poolId = 0;
        this.running = true;
        this.taskQueue = taskQueue;
        this.coreSize = coreSize;
        this.maxSize = maxSize;
        this.queueThreshold = 0;
        this.priority = priority;
        this.poolId = poolCounter;
        ++poolCounter;
        // coreSize must not exceed maxSize, or the start loop below runs past the array and
        // throws.
        this.threads = new Thread[this.maxSize];

        int i;
        for(i = 0; i < this.coreSize; ++i) {
            this.threads[i] = new Worker(this.poolId, i, this.priority);
            this.threads[i].start();
        }

        this.threadCount = this.coreSize;
    }

    @Override
    public final void execute(Runnable runnable) {
        // A null task is ignored without error.
        if(runnable != null) {
            synchronized(this.taskQueue) {
                // Start an extra worker while below the maximum and no worker exists or tasks are waiting
                if(this.threadCount < this.maxSize && (this.threadCount == 0 || this.taskQueue.size() > this.queueThreshold)) {
                    // With core 2 and max 4, two workers and one task already queued, this starts
                    // a worker at index 2 and threadCount becomes 3.
                    this.threads[this.threadCount] = new Worker(this.poolId, this.threadCount, this.priority);
                    this.threads[this.threadCount].start();
                    ++this.threadCount;
                }

                this.taskQueue.add(runnable);
                // Wakes at most one worker blocked in wait on the queue.
                this.taskQueue.notify();
            }
        }

    }

    private final class Worker extends Thread {
        private final int index;
        private final int poolId;
        private final int priority;

        public Worker(int poolId, int index, int priority) {
            // Produces names such as "worker-0-5-1" for pool 0, priority 5, index 1.
            super("worker-" + poolId + "-" + priority + "-" + index);
            this.index = index;
            this.poolId = poolId;
            this.priority = priority;
        }

        @Override
        public final void run() {
            try {
                // An invalid priority would throw; the error is swallowed and the thread keeps its
                // default priority.
                Thread.currentThread().setPriority(this.priority);
            } catch (Throwable e) {
                ;
            }

            while(QueueThreadPool.this.running) {
                Runnable task = null;
                synchronized(QueueThreadPool.this.taskQueue) {
                    if(!QueueThreadPool.this.taskQueue.isEmpty()) {
                        task = QueueThreadPool.this.taskQueue.poll();
                    } else {
                        // Extra workers beyond the core size exit when the queue is empty
                        if(QueueThreadPool.this.threadCount > QueueThreadPool.this.coreSize) {
                            // Moves the last worker into this slot so the array stays packed from
                            // 0 to threadCount - 1.
                            QueueThreadPool.this.threads[this.index] = QueueThreadPool.this.threads[QueueThreadPool.this.threadCount - 1];
                            QueueThreadPool.this.threads[QueueThreadPool.this.threadCount - 1] = null;
                            --QueueThreadPool.this.threadCount;
                            // Passes the wake-up on so another waiting worker can recheck the
                            // queue before this one exits.
                            QueueThreadPool.this.taskQueue.notify();
                            return;
                        }

                        try {
                            // wait releases the monitor; after waking, the loop checks running and
                            // the queue again.
                            QueueThreadPool.this.taskQueue.wait();
                        } catch (InterruptedException e) {
                            ;
                        }
                    }
                }

                if(task != null) {
                    try {
                        // The task runs outside the lock, so other workers can take tasks at the
                        // same time, and a thrown error does not end the worker.
                        task.run();
                    } catch (Throwable e) {
                        ;
                    }
                }
            }

        }
    }
}
