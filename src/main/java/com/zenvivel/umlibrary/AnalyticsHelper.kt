/*
 * Forwards named events to UMPostUtils.onEvent unchanged.
 */
package com.zenvivel.umlibrary

import android.content.Context

/**
 * Event recording for the app's screens; hands on to [UMPostUtils].
 */
object AnalyticsHelper {

    fun onEvent(context: Context, eventName: String) {
        UMPostUtils.onEvent(context, eventName)
    }
}
