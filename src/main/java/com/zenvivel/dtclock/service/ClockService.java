/*
 * Keeps the alarm clocks loaded from ClockJsonStore scheduled in AlarmManager and opens the ring
 * screen when one fires. Each alarm is a PendingIntent that starts this same service with extra
 * "id" set to the clock id, and onStartCommand then shows the themed ring activity for that id.
 * Starts marked "start_from_app", or a null intent after a sticky restart, reschedule every open
 * clock; a boot start first handles missed clocks. scheduleAll saves the list back. A time or
 * time-zone change reschedules everything one second later. A partial wake lock is held across
 * each start command.
 */
package com.zenvivel.dtclock.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvivel.dtclock.alarm_dialog.AlarmRingActivity;
import com.zenvivel.dtclock.alarm_dialog.AlarmScheduler;
import com.zenvivel.dtclock.alarm_dialog.ClockNotifier;
import com.zenvivel.dtclock.alarm_dialog.TastefulThemeActivity;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.utils.filelog.FileLogger;
import com.zenvivel.umlibrary.UMPostUtils;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 闹钟服务，用于接收闹钟信号跳转
 */

public class ClockService extends Service {

    /**
     * Holds the list from the latest load. handleMissedClocks and scheduleAlarm change its items
     * in place, and scheduleAll saves this field rather than its parameter.
     */
    public List<ClockBean> clockBeans;

