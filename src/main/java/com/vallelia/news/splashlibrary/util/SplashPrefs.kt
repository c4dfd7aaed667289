/*
 * Two integers in a private preferences file, each read and written on its own. The version reads
 * -1 until saveVersion runs, a value no non-negative version code equals. The index reads 0 until
 * saved.
 */
package com.vallelia.news.splashlibrary.util

import android.content.Context

/** The rotation index and the app version the cached splash data belongs to. */
object SplashPrefs {
    private const val PREFS_FILE = "splash_library_config"

    fun getSavedVersion(context: Context): Int = prefs(context).getInt("version", -1)

    fun saveVersion(context: Context, version: Int) {
        prefs(context).edit().putInt("version", version).apply()
    }

    fun getSelectedIndex(context: Context): Int = prefs(context).getInt("selected_index", 0)

    fun saveSelectedIndex(context: Context, index: Int) {
        prefs(context).edit().putInt("selected_index", index).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
}
