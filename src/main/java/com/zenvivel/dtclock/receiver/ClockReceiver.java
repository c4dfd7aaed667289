/*
 * Ignores every broadcast it receives, because onReceive has an empty body.
 */
package com.zenvivel.dtclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 闹钟广播接收器
 */

public class ClockReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
