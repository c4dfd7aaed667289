/*
 * Runs work on the Android main thread through one lazily created Handler bound to the main
 * Looper, and runs repeating background work on a shared single-thread scheduler, so every
 * repeating task from every caller runs one at a time.
 */
package com.zenvivel.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    /**
     * With one thread, a long-running task delays every other scheduled task.
     */
    private static ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    private static Handler mainHandler;

    /**
     * 在主线程运行
     * @param run
     */
    public static void postToMain(Runnable run) {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.post(run);
    }

    /**
     * 在主线程延迟运行
     * @param run
     * @param millis
     */
    public static void postToMainDelayed(Runnable run, int millis) {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.postDelayed(run, millis);
    }
    /**
     * 以固定的时间频率，循环任务
     */
    public static ScheduledFuture<?> scheduleRepeating(Runnable run, long initialDelay,long period , TimeUnit unit) {
        return scheduler.scheduleAtFixedRate(run, initialDelay, period, unit);
    }
}
