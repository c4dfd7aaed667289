/*
 * Refreshes the time fragment whenever the system clock ticks, is set or changes time zone.
 */
package com.zenvivel.dtclock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    final TimeFragment owner;

    TimeTickReceiver(TimeFragment timeFragment) {
        this.owner = timeFragment;
    }

    /**
     * Only the three listed actions, matched with ==, trigger updateTime with the current time;
     * any other broadcast is ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.TIME_TICK" == intent.getAction() || "android.intent.action.TIME_SET" == intent.getAction() || "android.intent.action.TIMEZONE_CHANGED" == intent.getAction()) {
            this.owner.updateTime(System.currentTimeMillis());
        }
    }
}
