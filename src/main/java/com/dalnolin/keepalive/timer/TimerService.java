/*
 * Keeps its own service restarting: creation arms a thirty-second inexact repeating alarm aimed
 * back at this service, and each start it receives puts the service in the foreground with a
 * notification.
 */
package com.dalnolin.keepalive.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.dalnolin.keepalive.core.KeepAliveNotification;

public class TimerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Fixed request code 1000 yields the same PendingIntent each time, so a later onCreate
        // replaces the alarm instead of adding another.
        PendingIntent pi = PendingIntent.getService(this, 1000,
                new Intent(this, TimerService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //开启30秒闹钟
        if (alarmManager != null) {
            alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 30 * 1000,
                    30 * 1000, pi);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception from logging or startForeground is caught, so onStartCommand still
        // returns.
        try {
            Log.i("KA", "onTimeTrigger: " + getPackageName());
            //发送前台Notification提高进程存活率
            startForeground(1000, KeepAliveNotification.build(getApplicationContext()));
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
