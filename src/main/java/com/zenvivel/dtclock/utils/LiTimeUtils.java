package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间类
 */
public class LiTimeUtils {
    /**
     * A new SimpleDateFormat is built on every call because the class is not thread-safe. Output
     * uses the default locale and time zone, for example 13:05.
     */
    public static String formateTo24Hour(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    /**
     * "hh" yields 01 to 12 with no AM/PM marker, so 13:05 prints as 01:05. Pair this with
     * getAmOrPm.
     */
    public static String formateTo12Hour(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        return sdf.format(new Date(time));
    }

    /**
     * Input is in milliseconds and is not wrapped at 24. For example, 5,400,000 gives 1 here, and
     * getMin gives 30.
     */
    public static int getHour(int time) {
        return time / 1000 / 60 / 60;
    }

    public static int getMin(int time) {
        return time / 1000 / 60 % 60;
    }

    public static String getAmOrPm(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int is24 = c.get(Calendar.AM_PM);
        if (is24 == Calendar.AM) {
            return "AM";
        } else {
            return "PM";
        }
    }

    public static int getAmOrPmInt(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.AM_PM);

    }

    /**
     * Returns time1's day minus time2's, counted in local calendar days (Dec 31 to Jan 1 is one).
     * It is positive when time1 falls on a later day.
     */
    public static int getDifferOfDays(long time1, long time2) {
        int differOfDays = 0;
        TimeZone zone = TimeZone.getDefault();
        long oldest = (time1 + zone.getOffset(time1)) / DAY;
        long newest = (time2 + zone.getOffset(time2)) / DAY;
        differOfDays = (int) (oldest - newest);
        return differOfDays;
    }

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Milliseconds from local time to the time in zone id ("GMT+05:30"): its raw offset less the
     * local zone's offset now (summer time included); an empty id is the local zone.
     */
    public static long getZoneShift(String id) {
        if (StringUtils.isEmpty(id)) {
            return 0;
        }
        return TimeZone.getTimeZone(id).getRawOffset() - TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    public static boolean isCurTimeShow24(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * 将数字字符串逐位转换为整形.
     * 
     * @param srt
     *            input
     * @return 转换后的整形
     */
    public static int parsexxToInt(String srt) {
        // Null input throws on trim, and empty input returns 0. Any non-digit character, including
        // a sign, makes Integer.parseInt throw. For example, "123" becomes 1×100 + 2×10 + 3 = 123.
        srt = srt.trim();
        int length = srt.length();
        int val = 0;
        for (int i = 0; i < length; i++) {
            double sch = Integer.parseInt(String.valueOf(srt.charAt(i))) * Math.pow(10, length - 1 - i);
            val = (int) (val + sch);
        }
        return val;
    }
}
