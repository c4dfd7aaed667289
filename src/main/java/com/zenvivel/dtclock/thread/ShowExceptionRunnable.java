/*
 * Wraps a Runnable so that any Throwable, errors included, is logged under the tag ThreadPool and
 * swallowed. The caller never sees the failure.
 */
package com.zenvivel.dtclock.thread;

import android.util.Log;

/**
 * Runs a pooled task and logs what it throws, so a failing task does not end its thread.
 */
public class ShowExceptionRunnable implements Runnable {
    private final Runnable task;

    public ShowExceptionRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            Log.e("ThreadPool", "task failed", t);
        }
    }
}
