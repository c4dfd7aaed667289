package com.daldavel.library.util

import android.content.SharedPreferences

/** Writes the edits in the background; the in-memory values change at once. */
internal fun SharedPreferences.Editor.applyEdit() = apply()
