/*
 * Vibrates the device once for the given number of milliseconds through the system Vibrator
 * service.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {
    public static void vibrate2(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
