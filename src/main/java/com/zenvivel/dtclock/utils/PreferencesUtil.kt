/*
 * Strings live in the private clock_preferences file, reached through the application context, so
 * any component can use it. apply makes the value readable at once and writes it to disk in the
 * background.
 */
package com.zenvivel.dtclock.utils

import android.content.Context
import com.zenvivel.dtclock.DTapps

/** App-wide string settings kept across starts (the A/B test channel, ...). */
object PreferencesUtil {
    private fun prefs() = DTapps.getAppContext().getSharedPreferences("clock_preferences", Context.MODE_PRIVATE)

    fun saveValue(key: String, value: String) {
        prefs().edit().putString(key, value).apply()
    }

    /**
     * A stored null is replaced by defValue.
     */
    fun getString(key: String, defValue: String): String = prefs().getString(key, defValue) ?: defValue
}
