/*
 * Stores the clock app's flags, unit choices and timestamps in one private SharedPreferences file,
 * each value read by a static getter with a fixed default and written by a matching setter that
 * hands the edited editor to SharedPreferencesCompat.apply. isOverDay builds on the stored
 * LongMillisPraise timestamp and reports whether today's local calendar date is later than that
 * timestamp's date. The class keeps no state besides the file name; every call fetches the
 * preferences from the given Context. A getter returns its default until the matching setter has
 * written the same key string.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * 配置文件及相关数据存储
 */
public class GlobalConfig {
    /**
     * Name of the preferences file used by every accessor here; changing it makes all previously
     * saved values read back as their defaults.
     */
    private static final String PREFS_FILE = "clock_global_config";

    /**
     * 是否超过一天（判断针对时间）
     * @return
     */
    public static boolean isOverDay(Context context){
        // 0 is the getter's default, meaning no timestamp was ever stored, so a missing record
        // counts as a new day.
        if(GlobalConfig.getLongMillisPraise(context) == 0){
            return true;
        }
        //最后记录的日期
        Date lastUpdatetime = new Date(GlobalConfig.getLongMillisPraise(context));
        //获取当前日期
        Date date = new Date();
        //当前
        Calendar nowCalendar = Calendar.getInstance();
        // Both calendars use the default time zone and locale, so the comparison is between local
        // calendar dates, not elapsed time.
        nowCalendar.setTime(date);
        //之前
        Calendar beforeCalendar = Calendar.getInstance();
        beforeCalendar.setTime(lastUpdatetime);
         //比较，如果当前日期的年月日大于last日期年月日，则超过一天
         //比较年
         if (nowCalendar.get(Calendar.YEAR) > beforeCalendar.get(Calendar.YEAR)) {
             // A later year wins regardless of month and day; for example, a timestamp on the last
             // evening of a year and a check the next morning returns true after a few hours.
             return true;
         }
         //比较月
         else if (nowCalendar.get(Calendar.YEAR) == beforeCalendar.get(Calendar.YEAR) && nowCalendar.get(Calendar.MONTH) > beforeCalendar.get(Calendar.MONTH)) {
            // MONTH is zero-based, but only the relative order matters here, so the offset has no
            // effect.
            return true;
         }
         //比较天
        else if (nowCalendar.get(Calendar.YEAR) == beforeCalendar.get(Calendar.YEAR) && nowCalendar.get(Calendar.MONTH) == beforeCalendar.get(Calendar.MONTH) && nowCalendar.get(Calendar.DATE) > beforeCalendar.get(Calendar.DATE)) {
            // Same year and month with a later day-of-month; for example, stored at 23:59 on the
            // 5th and checked at 00:01 on the 6th gives true after two minutes. A current date
            // earlier than the stored one, as after the device clock is set back, falls through to
            // false.
            return true;
        } else {
            //相等的情况，上面已排除。
            return false;
        }
    }
	
	/**
	 * 插入第一次启动配置
	 * @return
	 */
	public static boolean getFirstStart(Context context) {
		// Defaults to true until setFirstStart writes false under the same key.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("first_start", true);
	}

