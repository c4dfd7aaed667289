/*
 * Handles storage and system alarms for clock edits. It picks the lowest free name number, builds
 * new clocks from a saved default template, and removes clocks and saves the list. It also
 * schedules or cancels a ClockService PendingIntent whose request code is the clock's clockId.
 * Scheduling and cancelling build intents for the same service with the same request code, which
 * lets the cancel match the scheduled alarm. All methods except calcNameId use the context, so
 * they need the Context constructor.
 */
package com.zenvivel.dtclock.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.alarm_dialog.AlarmRingMgr;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.utils.ClockTimeUtil;
import com.zenvivel.dtclock.utils.LiTimeUtils;
import com.zenvivel.dtclock.utils.SharedPreferenceJson;
import com.zenvivel.dtclock.utils.filelog.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

public class ClockFragmentMgr {
    private Context mCxt;
	/**
	 * Replaced by a new instance on every sendStartClockIntent call.
	 */
	private AlarmRingMgr mAlarmRingMgr;

    public ClockFragmentMgr() {
    	
    }
    
	public ClockFragmentMgr(Context context) {
		mCxt = context;
	}
	
	/**
	 * Returns the lowest positive number missing from the clocks' nameIDs, and relies on
	 * ClockBean's natural order sorting nameIDs ascending. For 1, 2, 4 it returns 3; for 2, 3 it
	 * returns 1; for an empty list or no positive ids it returns 1; for 1, 1, 2 it returns 3.
	 */
	public int calcNameId(ArrayList<ClockBean> mDataList) {
		ArrayList<ClockBean> tempList = new ArrayList<ClockBean>();
		// Sorting a copy leaves the caller's list order untouched.
		tempList.addAll(mDataList);
		int lastId = 0;
		Collections.sort(tempList);
		int size = tempList.size();
		for (int i = 0; i < size; i++) {
			if (tempList.get(i).nameID <= 0)
				continue;
			if (tempList.get(i).nameID > 1 && lastId == 0) {
				return 1;
			}
			if (tempList.get(i).nameID - lastId > 1) {
				return lastId + 1;
			} else {
				lastId = tempList.get(i).nameID;
			}
		}
		return lastId + 1;
	}
	
