/*
 * On any broadcast it receives, takes a wake lock through WakeLockUtils, then starts ClockService,
 * TimepieceService2 and the daemon guard.
 */
package com.zenvivel.dtclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.service.TimepieceService2;
import com.zenvivel.dtclock.utils.WakeLockUtils;
import com.imdoon.daemonguard.Daemon;

/**
 * 重启手机启动闹钟服务
 */

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        WakeLockUtils.acquireWakeLock(context, this);
        Intent clockIntent = new Intent(context, ClockService.class);
        clockIntent.putExtra("start_from_app", true);
        clockIntent.putExtra("start_from_boot", true);
        // An id of -1 makes ClockService show no ring screen, while the two flags make it handle
        // missed clocks and reschedule every clock.
        clockIntent.putExtra("id", -1);
        context.startService(clockIntent);

        context.startService(new Intent(context, TimepieceService2.class));
        Daemon.startGuard(context);
    }
}