	/**
	 * The Boolean parameter is unboxed for putBoolean, so passing null throws
	 * NullPointerException; the same holds for every setter here that takes Boolean.
	 */
	public static void setFirstStart(Context context, Boolean firstStart) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("first_start", firstStart));
	}

    /**
     * 插入GPS使能配置
     * @return
     */
    public static boolean getGpsEnable(Context context) {
        // GPS use is on by default when nothing has been stored.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("gps_enable", true);
    }

    public static void setGpsEnable(Context context, Boolean gpsEnable) {
        SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("gps_enable", gpsEnable));
    }

	/**
	 * 插入横屏震动配置
	 * 
	 * @param context
	 */
	public static boolean getHorizontalVibration(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("horizontal_vibration", true);
	}

	/**
	 * Despite its name, the parameter is stored as the boolean horizontal_vibration flag.
	 */
	public static void setHorizontalVibration(Context context, Boolean horizontalLength) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("horizontal_vibration", horizontalLength));
	}

    /**
     * 经纬度单位配置
     * @param context
     * @return
     */
    public static boolean getLatitudeLongitudeUnit(Context context) {
        // Unit settings are plain booleans defaulting to true; what true and false select is
        // decided by the callers.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("latitude_longitude_unit", true);
    }
    public static void setLatitudeLongitudeUnit(Context context,Boolean unit) {
        SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("latitude_longitude_unit", unit));
    }

    /**
     * 海拔单位配置
     * @param context
     * @return
     */
    public static boolean getAltitudeUnit(Context context) {
        // Stored under "altitude" without a unit suffix; renaming the key would lose the saved
        // choice.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("altitude", true);
    }
    public static void setAltitudeUnit(Context context,Boolean unit) {
        SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("altitude", unit));
    }

    /**
     * 速度单位配置
     * @param context
     * @return
     */
    public static boolean getSpeedUnit(Context context) {
        // Key is "speed"; the value defaults to true like the other unit flags.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("speed", true);
    }
    public static void setSpeedUnit(Context context,Boolean unit) {
        SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("speed", unit));
    }

    /**
     * 指南针单位配置
     * @param context
     * @return
     */
    public static boolean getCompassUnit(Context context) {
        // Key is "compass"; the value defaults to true.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("compass", true);
    }
    public static void setCompassUnit(Context context,Boolean unit) {
        SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("compass", unit));
    }

	/**
	 * 插入第一次启动配置
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getIsFirst(Context context) {
		// "isfirst" is a key separate from "first_start" and "IsFirstSP", so each of the three
		// first-run flags is set and defaults to true independently.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("isfirst", true);
	}

	public static void setIsFirst(Context context, Boolean isfirst) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("isfirst", isfirst));
	}

	public static boolean getIsFirstSP(Context context) {
		// Key case matters: "IsFirstSP" differs from "isfirst".
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("IsFirstSP", true);
	}

	public static void setIsFirstSP(Context context, Boolean isFirstSP) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("IsFirstSP", isFirstSP));
	}

	/**
	 * 判断赞扬下拉框是否是第一次
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getIsFirstPraise(Context context) {
		// Unlike the other first-run flags, this one defaults to false.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("IsFirstPraise", false);
	}

	public static void setIsFirstPraise(Context context, Boolean isFirstPraise) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("IsFirstPraise", isFirstPraise));
	}

	/**
	 * 判断是否是赞扬下拉框(临时变量)
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getIsPraise(Context context) {
		// Defaults to true when unset.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("IsPraise", true);
	}

	public static void setIsPraise(Context context, Boolean isPraise) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("IsPraise", isPraise));
	}

	/**
	 * 判断是否超过一天
	 * 
	 * @param context
	 * @return
	 */
	public static long getLongMillisPraise(Context context) {
		// Epoch milliseconds read by isOverDay; the default 0 is what that method treats as never
		// recorded.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getLong("LongMillisPraise", 0);
	}

	/**
	 * Expects an epoch millisecond value such as System.currentTimeMillis(), since isOverDay turns
	 * it into a Date.
	 */
	public static void setLongMillisPraise(Context context, long isLongMillisPraise) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putLong("LongMillisPraise", isLongMillisPraise));
	}

	/**
	 * 判断是否超过24小时
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getOverTask(Context context) {
		// Only stores the flag, default false; no 24-hour check happens in this class.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("overtask", false);
	}

	public static void setOverTask(Context context, Boolean isOverTask) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("overtask", isOverTask));
	}

	/**
	 * 判断是否超过七天
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getOverSevenTask(Context context) {
		// Stored flag only, default false; the seven-day condition is decided by whoever calls the
		// setter.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("overSevenTask", false);
	}

	public static void setOverSevenTask(Context context, Boolean isOverTask) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("overSevenTask", isOverTask));
	}

	/****
	 * 是否已加入群
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getIsJoin(Context context) {
		// Defaults to false until set.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("IsJoin", false);
	}

	public static void setIsJoin(Context context, Boolean isJoin) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("IsJoin", isJoin));
	}

	/***
	 * 计算已加入群时长
	 * 
	 * @param context
	 * @return
	 */
	public static int getDays(Context context) {
		// Returns the stored int as written, 0 when unset; no day counting happens here.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getInt("day", 0);
	}

	public static void setDays(Context context, int isDays) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putInt("day", isDays));
	}

	/**
	 * 记录手机第一次安装日期
	 * 
	 * @param context
	 * @return
	 */
	public static long getLongMillis(Context context) {
		// Millisecond value under "LongMillis", 0 when never written.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getLong("LongMillis", 0);
	}

	public static void setLongMillis(Context context, long isLongMillis) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putLong("LongMillis", isLongMillis));
	}
	
	public static long getVideoLongMillis(Context context){
		// Its own key, independent of LongMillis and ArVideoLongMillis.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getLong("VideoLongMillis", 0);
	}
	
	public static void setVideoLongMillis(Context context, long isLongMillis){
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putLong("VideoLongMillis", isLongMillis));
	}
	
	public static long getArVideoLongMillis(Context context){
		// Separate key from VideoLongMillis, so the two timestamps are kept apart.
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getLong("ArVideoLongMillis", 0);
	}
	
	public static void setArVideoLongMillis(Context context, long isLongMillis){
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putLong("ArVideoLongMillis", isLongMillis));
	}

	/**
	 * Takes a primitive boolean, so this setter cannot receive null; the getter defaults to false.
	 */
	public static void setExternal(Context context, boolean isExternal) {
		SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("IsExternal", isExternal));
	}

	public static boolean getExternal(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("IsExternal", false);
	}
}
