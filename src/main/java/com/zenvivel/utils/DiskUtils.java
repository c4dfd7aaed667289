/*
 * Reports the free space on the shared external storage.
 */
package com.zenvivel.utils;

import android.os.Environment;

public class DiskUtils {

    /** Free bytes on the shared storage, or -1 when it is not mounted. */
    public static long getFreeSpace() {
        // Any state other than MEDIA_MOUNTED, including read-only, returns -1.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        return Environment.getExternalStorageDirectory().getFreeSpace();
    }
}
