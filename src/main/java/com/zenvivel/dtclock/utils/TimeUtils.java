/*
 * Time helpers for the clock screens. They convert between clock times, minutes of the day,
 * half-day indexes and epoch milliseconds, and they build text for durations, repeat days and a
 * next-alarm toast. Most methods read the current time in the default time zone through
 * Calendar.getInstance, so their results depend on when and where they run. AM/PM indexes 0 and 1
 * match Calendar.AM_PM. Repeat arrays are indexed Monday first: index 0 is Monday and index 6 is
 * Sunday.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.ClockBean;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {
    public static final int
        ONE_HOUR_MINUTES = 60;

    public static final int
            AM_PM_INDEX_AM = 0,
            AM_PM_INDEX_PM = 1;

    /**
     * TIME_FORMAT zero-pads both fields to two digits; for example, 5 and 7 give "05:07".
     */
    private static final String
            TIME_SPLITTER = ":",
            TIME_FORMAT = "%1$02d:%2$02d";

    /**
     * Returns today's date in the default time zone at the given hour and minute, with seconds
     * zeroed. Calendar is lenient by default, so hour 24 rolls over into tomorrow.
     */
    public static long getTodayMillis(int hour, int minute){
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, 0);
        return date.getTimeInMillis();
    }

    /**
     * Returns the next half-hour slot as minutes since midnight. For example, 9:10 gives 570
     * (9:30), both 9:30 and 9:45 give 600 (10:00), and 23:40 gives 0. An exact :00 moves on to
     * :30, and an exact :30 moves on to the next hour.
     */
    public static int getRoundedMinuteOfDay(){
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        // (0, 30)弹到n+30>(n+30, 24*60)弹到n+1+0>(n+1+0, 24*60)弹到n+30
        if (minute >= 30){
            hour += 1;
            // Wraps hour 24 back to 0, so the result stays within one day instead of reaching
            // 1440.
            hour = hour % 24;
            minute = 0;
        }else if (minute < 30 && minute >= 0){
            minute = 30;
        }

        return hour * 60 + minute;
    }

    /**
     * Hours 0–11 map to AM_PM_INDEX_AM; hours 12 and up map to AM_PM_INDEX_PM.
     */
    public static int getAmPmIndex(int hour) {
        if (hour >= 12){
            return AM_PM_INDEX_PM;
        }
        return AM_PM_INDEX_AM;
    }

    /**
     * Unlike getRoundedMinuteOfDay, an exact :00 or :30 stays put: 9:00 → 9:00, 9:05 → 9:30, 9:30
     * → 9:30, 9:31 → 10:00. The result is an absolute time via getTodayMillis: today's date, or
     * tomorrow's 00:00 after 23:30.
     */
    public static long getNextHalfHourMillis(){
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        if (minute > 30){
            hour += 1;
            minute = 0;
        }else if (minute < 30 && minute > 0){
            minute = 30;
        }

        return TimeUtils.getTodayMillis(hour, minute);
    }

    /**
     * Splits a minute count into hours and minutes without wrapping: 545 gives "09:05", and 1500
     * gives "25:00".
     */
    public static String formatMinutes(int minutesOfDay){
        int hour = minutesOfDay / ONE_HOUR_MINUTES;
        int minute = minutesOfDay % ONE_HOUR_MINUTES;
        return String.format(TIME_FORMAT, hour, minute);
    }

    /**
     * Splits the count into units of 600 and 10. The first field is duration/600, the second is
     * the remaining tens, and the last is the final digit. For example, 1234 gives 2, then residue
     * 34 gives 3 and 4, so the result is "02:03.4". The first field is not capped, so 60000 gives
     * "100:00.0".
     */
    public static String formatDuration(int duration) {

        StringBuffer buffer = new StringBuffer();
        int hour = duration / 600;
        if (hour < 10) {
            buffer.append("0" + hour);
        } else {
            buffer.append(hour);
        }
        buffer.append(":");
        int residue = duration - 600 * hour;
        int second = residue / 10;
        if (second < 10) {
            buffer.append("0" + second);
        } else {
            buffer.append(second);
        }
        buffer.append(".");
        int third = residue % 10;
        buffer.append(third);

        return buffer.toString();
    }

    /**
     * ZONE_OFFSET is the raw offset without daylight saving, and integer division drops partial
     * hours toward zero. So UTC+5:30 gives 5 and UTC-3:30 gives -3. TimeZone.getTimeZone returns
     * GMT for an unknown id, which gives 0.
     */
    public static int getZoneOffsetHours(String id){
        if(StringUtils.isEmpty(id)){
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            return cal.get( Calendar.ZONE_OFFSET ) / (1000 * 60 * 60);
        }else{
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(id));
            return cal.get( Calendar.ZONE_OFFSET ) / (1000 * 60 * 60);
        }
    }

    public static int getZoneOffsetHours(TimeZone zone){
        Calendar cal = Calendar.getInstance(zone);
        return cal.get( Calendar.ZONE_OFFSET ) / (1000 * 60 * 60);
    }

    /**
     * Parses "HH:mm" into minutes since midnight. For "09:05" the leading zero is dropped to "9",
     * giving 9*60+5 = 545. Any parse failure is caught and the values parsed so far are used, so a
     * bad minute field returns 60*hour, and a null or unparseable hour returns 0.
     */
    public static int parseTimeToMinutes(String time){
        int hour = 0;
        int min = 0;
        try {
            String arr[] = time.split(TIME_SPLITTER);
            if (arr[0].startsWith("0"))
                arr[0] = String.valueOf(arr[0].charAt(1));
            hour = Integer.valueOf(arr[0].trim());
            min = Integer.valueOf(arr[1].trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 60 * hour + min;
    }

    /**
     * Builds text from how many days are set. Seven gives every_day; six gives a string naming the
     * one unset day; two to five give short day names joined by week_more; one gives the long day
     * name; zero gives repeatno. A count above seven leaves the text empty.
     */
    public static String getRepeatText(Context context ,boolean[] period) {
        StringBuffer sb = new StringBuffer();
        int count = 0;
        // 已追加的天数，用于决定是否加分隔符
        int appended = 0;
        for (int i = 0; i < period.length; i++) {
            if (period[i]) {
                count++;
            }
        }

        switch (count) {
            case 7:
                sb.append(context.getString(R.string.every_day));
                break;
            case 6:
                // With a count of six exactly one day is unset, and the first false index picks
                // the string; index 0 unset uses repeat_holiday.
                if (period[0] == false) {
                    sb.append(context.getString(R.string.repeat_holiday));
                } else if (period[1] == false) {
                    sb.append(context.getString(R.string.repeat_minus_tuesday));
                } else if (period[2] == false) {
                    sb.append(context.getString(R.string.repeat_minus_wednesday));
                } else if (period[3] == false) {
                    sb.append(context.getString(R.string.repeat_minus_thursday));
                } else if (period[4] == false) {
                    sb.append(context.getString(R.string.repeat_minus_friday));
                } else if (period[5] == false) {
                    sb.append(context.getString(R.string.repeat_minus_saturday));
                } else if (period[6] == false) {
                    sb.append(context.getString(R.string.repeat_minus_sunday));
                }
                break;
            // With k days set, at least one of indexes 0 to 7−k is set, so only those positions
            // need the appended check; from index 8−k onward a week_more prefix is always correct.
            // For five days that threshold is index 3, Thursday.
            case 5:
                if (period[0] == true) {
                    sb.append(context.getString(R.string.dow_short_mon));
                    appended = 1;
                }
                if (period[1] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_tue));
                    } else {
                        sb.append(context.getString(R.string.dow_short_tue));
                    }
                    appended++;
                }
                if (period[2] == true) {
                	 if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_wed));
                    } else {
                        sb.append(context.getString(R.string.dow_short_wed));
                    }
                }
                if (period[3] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_thu));
                }
                if (period[4] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_fri));
                }
                if (period[5] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_sat));
                }
                if (period[6] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_sun));
                }
                break;
            // For four days the unconditional prefix starts at index 4, Friday.
            case 4:
                if (period[0] == true) {
                    sb.append(context.getString(R.string.dow_short_mon));
                    appended = 1;
                }
                if (period[1] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_tue));

                    } else {
                        sb.append(context.getString(R.string.dow_short_tue));
                    }
                    appended++;
                }
                if (period[2] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_wed));
                    } else {
                        sb.append(context.getString(R.string.dow_short_wed));
                    }
                    appended++;
                }
                if (period[3] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_thu));
                    } else {
                        sb.append(context.getString(R.string.dow_short_thu));
                    }
                }
                if (period[4] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_fri));
                }
                if (period[5] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_sat));
                }
                if (period[6] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_sun));
                }
                break;
            // For three days the unconditional prefix starts at index 5, Saturday.
            case 3:
                if (period[0] == true) {
                    sb.append(context.getString(R.string.dow_short_mon));
                    appended = 1;
                }
                if (period[1] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_tue));

                    } else {
                        sb.append(context.getString(R.string.dow_short_tue));
                    }
                    appended++;
                }
                if (period[2] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_wed));
                    } else {
                        sb.append(context.getString(R.string.dow_short_wed));
                    }
                    appended++;
                }
                if (period[3] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_thu));
                    } else {
                        sb.append(context.getString(R.string.dow_short_thu));
                    }
                    appended++;
                }
                if (period[4] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_fri));
                    } else {
                        sb.append(context.getString(R.string.dow_short_fri));
                    }
                }
                if (period[5] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_sat));
                }
                if (period[6] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_sun));
                }
                break;
            // For two days only index 6, Sunday, is always prefixed.
            case 2:
                if (period[0] == true) {
                    sb.append(context.getString(R.string.dow_short_mon));
                    appended = 1;
                }
                if (period[1] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_tue));
                    } else {
                        sb.append(context.getString(R.string.dow_short_tue));
                    }
                    appended++;
                }
                if (period[2] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_wed));
                    } else {
                        sb.append(context.getString(R.string.dow_short_wed));
                    }
                    appended++;
                }
                if (period[3] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_thu));
                    } else {
                        sb.append(context.getString(R.string.dow_short_thu));
                    }
                    appended++;
                }
                if (period[4] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_fri));
                    } else {
                        sb.append(context.getString(R.string.dow_short_fri));
                    }
                    appended++;
                }
                if (period[5] == true) {
                    if (appended > 0) {
                        sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_sat));
                    } else {
                        sb.append(context.getString(R.string.dow_short_sat));
                    }
                }
                if (period[6] == true) {
                    sb.append(context.getString(R.string.week_more) + context.getString(R.string.dow_short_sun));
                }
                break;
            // Only one day is set, so the first true index decides and the long name is used.
            case 1:
                if (period[0] == true) {
                    sb.append(context.getString(R.string.dow_long_mon));
                } else if (period[1] == true) {
                    sb.append(context.getString(R.string.dow_long_tue));
                } else if (period[2] == true) {
                    sb.append(context.getString(R.string.dow_long_wed));
                } else if (period[3] == true) {
                    sb.append(context.getString(R.string.dow_long_thu));
                } else if (period[4] == true) {
                    sb.append(context.getString(R.string.dow_long_fri));
                } else if (period[5] == true) {
                    sb.append(context.getString(R.string.dow_long_sat));
                } else if (period[6] == true) {
                    sb.append(context.getString(R.string.dow_long_sun));
                }
                break;
            case 0:
                sb.append(context.getString(R.string.repeatno));
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * Here minute counts minutes within the half day, and PM adds 12 hours; for example, PM with
     * 90 gives 13:30. An unknown index gives hour 0 but keeps minute % 60. The time is placed on
     * today's date before formatting.
     */
    public static String getFormattedTime(Context context, int amIndex, int minute) {
        int hour;
        if (amIndex == AM_PM_INDEX_AM){
            hour = minute / ONE_HOUR_MINUTES;
        }else if (amIndex == AM_PM_INDEX_PM){
            hour = (minute / ONE_HOUR_MINUTES) + 12;
        }else{
            hour = 0;
        }
        minute = minute % ONE_HOUR_MINUTES;
        return TimeFormatUtils.formatHourMinute(getTodayMillis(hour, minute));
    }

    /**
     * Uses Calendar numbering, Sunday 1 through Saturday 7, not the Monday-first index of the
     * repeat arrays.
     */
    public static int getDayOfWeek(){
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        return now.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Rounds like getRoundedMinuteOfDay, except the minute is kept when the hour advances; only
     * the hour affects AM_PM. For example, 11:45 moves to hour 12 and gives PM, while 23:40 wraps
     * to hour 0 and gives AM. The result is Calendar.AM_PM, 0 or 1, which matches the AM/PM index
     * constants.
     */
    public static int getAmPmOfNextHalfHour(){
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        if (minute >= 30){
            hour += 1;
            hour = hour % 24;
        }else if (minute < 30 && minute >= 0){
            minute = 30;
        }

        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, minute);
        now.set(Calendar.SECOND, 0);

        return now.get(Calendar.AM_PM);
    }

    /**
     * Uses the same half-day hour conversion as getFormattedTime but returns epoch milliseconds on
     * today's date.
     */
    public static long getMillisForAmPm(int amIndex, int minute){
        int hour;
        if (amIndex == AM_PM_INDEX_AM){
            hour = minute / ONE_HOUR_MINUTES;
        }else if (amIndex == AM_PM_INDEX_PM){
            hour = (minute / ONE_HOUR_MINUTES) + 12;
        }else {
            hour = 0;
        }
        minute = minute % ONE_HOUR_MINUTES;

        return getTodayMillis(hour, minute);
    }

    public static int to24Hour(int amPmIndex, int hour){
        return amPmIndex == AM_PM_INDEX_AM ? hour : hour + ONE_HOUR_MINUTES * (24 / 2);
    }

    /**
     * Shows a toast for the nearest repeat day after today. (todayIndex + 5) % 7 converts
     * Calendar's Sunday=1 numbering to the Monday=0 array index, so Wednesday (4) becomes 2. A
     * Friday repeat (index 4) then gives deltaDay 2, and the text uses weekdaysText[(4+5+2)%7],
     * which is weekdaysText[4].
     */
    public static void showNextAlarmToast(Context context, ClockBean clock, String[] weekdaysText){
        int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int minDelta = 8;
        for (int i = 0; i < clock.period.length; i++){
            if (clock.period[i] == true){
                int deltaDay = (i - (todayIndex +5) % 7 + 7) % 7;
                // Today's own day (delta 0) counts as 8 so it never wins. If today is the only
                // repeat day, or no day is set, minDelta stays 8 and no toast is shown.
                int realDays = deltaDay > 0 ? deltaDay : 8;
                minDelta = Math.min(realDays, minDelta);
            }
        }
        if (minDelta != 8 && minDelta != 0){
            String text = context.getString(R.string.afterDaysTime, weekdaysText[(todayIndex +5 + minDelta) % 7], clock.getSetHour(), clock.getSetMin());
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
