/*
 * Keeps an Executor in a volatile static field, so a value set on one thread is seen by all other
 * threads.
 */
package com.zenvivel.dtclock.thread;

import java.util.concurrent.Executor;

/**
 * Keeps the executor on which this package's background work runs; ThreadPool.startup sets it to
 * the general pool.
 */
public class AsyncTask {
    private static volatile Executor sDefaultExecutor;

    public static void setDefaultExecutor(Executor executor) {
        sDefaultExecutor = executor;
    }
}
