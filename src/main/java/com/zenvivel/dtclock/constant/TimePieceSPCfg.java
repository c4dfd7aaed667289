/*
 * Saves and reads one string, the timepiece state, under a single key in its own private
 * preference file. Saving replaces the previous text, and reading returns null until something has
 * been saved.
 */
package com.zenvivel.dtclock.constant;

import android.content.Context;

import com.zenvivel.dtclock.utils.SharedPreferencesCompat;

public class TimePieceSPCfg {

	private static final String PREFS_FILE = "timepiece_sp";
	private static final String SP_STATE = "state_bean";


	public static void saveTimepieceState(Context context, String text) {
        SharedPreferencesCompat.apply(context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE).edit().putString(SP_STATE, text));
	}
	
	public static String getTimepieceState(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
				.getString(SP_STATE, null);
	}

}
