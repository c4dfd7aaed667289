/*
 * Wraps one private SharedPreferences file with a typed getter and setter for each stored setting.
 * Each setter opens an editor, puts one value under a fixed key and hands the editor to
 * EditorCompat.apply. Each getter reads the same key with its own default, which is returned
 * whenever the key was never written. The class holds no state of its own, so a value written
 * through a setter is seen by the matching getter from any caller.
 */
package com.zenvivel.dtclock.constant;

import android.content.Context;

import com.zenvivel.dtclock.utils.EditorCompat;

public class SharedPreferenceCfg {

	/**
	 * Every accessor below opens this same file, so each key string must be unique within the
	 * class or two settings would overwrite each other.
	 */
	private static final String PREFS_FILE = "clock_sp";

	/**
	 * These key strings are what is actually stored on disk. Renaming a value, for example
	 * "recode_theme", makes the matching getter ignore data saved earlier and fall back to its
	 * default.
	 */
	public static final String SP_IS_NEW_APP = "is_has_new_app";
	public static final String SP_HINT_CHECKED = "hint_check";
	public static final String SP_CUR_TIMEZONE = "cur_timezone";
	public static final String SP_TIME_SHOW_STATE = "time_state";
	public static final String SP_TIME_SHOW_CITY_ID = "show_time_city_id";
	public static final String SP_ClOCK_SHOW_STATE = "clock_show_state";
	public static final String SP_SHOW_CLOCK_ID = "show_clock_id";
	public static final String SP_FIRST_ADD_CLOCK = "first_add_clock";
	public static final String SP_FIRST_TIMEPIECE = "first_timepiece";
	public static final String SP_USED_APP = "used_app";
	public static final String SP_HONEY_TIP = "honey_tip";
	public static final String SP_DELAY_TIME = "delay_time";
	public static final String SP_DONT_SHOW_SPLASH = "dont_show_splash";
	public static final String SP_THEME_RECORD = "recode_theme";
	public static final String SP_RECOMMEND_LOCKSCREEN = "show_down_lock_screen";

	/**
	 * Setters never commit directly; each one builds a single-value edit and passes it to
	 * EditorCompat.apply.
	 */
	public static void setHasNewApp(Context context,boolean isNewApp){
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putBoolean(SP_IS_NEW_APP, isNewApp));
	}
	
	public static boolean hasNewApp(Context context){
        // Android keeps one SharedPreferences instance per file name within a process, so repeated
        // lookups here read shared in-memory data rather than reopening the file.
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getBoolean(SP_IS_NEW_APP, false);
	}
	
	public static void setHintChecked(Context context, boolean isChecked) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putBoolean(SP_HINT_CHECKED, isChecked));
	}
	
	/**
	 * Unlike most getters here, this one defaults to true, so the hint counts as checked until
	 * false is stored.
	 */
	public static boolean hasHintChecked(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getBoolean(SP_HINT_CHECKED, true);
	}
	
	public static void setCurTimezone(Context context, String tzOlson) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putString(SP_CUR_TIMEZONE, tzOlson));
	}
	
	/**
	 * Returns null until a time zone string has been saved.
	 */
	public static String getTimezone(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getString(SP_CUR_TIMEZONE, null);
	}
	
	public static void setTimeIsShowList(Context context, boolean isShowList) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putBoolean(SP_TIME_SHOW_STATE, isShowList));
	}
	
	public static boolean getTimeIsShowList(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getBoolean(SP_TIME_SHOW_STATE, false);
	}

	public static void setTimeShowCityID(Context context, int id) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putInt(SP_TIME_SHOW_CITY_ID, id));
	}
	
	/**
	 * Returns -1 when no city id has been stored, which keeps that case apart from any real id of
	 * zero or more.
	 */
	public static int getTimeShowCityID(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getInt(SP_TIME_SHOW_CITY_ID, -1);
    }
	
	public static boolean getClockIsShowList(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getBoolean(SP_ClOCK_SHOW_STATE, false);
	}
	
	public static void setClockIsShowList(Context context, boolean isShowList) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putBoolean(SP_ClOCK_SHOW_STATE, isShowList));
	}
	
	public static void setShowClockId(Context context, int id) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putInt(SP_SHOW_CLOCK_ID, id));
	}
	
	/**
	 * Defaults to 0, so an unset value cannot be told apart from a stored id of 0.
	 */
	public static int getShowClockId(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getInt(SP_SHOW_CLOCK_ID, 0);
	}
	
	public static void setIsFirstAddClock(Context context, boolean isFirstAddClock) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putBoolean(SP_FIRST_ADD_CLOCK, isFirstAddClock));
	}
	
	public static boolean getIsFirstAddClock(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getBoolean(SP_FIRST_ADD_CLOCK, false);
	}
	
	public static void setIsFirstTimepiece(Context context, boolean isFirstTimepiece) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putBoolean(SP_FIRST_TIMEPIECE, isFirstTimepiece));
	}
	
	public static boolean getIsFirstTimepiece(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getBoolean(SP_FIRST_TIMEPIECE, false);
	}

	public static void setIsUsedApp(Context context, boolean isUsedApp) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putBoolean(SP_USED_APP, isUsedApp));
	}

	public static boolean getIsUsedApp(Context context) {
		return context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).getBoolean(SP_USED_APP, false);
	}
	
	public static void setIsHoneyTip(Context context, boolean isHoneyTip) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putBoolean(SP_HONEY_TIP, isHoneyTip));
	}
	
	public static boolean getIsHoneyTip(Context context) {
        return context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).getBoolean(SP_HONEY_TIP, false);
	}
	
	/**
	 * Returns 0 when nothing has been stored; the stored long is passed through unchanged.
	 */
	public static long getClockDelayTime(Context context) {
		return context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).getLong(SP_DELAY_TIME, 0);
	}
	
	public static void setClockDelayTime(Context context, long delayTime) {
		EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).edit().putLong(SP_DELAY_TIME, delayTime));
	}
	
	/**
	 * Despite the boolean-style name, this stores a String; getIsDontShowSplash returns null until
	 * it is set.
	 */
	public static void setIsDontShowSplash(Context context, String foreignCode) {
		EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).edit().putString(SP_DONT_SHOW_SPLASH, foreignCode));
	}
	
	public static String getIsDontShowSplash(Context context) {
		return context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).getString(SP_DONT_SHOW_SPLASH, null);
	}
	
	public static boolean getIsRecommendLockScreen(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
				.getBoolean(SP_RECOMMEND_LOCKSCREEN, false);
	}
	
	public static void setIsRecommendLockScreen(Context context, boolean isRcmd) {
		EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).edit().putBoolean(SP_RECOMMEND_LOCKSCREEN, isRcmd));
	}

	public static void setThemeID(Context context, int id) {
		EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).edit().putInt(SP_THEME_RECORD, id));
	}

	/**
	 * Defaults to 0 when no theme id has been saved.
	 */
	public static int getThemeID(Context context) {
		return context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).getInt(SP_THEME_RECORD, 0);
	}

	/**
	 * The key is an inline literal rather than a declared constant, but it still lives in the same
	 * file, so it must not match any SP_ key value.
	 */
	public static void setLunBoIndex(Context context, int index) {
		EditorCompat.apply(context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).edit().putInt("clock_lunboindex", index));
	}

	public static int getLunBoIndex(Context context) {
		// Returns 0 until an index has been stored.
		return context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE).getInt("clock_lunboindex", 0);
	}
}
