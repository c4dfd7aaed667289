/*
 * log is static and synchronized, so lines from different threads never mix within the file. Each
 * call opens, writes and closes the file, so nothing stays open between calls.
 */
package com.zenvivel.dtclock.utils.filelog;

import android.util.Log;

import com.zenvivel.dtclock.utils.DirectoryHelper;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Alarm log: each line goes to logcat and, once DirectoryHelper has set the app folder, is
 * appended with a time stamp to clock_log.txt there. The file starts over past 512 KB.
 */
public class FileLogger {
    private static final String TAG = "ClockLog";
    private static final long MAX_SIZE = 512 * 1024;

    public static synchronized void log(String msg) {
        Log.i(TAG, msg);
        if (DirectoryHelper.dirPath == null) {
            return;
        }
        File file = new File(DirectoryHelper.dirPath, "clock_log.txt");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Append mode is used only while the file is under MAX_SIZE. At or past it, FileWriter
        // truncates, so the file then holds just this line. A missing file has length 0 and is
        // created.
        try (FileWriter writer = new FileWriter(file, file.length() < MAX_SIZE)) {
            writer.write(time + " " + msg + "\n");
        } catch (Exception e) {
            // storage not writable: the logcat line is all that is kept
        }
    }
}
