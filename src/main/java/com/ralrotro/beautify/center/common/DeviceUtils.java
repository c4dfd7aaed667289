/*
 * Reports whether shared storage is mounted writable; a read-only mount counts as unavailable.
 */
package com.ralrotro.beautify.center.common;

import android.os.Environment;

public class DeviceUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
