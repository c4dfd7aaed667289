/*
 * Decides whether a fired clock broadcast should ring, and keeps AlarmManager armed for clocks
 * stored as a JSON list. The Context constructor loads that list once into the clocks field, which
 * findClockToRing, closeClock and saveClocks then read and change in place; the no-argument
 * constructor leaves both fields null. findClockToRing skips triggers that come late, early or on
 * an unmarked weekday, re-arming each through scheduleAlarm. closeClock turns off one-shot entries
 * for the id, resets repeating ones, saves the list and sends a local action_close_clock
 * broadcast.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import com.zenvivel.dtclock.Manager.LocalBroadcastHelper;
import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.utils.filelog.FileLogger;
import com.zenvivel.umlibrary.UMPostUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;

public class AlarmScheduler {
    /**
     * Several entries may share one clockId; isClose, curWarmCount and setTime are changed on
     * these objects directly and reach storage when closeClock or saveClocks writes the list.
     */
    private List<ClockBean> clocks;
    private Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
        loadClocks(this.context);
    }

    public AlarmScheduler() {
    }

    /**
     * 检查给定的闹钟今天是否已过
     */
    private boolean hasPassedToday(ClockBean clock) {
        // 如果是延迟闹钟直接返回
        if (clock.isLatterClock()) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Day, hour and minute are read before the same Calendar is moved to the clock's hour and
        // minute, since after that it no longer holds the current time.
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int min = now.get(Calendar.MINUTE);
        now.set(Calendar.HOUR_OF_DAY, clock.getSetHour());
        now.set(Calendar.MINUTE, clock.getSetMin());

        if (dayOfYear > now.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        // Five-minute grace period, also across the hour. Example: for 07:30, at 07:35 the check
        // is 450 > 450, false; at 07:36 it is 451 > 450, true; for 07:58, at 08:02 it is false.
        if (dayOfYear == now.get(Calendar.DAY_OF_YEAR)
                && hour * 60 + min - 5 > now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) {
            return true;
        }
        return false;
    }

    /**
     * 当前时间是否早于闹钟设定时间
     */
    private boolean isBeforeSetTime(ClockBean clock) {
        // Only hour and minute are compared, so for a 07:00 clock a trigger at 06:59:50 is early,
        // while one at 07:00:30 is not.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        if (now.get(Calendar.HOUR_OF_DAY) < clock.getSetHour()) {
            return true;
        }
        return now.get(Calendar.HOUR_OF_DAY) == clock.getSetHour()
                && now.get(Calendar.MINUTE) < clock.getSetMin();
    }



    /**
     * Returns the first open entry with this id that should ring now, or null; each open entry
     * with the id that it passes over is re-armed through scheduleAlarm.
     */
    public ClockBean findClockToRing(int clockId) {
        if (clocks == null)
            return null;
        for (int i = 0; i < clocks.size(); i++) {
            ClockBean clockBean = clocks.get(i);
            // 如果当前闹钟被关掉了 直接过掉
            if (clockId == clockBean.clockId && !clockBean.isClose) {
                FileLogger.log("本次广播的闹钟时间是：" + clockBean.getSetHour() + ":" + clockBean.getSetMin());
                if (hasPassedToday(clockBean) && !clockBean.isLatterClock()) {
                    FileLogger.log("晚触发了，没响");
                    // A skipped trigger re-arms the clock (setExact fires only once).
                    scheduleAlarm(clockBean, context);
                    continue;
                }
                if (isBeforeSetTime(clockBean)) {
                    FileLogger.log("提前响铃了");
                    UMPostUtils.INSTANCE.onEvent(this.context, "alarmmanager_timeout");
                    // After re-arming an early trigger the loop moves on rather than returning, so
                    // another open entry with the same id may still be returned.
                    scheduleAlarm(clockBean, context);
                } else {
                    // 如果闹钟是单次闹钟，直接返回
                    if (hasNoRepeatDays(clockBean)) {
                        return clockBean;
                    }
                    // 如果当前响铃闹钟不是单次闹钟，但是周期有可能不符合，检查周期以确定当前这次是否需要响铃
                    if (!clockBean.period[(TimeUtils.getDayOfWeek() + 7 - 2) % 7]) {
                        scheduleAlarm(clockBean, context);
                        continue;
                    }
                    // 返回符合的需要响铃闹钟
                    return clockBean;
                }
            }

        }
        // 没找到需要响铃的闹钟
        return null;
    }


    /**
     * 加载所有闹钟
     */
    public List<ClockBean> loadClocks(Context context) {
        // The store is read on the first call only and later calls return the cached list; if
        // reading throws, clocks stays null and findClockToRing then returns null.
        if (clocks == null) {
            try {
                clocks = (List<ClockBean>) ClockJsonStore.loadClockList(context, new TypeToken<List<ClockBean>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return clocks;
    }

    /**
     * 计算下次响铃时间
     */
    public static long computeNextTrigger(ClockBean clockBean, boolean isNextIntervalRing) {
        // True gives a time interval minutes from now; false gives the next set time on a marked
        // weekday, or the next daily occurrence when none is marked.
        long nextTriggerTime = 0;
        if (isNextIntervalRing){
            nextTriggerTime = nextIntervalTime(clockBean);
        }else {
            nextTriggerTime = nextDayTime(clockBean);
        }
        return nextTriggerTime;
    }
    /**
     * 下一频率闹钟时间
     */
    private static long nextIntervalTime(ClockBean clockBean) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        now.set(Calendar.SECOND, 0);
        // interval分钟后
        long nextTime = now.getTimeInMillis() + clockBean.interval * 60 * 1000;
        return nextTime;
    }

    /**
     * 按周期计算下一次响铃时间
     */
    private static long nextDayTime(ClockBean clockBean) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        now.set(Calendar.HOUR_OF_DAY, clockBean.getSetHour());
        now.set(Calendar.MINUTE, clockBean.getSetMin());
        now.set(Calendar.SECOND, 0);
        // No interval can exceed 7, so minDays still being 8 after the loop means no weekday is
        // marked.
        int minDays = 8;
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < clockBean.period.length; i++) {
            if (clockBean.period[i]) {
                // Calendar中周日是第一天，period中周一是第0天

                int day = dayOfWeek;
                // Calendar counts Sunday as 1: Sunday 1 becomes 6, Monday 2 becomes 0, Friday 6
                // becomes 4, and Saturday 7 takes the second branch to 5.
                day = (day < 7) ? (day + 5) % 7 : day - 2;//转换为period中的下标
                int interval = (i - day + 7) % 7;
                // The same weekday counts as seven days away once today's set time has passed.
                // Example: Wednesday index 2 with Friday marked gives 2 days.
                interval = interval == 0 && now.getTimeInMillis() <= System.currentTimeMillis() ? 7 : interval;
                minDays = Math.min(interval, minDays);
            }
        }
        if (minDays != 8) {
            return now.getTimeInMillis() + minDays * 24 * 60 * 60 * 1000;
        }
        // With no marked weekday the set time moves forward a day at a time until it is not
        // earlier than now, so 07:00 checked at 08:00 gives 07:00 tomorrow, while a time equal to
        // now is kept.
        long nextSetTime = now.getTimeInMillis();
        while (System.currentTimeMillis() - nextSetTime > 0) {
            nextSetTime += 24 * 1000 * 60 * 60;
        }
        return nextSetTime;
    }

    /**
     * 非单次闹钟时，按星期名称显示闹钟提示
     */
    private void showAlarmHint(ClockBean clockBean) {
        if (hasNoRepeatDays(clockBean)) {
            return;
        }
        Resources res = context.getResources();
        String[] daysOfWeek = res.getStringArray(R.array.daysOfWeek);
        TimeUtils.showNextAlarmToast(context, clockBean, daysOfWeek);
    }

    /**
     * True when no entry of period is set, which marks a one-shot clock; an empty period array
     * counts as one-shot too.
     */
    public boolean hasNoRepeatDays(ClockBean clockBean) {
        int repeatCount = 0;
        for (int i = 0; i < clockBean.period.length; i++) {
            if (clockBean.period[i]) {
                repeatCount++;
            }
        }
        return repeatCount <= 0;
    }

    /**
     * pickActiveClock runs before saving so the closures and count resets it makes in the cached
     * list are part of what is written; the broadcast goes out after the save.
     */
    public void closeClock(int clockId) {
        ClockBean clockBean = pickActiveClock(clockId, clocks);
        if (clockBean != null && !hasNoRepeatDays(clockBean)) {
            showAlarmHint(clockBean);
        }
        ClockJsonStore.saveClockList(this.context,clocks);
        Intent intent = new Intent("action_close_clock");
        LocalBroadcastHelper.sendLocalBroadcast(context, intent);
    }

    /**
     * isClose is set before counting, so only other open entries with this id are counted; the
     * system alarm is keyed by clockId alone and is cancelled only when none remain.
     */
    private void deactivateClock(ClockBean clockBean) {
        clockBean.curWarmCount = 0;
        clockBean.isClose = true;
        int openCount = 0;
        for (int i = 0; i < clocks.size(); i++) {
            if (clocks.get(i).clockId == clockBean.clockId) {
                if (!clocks.get(i).isClose) {
                    // 如果当前闹钟还有之后的闹钟开启
                    openCount++;
                }
            }
        }
        // 如果不存在开启的同id闹钟，取消系统闹钟
        if (openCount == 0) {
            cancelAlarm(clockBean, context);
        }
    }

    /**
     * 找到该id下开启的重复闹钟，并关闭单次闹钟
     */
    private ClockBean pickActiveClock(int clockId, List<ClockBean> clocksList) {
        if (clocksList == null || clocksList.size() <= 0) {
            return null;
        }

        // If several repeating entries share the id, each has its count reset and the last one in
        // list order is returned.
        ClockBean finalClock = null;
        for (int i = 0; i < clocksList.size(); i++) {
            ClockBean clockBean = clocksList.get(i);
            if (clockBean.clockId == clockId && !clockBean.isClose) {
                if (hasNoRepeatDays(clockBean)) {
                    // 单次闹钟：关闭
                    deactivateClock(clockBean);
                } else {
                    // 重复闹钟：重置响铃次数
                    finalClock = clockBean;
                    finalClock.curWarmCount = 0;
                }
            }
        }
        return finalClock;
    }

    public void saveClocks() {
        ClockJsonStore.saveClockList(this.context, clocks);
    }

    /**
     * Builds a PendingIntent matching scheduleAlarm's, with the same ClockService component and
     * request code clockId; extras and flags take no part in that match.
     */
    public void cancelAlarm(ClockBean clockBean, Context context) {
        Intent intent = new Intent(context.getApplicationContext(),
                ClockService.class);
        intent.putExtra("id", clockBean.clockId);
        PendingIntent sender = PendingIntent.getService(context.getApplicationContext(),
                clockBean.clockId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
    /**
     * Arms one RTC wakeup at the first time after now reached by adding whole days to today's set
     * hour and minute; request code clockId with FLAG_UPDATE_CURRENT makes a new call replace the
     * earlier alarm for that id.
     */
    public void scheduleAlarm(ClockBean bean, Context context){
        long setTime = TimeUtils.getTodayMillis(bean.getSetHour(), bean.getSetMin());
        Intent startIntent = new Intent(context, ClockService.class);
        startIntent.putExtra("id", bean.clockId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            startIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        PendingIntent sender = PendingIntent.getService(context.getApplicationContext(), bean.clockId, startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        while ((setTime - System.currentTimeMillis()) <= 0) {
            // 设置时间可能早于当前时间，顺延到之后的同一时刻 (a time of "now", as when a ring is dismissed
            // within its minute, also moves on: an alarm at now would ring again at once)
            setTime += 24 * 1000 * 60 * 60;
        }
        bean.setTime = setTime;
        // Below API 19 the alarm repeats every 24 hours by itself; from API 19 on it is a single
        // exact alarm.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, setTime,
                    24 * 60 * 60 * 1000, sender);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP, setTime, sender);
        }
    }


}
