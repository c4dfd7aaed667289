/*
 * Holds one process-wide set of alarm settings through an eagerly created singleton: name, id,
 * reminder count, vibration, ringtone Uri, interval, volume, closed flag and weekday period.
 * Fields are public and also reachable through getters and setters, so every caller of
 * getInstance() sees the last value any caller wrote.
 */
package com.zenvivel.dtclock.worker;

import android.net.Uri;

import com.zenvivel.dtclock.bean.ClockBean;

/**
 * 描述：闹钟事件处理类
 */
public class ClockWorker {

	// ==============数据存储
	public String clockName;
	public String clockId;
	public int warmCount; // 提醒数目
	private ClockBean bean; // 当前闹钟
	public boolean isVibrate; // 是否震动
	public Uri ringUri; // 铃声地址
	public int interval; // 响铃间隔
	public int voice; // 音量
	public boolean isClose; // 是否闹钟关闭

	/**
	 * Defaults to every day of the week, with 1 for Monday through 7 for Sunday.
	 */
	public int[] period = { 1, 2, 3, 4, 5, 6, 7 }; // 周期使用：星期一 ~ 星期日

	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	private static ClockWorker mWorker = new ClockWorker();

	private ClockWorker() {

	}

	public String getClockId() {
		return clockId;
	}

	public String getClockName() {
		return clockName;
	}

	public static ClockWorker getInstance() {
		return mWorker;
	}

	public int getInterval() {
		return interval;
	}

	public int[] getPeriod() {
		return period;
	}

	public Uri getRingUri() {
		return ringUri;
	}

	public int getVoice() {
		return voice;
	}

	public int getWarmCount() {
		return warmCount;
	}

	public boolean isClose() {
		return isClose;
	}

	public boolean isVibrate() {
		return isVibrate;
	}

	public void setClockId(String clockId) {
		this.clockId = clockId;
	}

	public void setClockName(String clockName) {
		this.clockName = clockName;
	}

	public void setClose(boolean isClose) {
		this.isClose = isClose;
	}

	public void setData(ClockBean bean) {
		this.bean = bean;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * Stores the caller's array itself, so later edits to that array change the shared period.
	 */
	public void setPeriod(int[] period) {
		this.period = period;
	}

	public void setRingUri(Uri ringUri) {
		this.ringUri = ringUri;
	}

	public void setVibrate(boolean isVibrate) {
		this.isVibrate = isVibrate;
	}

	public void setVoice(int voice) {
		this.voice = voice;
	}

	public void setWarmCount(int warmCount) {
		this.warmCount = warmCount;
	}

}
