/*
 * Holds the process-wide execution targets: a general and a critical DynamicThreadPool, a
 * one-thread scheduled executor, a Handler on the thread that ran startup(), and a Handler on a
 * dedicated HandlerThread. startup() must run first, on the UI thread. Until then every target
 * except the scheduled executor is null, and the posting methods throw. Tasks sent to the pools,
 * the worker or the scheduler are wrapped in ShowExceptionRunnable; tasks posted to the UI handler
 * are not.
 */
package com.zenvivel.dtclock.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zenvivel.dtclock.constant.StartMode;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    private static DynamicThreadPool sDynamicPool;
    private static DynamicThreadPool sDynamicCriticalPool;
    private static Handler sUiHandler = null;

    /**
     * Created at class load with one thread, so scheduled tasks run one at a time and a slow one
     * delays the rest; startup() and shutdown() do not touch it.
     */
    private static  ScheduledThreadPoolExecutor scheduledPool=new ScheduledThreadPoolExecutor(1);
    private static HandlerThread sHandlerThread = null;
    private static Handler sWorkerHandler = null;

    public static Executor getPoolExecutor() {
        return sDynamicPool;
    }

    public static Handler getWorkerHandler() {
        return sWorkerHandler;
    }

    public static Looper getWorkerLooper() {
        return sHandlerThread.getLooper();
    }

    public static void postOnUiDelayed(Runnable command, int delay) {
        sUiHandler.postDelayed(command, delay);
    }

    public static void postOnWorkerDelayed(Runnable command, int delay) {
        sWorkerHandler.postDelayed(new ShowExceptionRunnable(command), delay);
    }

    public static void runCriticalTask(Runnable command) {
        sDynamicCriticalPool.execute(new ShowExceptionRunnable(command));
    }

    public static void runOnPool(Runnable command) {
        sDynamicPool.execute(new ShowExceptionRunnable(command));
    }

    public static void runOnUi(Runnable command) {
        sUiHandler.post(command);
    }

    public static void runOnWorker(Runnable command) {
        sWorkerHandler.post(new ShowExceptionRunnable(command));
    }


    public static  ScheduledFuture<?> schedule(Runnable command,long initial, long delay, TimeUnit timeUnit){
        return scheduledPool.scheduleAtFixedRate(new ShowExceptionRunnable(command), initial, delay, timeUnit);
    }

    /**
     * Stops only the worker thread's looper. The pools and the scheduled executor keep running,
     * and work posted to the worker afterwards is not run.
     */
    public static void shutdown() {
        sHandlerThread.quit();
    }

    public static void startup() {
        // new Handler() below binds to the calling thread's Looper, which is why the UI-thread
        // check comes first.
        ThreadUtils.ensureUiThread();
        // Example with defaultMode 3: the general pool gets core 3 and max 6, and the critical
        // pool gets core 3 and max 4 on a low-memory device, or 6 otherwise.
        int corePoolSize = Math.max(2, StartMode.defaultMode);
        int maxPoolSize = Math.max(4, StartMode.defaultMode * 2);
        sDynamicPool = new DynamicThreadPool(new LinkedBlockingQueue<Runnable>(), corePoolSize,
                maxPoolSize, 0, 2);
        AsyncTask.setDefaultExecutor(sDynamicPool);
        corePoolSize = Math.max(2, StartMode.defaultMode);
        if (DevicesUtils.lowPhysicalMemoryDevices()) {
            maxPoolSize = StartMode.defaultMode + 1;
        } else {
            maxPoolSize = StartMode.defaultMode * 2;
        }
        sDynamicCriticalPool = new DynamicThreadPool(new LinkedBlockingQueue<Runnable>(), corePoolSize,
                maxPoolSize, 0, 4);

        sUiHandler = new Handler();

        sHandlerThread = new HandlerThread("internal");
        sHandlerThread.setPriority(4);
        sHandlerThread.start();
        sWorkerHandler = new Handler(sHandlerThread.getLooper());
    }
}
