/*
 * Writes the log policy's trace to logcat: plain messages at debug level, failures with their
 * exception at warning level.
 */
package com.lanvenor.analytics;

import android.content.Context;
import android.util.Log;

/** The log policy's own trace, to logcat. */
public class Logger {

    public static void log(Context context, String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(Context context, String tag, String msg, Exception e) {
        Log.w(tag, msg, e);
    }
}
