/*
 * Creates and acquires a wake lock with a timeout; the shorter overloads default to
 * PARTIAL_WAKE_LOCK and 2000 ms.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {

    public static PowerManager.WakeLock acquireWakeLock(Context context, Object o){
        return acquireWakeLock(context, o, 2000);
    }

    public static PowerManager.WakeLock acquireWakeLock(Context context, Object o, int millis){
        return acquireWakeLock(context, o, PowerManager.PARTIAL_WAKE_LOCK, millis);
    }

    @SuppressWarnings("deprecation")
    public static PowerManager.WakeLock acquireWakeLock(Context context, Object o, int level, int millis){
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The tag is the canonical name of o's class. acquire(millis) releases the lock on its own
        // once the timeout passes.
        PowerManager.WakeLock wl = pm.newWakeLock(level, o.getClass().getCanonicalName());
        if(wl != null){
            wl.acquire(millis);
        }
        return wl;
    }

}
