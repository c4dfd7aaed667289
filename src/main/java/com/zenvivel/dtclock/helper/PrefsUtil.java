/*
 * Writes long values into the private prefs_util file through EditorCompat.apply. putLong is
 * static, so getInstance only hands out a shared object that holds no state.
 */
package com.zenvivel.dtclock.helper;

import android.content.Context;

import com.zenvivel.dtclock.utils.EditorCompat;

/**
 * Small values kept for the main screen, such as when the menu ad was last asked for.
 */
public class PrefsUtil {
    private static final String PREFS_FILE = "prefs_util";
    private static final PrefsUtil INSTANCE = new PrefsUtil();

    public static PrefsUtil getInstance() {
        return INSTANCE;
    }

    public static void putLong(Context context, String key, long value) {
        EditorCompat.apply(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putLong(key, value));
    }
}
