/*
 * A single static helper, logF, copies each message first to logcat at info level and then to
 * FileLogger.println, in that order.
 */
package com.zenvivel.debug;

import android.util.Log;

import com.zenvivel.logging.FileLogger;

/** Debug lines to logcat; logF also writes them to the file log while one is open. */
public class LOG {
    private static final String TAG = "zenvivel";

    public static void logF(String msg) {
        Log.i(TAG, msg);
        FileLogger.println(msg);
    }
}