	public ClockBean deletClockItem(ArrayList<ClockBean> mDataList, ClockBean clockinfo) {
		// Removes the first element equal to clockinfo and saves the rest.
		mDataList.remove(clockinfo);
		SharedPreferenceJson.saveJsonArray(mCxt, mDataList);
		int count = 0;
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).clockId == clockinfo.clockId && !mDataList.get(i).isClose)
				count++;
		}

		// Clocks can share a clockId, and so share one PendingIntent, so the alarm is cancelled
		// only when no open clock still uses it.
		if (count == 0) {
			sendCancelClockIntent(clockinfo);

		}
		return clockinfo;
	}
	public ClockBean deletClockItem(ArrayList<ClockBean> mDataList, int position) {
		// Throws IndexOutOfBoundsException for a position outside the list, before anything is
		// saved.
		ClockBean clockinfo = mDataList.remove(position);
		SharedPreferenceJson.saveJsonArray(mCxt, mDataList);
		int count = 0;
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).clockId == clockinfo.clockId && !mDataList.get(i).isClose)
				count++;
		}
		
		if (count == 0) {
			sendCancelClockIntent(clockinfo);
			
		}
		return clockinfo;
	}

	public void resetCurClockId(ArrayList<ClockBean> mDataList, int position ,int curClockId) {
		ClockBean resetClock = mDataList.get(position);
	}
	
	
	/*
	 * 取消闹钟定时
	 */
	public void sendCancelClockIntent(ClockBean thatBean) {

		Intent cancelClockIntent = new Intent(mCxt, ClockService.class);
		cancelClockIntent.putExtra("id", thatBean.clockId);
		PendingIntent pIntent = null;

		// FLAG_IMMUTABLE exists only from API 23 (M), so older versions use FLAG_UPDATE_CURRENT.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			pIntent = PendingIntent.getService(mCxt.getApplicationContext(), thatBean.clockId, cancelClockIntent,
					PendingIntent.FLAG_IMMUTABLE);
		} else {
			pIntent = PendingIntent.getService(mCxt.getApplicationContext(), thatBean.clockId, cancelClockIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		AlarmManager am = (AlarmManager) mCxt.getSystemService(Context.ALARM_SERVICE);
		// Intent extras are not part of PendingIntent matching; the service component and the
		// clockId request code select the alarm to cancel.
		am.cancel(pIntent);

	}

	/*
	 * 注册闹钟定时
	 */
	public void sendStartClockIntent(ClockBean thatBean) {

		long time = ClockTimeUtil.getTimeInMillis(thatBean.getSetHour(),thatBean.getSetMin());
		Intent actionIntent = new Intent(mCxt.getApplicationContext(), ClockService.class);
		actionIntent.putExtra("id", thatBean.clockId);
		actionIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PendingIntent pIntent ;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			pIntent = PendingIntent.getService(mCxt.getApplicationContext(), thatBean.clockId, actionIntent,
					PendingIntent.FLAG_IMMUTABLE);
		} else {
			pIntent = PendingIntent.getService(mCxt.getApplicationContext(), thatBean.clockId, actionIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		AlarmManager am = (AlarmManager) mCxt.getSystemService(Context.ALARM_SERVICE);
		// Moves the trigger forward one day at a time until it is not in the past: 07:00 read at
		// 09:00 becomes 07:00 the next day.
		while ((time - System.currentTimeMillis()) < 0) {
			time = time + 24 * 60 * 60 * 1000;
		}
		// Stored on the bean only; this method does not save the bean.
		thatBean.setTime = time;
		LogUtil.saveLog("手动注册一个闹钟：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
			new Date(thatBean.setTime)) + " clockId:" + thatBean.clockId);
		mAlarmRingMgr = new AlarmRingMgr(mCxt);
		mAlarmRingMgr.setAlarmTime(mCxt, time, pIntent);

	}
	private void ToastTime(ClockBean bean, long alarmMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(alarmMillis);
		int currentDay = c.get(Calendar.DAY_OF_WEEK);
		int min = 8;
		for (int i = 0; i < bean.period.length; i++) {
			if (bean.period[i]) {
				// Maps the Calendar weekday to period index 0 for Monday through 6 for Sunday:
				// Sunday (1) becomes 6. An alarm on Wednesday (index 2) with Friday (index 4)
				// selected gives (4 - 2 + 7) % 7 = 2 days.
				int timeDistance = (i - ((currentDay + 5) % 7) + 7) % 7;
				min = Math.min(timeDistance, min);
			}
		}
		
		c.setTimeInMillis(alarmMillis - System.currentTimeMillis());
		int hour = LiTimeUtils.getHour((int)(alarmMillis - System.currentTimeMillis()));
		int minutes = LiTimeUtils.getMin((int)(alarmMillis - System.currentTimeMillis()));
		String tip = "";
		// 8 means no weekday is selected and 0 means today, so both give the hour or minute text
		// without a day count.
		if (min == 8 || min == 0) {
			if (hour > 0) {
				tip = mCxt.getString(R.string.alarm_latter_h, hour, minutes);
			} else {
				tip = mCxt.getString(R.string.alarm_latter_m, minutes);
			}
			

		} else {
			tip = mCxt.getString(R.string.alarm_latter_d, min, hour, minutes);
		}
		
	}
	/**
	 * 获取新的clockbean
	 */
	public ClockBean getNewClockBean(ArrayList<ClockBean> mDateList) {
		ClockBean bean = null;
		// Starts from the template saved by saveNextDefultBean, or from fixed defaults when none
		// is saved.
		bean = SharedPreferenceJson.parseJsonBean(mCxt);
		if (bean == null) {
			bean = new ClockBean();
			bean.interval = 10;
			bean.isVibrate = true;
			bean.voice = 50;
			bean.isEnhance = true;
			bean.ringUri = "android.resource://" + mCxt.getPackageName() + "/" + R.raw.default_ring;
		}
		// These fields are reset for every new clock whatever the template held.
		bean.curWarmCount = 0;
		bean.id = UUID.randomUUID().toString();
		bean.clockId = ClockTimeUtil.getDefultClockId();
		bean.isClose = false;
		bean.setTime = ClockTimeUtil.getDefultClockTime();
		bean.AMorPm = ClockTimeUtil.getDefultAmOrPm();
		bean.warmCount = 2;
		bean.nameID = calcNameId(mDateList);
		// The name is the new-clock string followed by the number from calcNameId, such as 3.
		bean.clockName = mCxt.getString(R.string.new_clock) + bean.nameID;
		return bean;
	}
	/**
	 * 存储新的默认defultbean
     * @param ringAlbum_id 音频的id值
     */
	public void saveNextDefultBean(int interval, int voice, boolean isVibrate, boolean isEnhance, String ringUri, long ringAlbum_id) {
		
		// Saves only the ring, snooze and volume settings; getNewClockBean fills in the rest of
		// each new clock.
		ClockBean defultClockBean = new ClockBean();

		defultClockBean.interval = interval;
		defultClockBean.isVibrate = isVibrate;
		defultClockBean.voice = voice;
		defultClockBean.isEnhance = isEnhance;
		defultClockBean.ringUri = ringUri;
		defultClockBean.ringAlbum_id = ringAlbum_id;
		SharedPreferenceJson.saveJsonBean(mCxt, defultClockBean);
	}
}
