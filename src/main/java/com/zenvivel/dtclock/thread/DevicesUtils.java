/*
 * Passes the low-memory question to MemoryInfo.isLowMemoryDevice.
 */
package com.zenvivel.dtclock.thread;

import com.zenvivel.dtclock.util2.MemoryInfo;

public class DevicesUtils {

    public static boolean lowPhysicalMemoryDevices() {
        return MemoryInfo.isLowMemoryDevice();
    }
}
