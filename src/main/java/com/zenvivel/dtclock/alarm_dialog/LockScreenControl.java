/*
 * Signals a separate lock-screen component: openLockScreen broadcasts an unlock request tagged as
 * coming from the timer, while closeLockScreen starts a service in the package stored in
 * LockScreenOpenReceiver.PROCESS_MASTER.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

public class LockScreenControl {

    public void openLockScreen(Context context) {
        Intent intent = new Intent("com.zenvivel.fls.invoke.unlock");
        intent.putExtra("fromWhat", "timer");
        intent.putExtra("pkg", "com.zenvivel.clock");
        context.sendBroadcast(intent);
    }


    public void closeLockScreen(Context context) {
        if (!TextUtils.isEmpty(LockScreenOpenReceiver.PROCESS_MASTER)) {
            Intent i = new Intent();
            i.setClassName(LockScreenOpenReceiver.PROCESS_MASTER, "com.zenvivel.fls.BootInvoker");
            i.putExtra("invoke_type", "timer");
            // From Android O on, starting this service from the background needs
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }

            // Clearing the package turns later calls into no-ops until PROCESS_MASTER is set
            // again.
            LockScreenOpenReceiver.PROCESS_MASTER = null;
        }
    }
}
