/*
 * Manages clock entries and their system alarms. scheduleAlarm moves a clock's hour and minute
 * forward to the next future instant, records it in setTime, and arms a wake-up alarm that starts
 * ClockService with the clockId. cancelAlarm rebuilds the matching PendingIntent to drop that
 * alarm. The remove methods save the shortened list through ClockJsonStore and cancel only when no
 * open clock still shares the clockId. createClock fills a new bean from the template that
 * saveClock stores. Every method but nextClockNameId needs the Context constructor.
 */
package com.zenvivel.dtclock.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.utils.filelog.FileLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

public class AlarmScheduler{
	/**
	 * Used for system services, PendingIntents, resources and ClockJsonStore; it stays null when
	 * the no-argument constructor is used.
	 */
	private Context context;

	public AlarmScheduler(){}

	public AlarmScheduler(Context context){this.context = context;}

	/**
	 * 注册一个闹钟
	 */
	public void scheduleAlarm(ClockBean clockRing) {
		// Starting candidate for the set hour and minute; the loop below only ever moves it
		// forward in whole days.
		long firstTime = TimeUtils.getTodayMillis(clockRing.getSetHour(),
				clockRing.getSetMin());
		Intent intent = new Intent(context.getApplicationContext(),ClockService.class);
		// ClockService gets the clock from this extra, and cancelAlarm must use the same clockId
		// as its request code.
		intent.putExtra("id", clockRing.clockId);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		// The request code is clockId, so clocks with the same clockId share one PendingIntent,
		// and FLAG_UPDATE_CURRENT makes the newest call replace the older extras.
		PendingIntent pendingIntent = PendingIntent.getService(
				context.getApplicationContext(), clockRing.clockId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Example: set 07:00 and now 08:30 gives 07:00 today, which is past, so one INTERVAL_DAY
		// is added to reach 07:00 tomorrow. A candidate exactly equal to now is kept, because the
		// difference is 0, not negative.
		long selectTime = firstTime;
		// 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
		for (; selectTime - System.currentTimeMillis() < 0; selectTime += AlarmManager.INTERVAL_DAY) {
		}
		// The chosen instant is written back onto the caller's bean; nothing here saves it.
		clockRing.setTime = selectTime;
		FileLogger.log("手动注册一个闹钟："+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(clockRing.setTime)));
		// 根据API的不同使用不同的设定方法
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// setExact delivers once at selectTime, so on this branch AlarmManager does not repeat
			// the alarm.
			am.setExact(AlarmManager.RTC_WAKEUP, selectTime, pendingIntent);
		} else {
			// Before KitKat the alarm repeats every day from selectTime.
			am.setRepeating(AlarmManager.RTC_WAKEUP, selectTime,
					AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}

	/**
	 * 生成新闹钟的名称序号
	 */
	public int nextClockNameId(ArrayList<ClockBean> loadClockList) {
		// Sorts a copy so the caller's list keeps its order; the gap search below relies on the
		// ClockBean ordering being ascending by nameID.
		ArrayList<ClockBean> sortedClocks = new ArrayList<ClockBean>();
		sortedClocks.addAll(loadClockList);
		Collections.sort(sortedClocks);
		int nextNum = 0;
		int size = sortedClocks.size();
		int lastId = 0;
		for (int i = 0; i < size; i++) {
			// Entries with nameID 0 or below are skipped and never count as taken.
			if(sortedClocks.get(i).nameID > 0){
				// 如果第一个不等于1
				if (sortedClocks.get(i).nameID > 1 && lastId == 0) {
					return 1;
				}
				// 如果相差值大于1,说明断层了
				if (sortedClocks.get(i).nameID - lastId > 1) {
					// Example: nameIDs 1, 2, 4 set lastId to 1 and then 2, and then 4 - 2 > 1
					// returns 3. nameIDs 2, 3 return 1 at once. A duplicate such as 1, 1, 2 passes
					// because the difference is 0.
					return lastId + 1;
				} else {
					lastId = sortedClocks.get(i).nameID;
				}
			}else{
				continue;
			}
		}
		// 说明每个闹钟紧挨着，此时lastId存储的是最大的值
		nextNum = lastId + 1;
		// With no gap, e.g. 1, 2, 3, the result is 4; an empty list, or one holding only
		// non-positive nameIDs, gives 1.
		return nextNum;
	}

	/**
	 * 删除一个闹钟
	 */
	public ClockBean removeClock(ArrayList<ClockBean> loadClockList,
                                 ClockBean clockRing) {
		// Removes the first element equal to clockRing under ClockBean.equals, then saves the list
		// before the alarm is touched.
		loadClockList.remove(clockRing);
		ClockJsonStore.saveClockList(context, loadClockList);
		// 没有其他同一clockId且开启的闹钟时，取消系统闹钟
		int openCount = 0;
		// Example: two open clocks created in the same rounded minute share a clockId, so removing
		// one leaves openCount 1 and the system alarm stays for the other.
		for(int i = 0; i < loadClockList.size(); i++){
			if(loadClockList.get(i).clockId == clockRing.clockId && !loadClockList.get(i).isClose){
				openCount++;
			}
		}
		if (openCount == 0) {
			cancelAlarm(clockRing);
		}
		// Returns the argument as given, whether or not it was found in the list.
		return clockRing;
	}

	/**
	 * 删除index位置的闹钟
	 */
	public ClockBean removeClockAt(ArrayList<ClockBean> loadClockList,
                                   int index) {
		// An index outside the list throws before anything is saved or cancelled; the rest works
		// like removeClock on the removed element.
		ClockBean bean = loadClockList.remove(index);
		ClockJsonStore.saveClockList(context, loadClockList);
		// 没有其他同一clockId且开启的闹钟时，取消系统闹钟
		int openCount = 0;
		for(int i = 0; i < loadClockList.size(); i++){
			if(loadClockList.get(i).clockId == bean.clockId && !loadClockList.get(i).isClose){
				openCount++;
			}
		}
		if (openCount == 0) {
			cancelAlarm(bean);
		}
		return bean;
	}

    /**
	 * 新建一个闹钟
	 */
	public ClockBean createClock(ArrayList<ClockBean> loadClockList) {
        // A template saved by saveClock supplies interval, voice, isVibrate, isEnhance and
        // ringUri; without one, the fixed values below are used.
        ClockBean clockBean = ClockJsonStore.loadClockBean(context);
        if (clockBean == null) {
            clockBean = new ClockBean();
            clockBean.interval = 10;
            clockBean.isVibrate = true;
            clockBean.voice = 50;
            clockBean.isEnhance = true;

            //默认铃声uri - 使用 Resource URI 格式
            clockBean.ringUri = "android.resource://" + context.getPackageName() + "/" + R.raw.default_ring;
        }

        // The fields from here on are set for every new clock, overwriting whatever the template
        // held.
        clockBean.curWarmCount = 0;
        clockBean.id = UUID.randomUUID().toString();//给闹钟一个唯一id
        // Clocks created within the same rounded minute get the same clockId, and so share a
        // PendingIntent request code.
        clockBean.clockId = TimeUtils.getRoundedMinuteOfDay(); //闹钟id

        //闹钟开关状态
        clockBean.isClose = false;

        //闹钟时间
        clockBean.setTime = TimeUtils.getNextHalfHourMillis();
        clockBean.AMorPm = TimeUtils.getAmPmOfNextHalfHour();
        clockBean.warmCount = 2;
        clockBean.nameID = nextClockNameId(loadClockList);
        // Example: nameID 3 gives the new_clock string followed by 3.
        clockBean.clockName = context.getString(R.string.new_clock) + clockBean.nameID;

        // The bean is not added to loadClockList, saved or scheduled here.
        return clockBean;
    }

	/**
	 * 取消闹钟
	 */
	public void cancelAlarm(ClockBean clockBean) {
        // PendingIntent matching goes by request code and the Intent's component, not its extras,
        // so this rebuilt intent finds the one made in scheduleAlarm.
        Intent intent = new Intent(context, ClockService.class);
        intent.putExtra("id", clockBean.clockId);
        PendingIntent pendingIntent = PendingIntent.getService(
                context.getApplicationContext(), clockBean.clockId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
	}

	/**
	 * 保存闹钟
	 * @param ringAlbum_id  专辑id
	 */
	public void saveClock(int interval, int voice,
                          boolean isVibrate, boolean isEnhance, String ringUri, long ringAlbum_id){
        // Only template fields are filled; createClock later reads this bean back as the base for
        // new clocks.
        ClockBean clockBean = new ClockBean();
        clockBean.interval = interval;
        clockBean.isVibrate = isVibrate;
        clockBean.voice = voice;
        clockBean.isEnhance = isEnhance;
        clockBean.ringUri = ringUri;
        clockBean.ringAlbum_id = ringAlbum_id;
        ClockJsonStore.saveClockBean(context, clockBean);
	}
}
