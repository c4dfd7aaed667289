package com.zenvivel.dtclock.alarm_dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockScreenOpenReceiver extends BroadcastReceiver {
    /** The lock-screen app that unlocked for the timer; LockScreenControl.closeLockScreen hands back to it. */
    public static String PROCESS_MASTER;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action is ignored. The lockscreen_pkg extra is read only for this action.
        if ("com.zenvivel.fls.invoke.unlock.success".equals(intent.getAction())) {
            String lockScreenPkg = intent.getStringExtra("lockscreen_pkg");
            PROCESS_MASTER = lockScreenPkg;
        }
    }
}
