/*
 * Reads and writes flags in the private "clock_sp" SharedPreferences file. Each method opens that
 * file from the given context. The getters default to false or 0 when a key is absent, and the
 * setters commit through EditorHelper.apply.
 */
package com.zenvivel.dtclock.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivel.dtclock.helper.EditorHelper;

public final class SpHelper {

	/**
	 * Returns false until some code stores true under "first_add_clock".
	 */
	public static boolean isFirstAddClock(Context context) {
		SharedPreferences settings = context.getSharedPreferences("clock_sp", Context.MODE_PRIVATE);
		return settings.getBoolean("first_add_clock", false);
	}
	public static boolean isHoneyTip(Context context) {
		SharedPreferences settings = context.getSharedPreferences("clock_sp", Context.MODE_PRIVATE);
		return settings.getBoolean("honey_tip", false);
	}
	
	/**
	 * Defaults to theme index 0 when nothing has been recorded.
	 */
	public static int getRecodeTheme(Context context) {
		SharedPreferences settings = context.getSharedPreferences("clock_sp", Context.MODE_PRIVATE);
		return settings.getInt("recode_theme", 0);
	}

	/**
	 * Unlike the one-way setters below, this can store either true or false.
	 */
	public static void setClockShowState(Context context,boolean value) {
		SharedPreferences settings = context.getSharedPreferences("clock_sp", Context.MODE_PRIVATE);
		EditorHelper.apply(settings.edit().putBoolean("clock_show_state", value));
	}

	public static void setHintCheck(Context context,boolean checked) {
		SharedPreferences settings = context.getSharedPreferences("clock_sp", Context.MODE_PRIVATE);
		EditorHelper.apply(settings.edit().putBoolean("hint_check", checked));
	}

	/**
	 * Only ever writes true, so through this class the flag cannot be cleared again. The same
	 * holds for the honey-tip and lock-screen setters.
	 */
	public static void setUsedApp(Context context) {
		SharedPreferences settings = context.getSharedPreferences("clock_sp", Context.MODE_PRIVATE);
		EditorHelper.apply(settings.edit().putBoolean("used_app", true));
	}

	public static void setHoneyTip(Context context) {
		SharedPreferences settings = context.getSharedPreferences("clock_sp", Context.MODE_PRIVATE);
		EditorHelper.apply(settings.edit().putBoolean("honey_tip", true));
	}

	public static void setShowDownLockScreen(Context context) {
		SharedPreferences settings = context.getSharedPreferences("clock_sp", Context.MODE_PRIVATE);
		EditorHelper.apply(settings.edit().putBoolean("show_down_lock_screen", true));
	}

}
