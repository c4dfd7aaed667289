/*
 * Forwards to FileLogger.log, so each line goes to logcat and to the log file.
 */
package com.zenvivel.dtclock.utils.filelog;

public class LogUtil {

    public static void saveLog(String msg) {
        FileLogger.log(msg);
    }
}
