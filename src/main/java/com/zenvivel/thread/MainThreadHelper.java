/*
 * Moves work between threads with a Handler on the main looper for UI work and one shared
 * single-thread executor for background work. Background tasks therefore run one at a time, in the
 * order they were submitted.
 */
package com.zenvivel.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    /** Runs at once when called on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers shows whether the caller is on the main thread; called there, the
        // runnable has finished before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Always posts, so it runs after the current main-thread work. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
