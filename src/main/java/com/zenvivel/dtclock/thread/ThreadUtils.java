/*
 * Throws IllegalStateException when called off the main thread, including from threads that have
 * no Looper.
 */
package com.zenvivel.dtclock.thread;

import android.os.Looper;

public class ThreadUtils {

    public static void ensureUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the UI thread");
        }
    }
}
