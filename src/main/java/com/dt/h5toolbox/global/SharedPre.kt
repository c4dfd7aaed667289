/*
 * Keeps the accepted tool ids as one string set in the private preferences file "h5toolbox".
 * isCreateIcon reads the set and setCreateIconUrl adds to it.
 */
package com.dt.h5toolbox.global

import android.content.Context

/**
 * The tools whose desktop shortcut the user has accepted, by id.
 */
object SharedPre {
    private const val NAME = "h5toolbox"
    private const val KEY_CREATE_ICON = "create_icon_ids"

    fun setCreateIconUrl(context: Context, id: String) {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        // Copied because the set that getStringSet returns must not be changed; adding the same id
        // twice leaves one entry.
        val ids = HashSet(prefs.getStringSet(KEY_CREATE_ICON, emptySet())!!)
        ids.add(id)
        prefs.edit().putStringSet(KEY_CREATE_ICON, ids).apply()
    }

    fun isCreateIcon(context: Context, id: String): Boolean =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getStringSet(KEY_CREATE_ICON, emptySet())!!.contains(id)
}