    private PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {

                if(handler == null)
                    return;
                // Runs on the handler one second after the broadcast and reloads the list from
                // storage before rescheduling.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clockBeans = loadClocks();
                        FileLogger.log("收到时间更新广播");
                        scheduleAll(clockBeans, ClockService.this);
                    }
                },1000);

            }
        }
    };

    private void registerTimeChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        try {
            registerReceiver(timeChangeReceiver, filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerTimeChangeReceiver();
        // On API 26 and above the service runs in the foreground under notification id 6666, whose
        // notification has a channel and an icon, as startForeground needs from 8.1.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForeground(6666, com.dalnolin.keepalive.core.KeepAliveNotification.build(this));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(timeChangeReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        acquireWakeLock();

        clockBeans = loadClocks();

        // A null list, whether from an exception or from the store itself, means nothing is
        // scheduled, and the lock is released before returning.
        if (clockBeans == null) {
            releaseWakeLock();
            return Service.START_STICKY;
        }

        if (intent != null) {
            // A start without "id" reads -1, so only alarm PendingIntents, which carry the clock
            // id, open a ring screen; the boot receiver passes -1 explicitly.
            int alarmFlag = intent.getIntExtra("id", -1);
            if (alarmFlag != -1) {
                FileLogger.log("收到广播通知");
                showAlarmScreen(alarmFlag);
            }
        }
        // A null intent comes from a START_STICKY restart. That case and app starts reschedule
        // everything, while a plain alarm start does not, since setRepeating already repeats the
        // alarm.
        if (intent == null || intent.getBooleanExtra("start_from_app", false)) {

            if (intent != null && intent.getBooleanExtra("start_from_boot", false)) {
                handleMissedClocks();
            }

            scheduleAll(clockBeans, ClockService.this);
        }

        releaseWakeLock();

        return Service.START_STICKY;
    }

    private void handleMissedClocks() {
        if (clockBeans != null) {
            for (int i = 0; i < clockBeans.size(); i++) {
                ClockBean clockBean = clockBeans.get(i);
                // A clock counts as missed when it is open and its stored next ring time is
                // already past, for example a 7:00 clock when the phone boots at 7:05.
                if (!clockBean.isClose && (clockBeans.get(i).mNextRingTime < System.currentTimeMillis())) {
                    new ClockNotifier(this).showNextRingNotification(clockBean);
                    UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "missed_clock");
                    clockBean.resetRemindLatter();
                    if (clockBean.isSingelTime()) {
                        //只响一次，永远不响
                        clockBean.isClose = true;
                        clockBean.mNextRingTime = 0;
                    } else {
                        //开启循环模式，需重置下一次响铃时间
                        clockBean.mNextRingTime = AlarmScheduler.computeNextTrigger(clockBean,false);
                    }
                }
            }
        }
    }

    /**
     * 加载出闹钟
     */
    private List<ClockBean> loadClocks() {
        // Any exception from the store leaves clocks null, which onStartCommand treats as nothing
        // to schedule.
        List<ClockBean> clocks = null;
        try {
            clocks = ClockJsonStore.loadClockList(this,
                    new TypeToken<List<ClockBean>>() {
                    }.getType());
        }catch (Exception e){

        }

        return clocks;
    }

    private void showAlarmScreen(int alarmFlag) {
        Intent intent;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_new_activity_create"));
        // Theme 0 opens TastefulThemeActivity and 1 opens AlarmRingActivity; any other value shows
        // no screen.
        int flag = ClockPrefs.getRecodeTheme(this);
        switch (flag) {
            case 0:
                intent = new Intent(this, TastefulThemeActivity.class);
                break;

            case 1:
                intent = new Intent(this, AlarmRingActivity.class);
                break;
            default:
                intent = null;
                break;
        }

        if (intent == null)
            return;
        // NEW_TASK is required because a Service context has no activity task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("alarm_bean_id_flag", alarmFlag);
        startActivity(intent);
    }

    /**
     * 闹钟上锁
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        try {
            // An instance holds at most one lock: a start while a lock is held takes no new one,
            // and releaseWakeLock clears the field so the next start takes a fresh lock.
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "bright");
                wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解锁
     */
    private void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler();

    /**
     * 执行所有闹钟，放入闹钟电池管理服务中
     */
    private void scheduleAll(List<ClockBean> clockBeans, Context context) {

        // A null list schedules nothing and saves nothing.
        if (clockBeans == null)
            return;

        for (int i = 0; i < clockBeans.size(); i++) {
            if (clockBeans.get(i).isClose)
                continue;
            scheduleAlarm(clockBeans.get(i), context);
        }

        //save gson
        ClockJsonStore.saveClockList(this, this.clockBeans);

    }

    /**
     * 执行闹钟
     */
    private void scheduleAlarm(ClockBean clockBean, Context context) {
        Intent intent = new Intent(context, ClockService.class);
        intent.putExtra("id", clockBean.clockId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        Context appContext = context.getApplicationContext();
        // The clock id is the request code, so each clock has its own PendingIntent, and
        // rescheduling with FLAG_UPDATE_CURRENT replaces that clock's earlier alarm instead of
        // adding a second one.
        PendingIntent pIntent = PendingIntent.getService(appContext, clockBean.clockId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        long t;

        // t starts as today's setHour:setMin in epoch milliseconds, as computed by TimeUtils.
        t = TimeUtils.getTodayMillis(clockBean.getSetHour(), clockBean.getSetMin());

        AlarmManager aManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (clockBean.isLatterClock()) {
            // A snooze time that is already past also passes this test and fires at once. A snooze
            // 90 s ahead gives 90000 > 60000, so it is not registered here.
            if (clockBean.mLaterRingTime - System.currentTimeMillis() <= TimeUnit.MINUTES.toMillis(1)) {
                FileLogger.log("注册稍后闹钟：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(clockBean.mLaterRingTime)));
                //小于1分钟的稍后闹钟可以执行注册
                aManager.set(AlarmManager.RTC_WAKEUP, clockBean.mLaterRingTime, pIntent);
            }
        } else {

            final long intervalTime = TimeUnit.DAYS.toMillis(1);

            // Moves forward in whole days until t is no longer in the past. A 7:00 clock checked
            // at 9:30 moves to 7:00 tomorrow, while a time exactly equal to now stays today.
            while ((t - System.currentTimeMillis()) < 0) {
                t += intervalTime;
            }

            FileLogger.log("注册正常闹钟：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(t));
            // The first trigger is stored in setTime, and the save in scheduleAll persists it.
            clockBean.setTime = t;

            // Repeats every 24 hours from t, and each firing starts this service with the clock's
            // id.
            aManager.setRepeating(AlarmManager.RTC_WAKEUP, t, intervalTime, pIntent);
        }
    }

}
