/*
 * Keeps splash display state in one private SharedPreferences file: a lunbo index, a show time
 * string, a first-time flag and a show count, each under its own key. Getters read with defaults,
 * so a fresh install sees index 0, time "", first-time true and count 0.
 */
package com.daldavel.library.util

import android.content.Context

object SplashPrefs {

  private var prefsName = "zenvivel_config"

  fun setLunboIndex(cxt: Context, index: Int) {
    cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      .edit().putInt("splashlunbo_index", index).applyEdit()
  }

  fun getLunboIndex(cxt: Context): Int {
    return cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      .getInt("splashlunbo_index", 0)
  }

  fun setShowTime(cxt: Context, time: String) {
    cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      .edit().putString("splash_showtime", time).applyEdit()
  }

  fun getShowTime(cxt: Context): String {
    return cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      .getString("splash_showtime", "")
  }

  /**
   * Only false is ever written here, so nothing in this object sets the flag back to true.
   */
  fun clearFirstTime(cxt: Context) {
    cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      .edit().putBoolean("splash_firsttime", false).applyEdit()
  }

  fun isFirstTime(cxt: Context): Boolean {
    return cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      .getBoolean("splash_firsttime", true)
  }

  fun setShowCount(cxt: Context, count: Int) {
    cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      .edit().putInt("splash_showcount", count).applyEdit()
  }

  fun getShowCount(cxt: Context): Int {
    return cxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      .getInt("splash_showcount", 0)
  }
}
