/*
 * Passes the low-memory check on to MemoryInfo.isLowMemoryDevice.
 */
package com.zenvivel.utils;

import com.zenvivel.dtclock.util2.MemoryInfo;

public class DevicesUtils {

    public static boolean lowMemoryDevices() {
        return MemoryInfo.isLowMemoryDevice();
    }
}
