/*
 * Reports whether a service with the given fully qualified class name is among the running
 * services that ActivityManager lists.
 */
package com.zenvivel.dtclock.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class ServiceUtils {
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (context == null || TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 entries returned are checked, and the match is on the exact class
        // name, so a short name never matches.
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(100)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;

            }
        }
        return false;
    }
}
