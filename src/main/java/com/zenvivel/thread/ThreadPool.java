/*
 * Holds the process-wide executors: a general dynamic pool that also backs AsyncTask, a
 * critical-task pool, a single-thread scheduler, a UI-thread Handler and a worker HandlerThread.
 * startup must run on the UI thread before anything else. Until then every method except runOnUi
 * and schedule dereferences a null field, and runOnUi drops its task.
 */
package com.zenvivel.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zenvivel.base.CommonConstants;
import com.zenvivel.utils.DevicesUtils;
import com.zenvivel.utils.ThreadUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadPool to exec all background tasks.
 */
public class ThreadPool {
    private static DynamicThreadPool sDynamicPool;
    private static DynamicThreadPool sDynamicCriticalPool;

    /**
     * The scheduler is created at class load with one thread, so every fixed-rate task shares it
     * and runs one at a time.
     */
    private static ScheduledThreadPoolExecutor scheduledPool = new ScheduledThreadPoolExecutor(1);

    private static Handler sUiHandler = null;

    private static HandlerThread sHandlerThread = null;

    private static Handler sWorkerHandler = null;

    public static void runOnPool(Runnable runner) {
        sDynamicPool.execute(runner);
    }

    public static Executor getPoolExecutor() {
        return sDynamicPool;
    }

    public static void runOnUi(Runnable runner) {
        // Before startup the runnable is dropped silently, unlike postOnUiDelayed, which has no
        // such guard.
        if (sUiHandler != null) {
            sUiHandler.post(runner);
        }
    }

    public static void postOnUiDelayed(Runnable runner, int delay) {
        sUiHandler.postDelayed(runner, delay);
    }

    public static void runCriticalTask(Runnable runner) {
        sDynamicCriticalPool.execute(runner);
    }

    public static void runOnWorker(Runnable r) {
        sWorkerHandler.post(r);
    }

    public static void postOnWorkerDelayed(Runnable r, int delay) {
        sWorkerHandler.postDelayed(r, delay);
    }

    public static Looper getWorkerLooper() {
        return sHandlerThread.getLooper();
    }

    public static Handler getWorkerHandler() {
        return sWorkerHandler;
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return scheduledPool.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public static void startup() {
        ThreadUtils.ensureUiThread();

        // With 4 cores, base is 4 and max is 8. With 1 core, base is 2 and max is 4.
        int base_num_threads = Math.max(2, CommonConstants.CPU_CORES);
        int max_num_threads = Math.max(4, 2 * CommonConstants.CPU_CORES);
        sDynamicPool = new DynamicThreadPool(new LinkedBlockingQueue<Runnable>(), base_num_threads, max_num_threads, 0, 2);

        // Configure AsyncTask to run on the dynamic pool.
        AsyncTask.setDefaultExecutor(sDynamicPool);

        base_num_threads = Math.max(2, CommonConstants.CPU_CORES);
        // On low-memory devices the critical pool's ceiling shrinks, for example to 5 instead of 8
        // with 4 cores. With 1 core, both branches give a max of 2, equal to the base.
        if (DevicesUtils.lowPhysicalMemoryDevices())
            max_num_threads = CommonConstants.CPU_CORES + 1;
        else
            max_num_threads = 2 * CommonConstants.CPU_CORES;
        sDynamicCriticalPool = new DynamicThreadPool(new LinkedBlockingQueue<Runnable>(), base_num_threads, max_num_threads, 0, 4);

        // Also prepare Handles.
        sUiHandler = new Handler();

        sHandlerThread = new HandlerThread("internal");
        // On Java's 1 to 10 scale, 4 is just below normal priority. It has to be set before start.
        sHandlerThread.setPriority(4);
        sHandlerThread.start();
        // getLooper blocks until the started thread has prepared its Looper.
        sWorkerHandler = new Handler(sHandlerThread.getLooper());
    }

    /**
     * Only the worker looper stops. The pools and the scheduler keep running, and later posts to
     * the worker handler are not delivered.
     */
    public static void shutdown() {
        sHandlerThread.quit();
    }
}
