/*
 * Holds one alarm's settings and snooze state; the helpers read the hour and minute back from
 * setTime, tell one-time alarms from repeating ones, and clear the snooze.
 */
package com.zenvivel.dtclock.bean;

import java.util.Calendar;

/**
 * One stored alarm. The list is kept as JSON by gson, so the field names are the stored keys.
 */
public class ClockBean implements Comparable<ClockBean> {
    /** Unique id of this entry. */
    public String id;
    /** Minute of the day (0..1439); also the PendingIntent request code. */
    public int clockId;
    /** Number used in the default name, e.g. 3 for "Clock3". */
    public int nameID;
    public String clockName;
    /** Trigger time in epoch milliseconds; its hour and minute are the alarm time. */
    public long setTime;
    /** 0 = AM, 1 = PM, as TimeUtils.AM_PM_INDEX_*. */
    public int AMorPm;
    /** Repeat days, index 0 = Monday through 6 = Sunday. No day set means ring once. */
    public boolean[] period = new boolean[7];
    public boolean isClose;
    public boolean isVibrate;
    /** Crescendo: fade the volume in up to voice. */
    public boolean isEnhance;
    public int voice;
    /** Snooze interval in minutes. */
    public int interval;
    public String ringUri;
    public long ringAlbum_id;
    public int warmCount;
    /** Snoozes taken since the alarm last rang on time. */
    public int curWarmCount;
    /** When a snoozed alarm rings again, 0 when not snoozed. */
    public long mLaterRingTime;
    public long mNextRingTime;
    public long addedTime;

    public int getSetHour() {
        // Calendar.getInstance uses the device's default time zone, so the hour is local: the same
        // setTime gives a different hour after a zone change.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(setTime);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getSetMin() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(setTime);
        return calendar.get(Calendar.MINUTE);
    }

    public boolean isLatterClock() {
        // Any positive mLaterRingTime means a snooze is pending.
        return mLaterRingTime > 0;
    }

    /**
     * Example: period all false gives true, a one-time alarm; any day true, e.g. index 0 for
     * Monday, gives false.
     */
    public boolean isSingelTime() {
        for (boolean day : period) {
            if (day) {
                return false;
            }
        }
        return true;
    }

    public void resetRemindLatter() {
        // Clears both snooze fields together, so isLatterClock turns false and the snooze count
        // starts again at 0.
        curWarmCount = 0;
        mLaterRingTime = 0;
    }

    /**
     * Natural order is ascending nameID, which the free name number search relies on.
     */
    @Override
    public int compareTo(ClockBean another) {
        // Compares instead of subtracting, which could overflow for extreme values; equal nameIDs
        // give 0.
        return nameID < another.nameID ? -1 : (nameID == another.nameID ? 0 : 1);
    }
}
