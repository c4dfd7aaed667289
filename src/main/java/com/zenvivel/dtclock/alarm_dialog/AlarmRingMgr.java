/*
 * Picks the AlarmManager call by API level and permission, always with RTC_WAKEUP, so
 * triggerAtMillis is wall-clock time and the device wakes to ring.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.zenvivel.dtclock.utils.AlarmUtils;

/**
 * Registers a clock's ring time with AlarmManager as a wake-up alarm that also fires in doze. When
 * exact alarms are not allowed (API 31+ without the permission), an inexact one is set instead.
 */
public class AlarmRingMgr {
    private AlarmManager alarmManager;

    public AlarmRingMgr(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void setAlarmTime(Context context, long triggerAtMillis, PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AlarmUtils.isCanScheduleExactAlarms(context)) {
            // setAndAllowWhileIdle may fire later than triggerAtMillis, since the system may delay
            // inexact alarms.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            // Below API 23 there is no doze, so setExact alone rings on time.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }
}
