/*
 * Two saved rotation indices in private preferences, each read and written on its own. Each starts
 * at 0 and stores whatever index a caller passes, with no range check.
 */
package com.ralrotro.two.box

import android.content.Context

/**
 * The carousel positions shown next, for the button and for the icon.
 */
object GFConfig {
    private const val NAME = "gf_config"

    fun getListBtn(context: Context): Int = prefs(context).getInt("list_btn", 0)

    fun setListBtn(context: Context, index: Int) = prefs(context).edit().putInt("list_btn", index).apply()

    fun getListGif(context: Context): Int = prefs(context).getInt("list_gif", 0)

    fun setListGif(context: Context, index: Int) = prefs(context).edit().putInt("list_gif", index).apply()

    private fun prefs(context: Context) = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
