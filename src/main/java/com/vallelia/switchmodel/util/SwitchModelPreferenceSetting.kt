/*
 * Keeps two integers, a mode and an interval time, in one private shared-preferences file, with a
 * getter and setter for each; the getters return -1 when nothing has been saved.
 */
package com.vallelia.switchmodel.util

import android.content.Context

object SwitchModelPreferenceSetting {
    private const val PREFS_FILE = "switch_model_config"
    private const val HOT_MODE = "hot_mode"
    private const val HOT_TIME = "hot_time"

    fun getHotMode(context: Context): Int {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .getInt(HOT_MODE, -1)
    }

    fun getHotIntervalTime(context: Context): Int {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .getInt(HOT_TIME, -1)
    }

    /**
     * apply() writes to disk in the background but updates the in-memory values at once, so a get
     * right after a set sees the new value.
     */
    fun setHotMode(context: Context, mode: Int) {
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
            .putInt(HOT_MODE, mode).apply()
    }

    fun setHotIntervalTime(context: Context, time: Int) {
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
            .putInt(HOT_TIME, time).apply()
    }
}
