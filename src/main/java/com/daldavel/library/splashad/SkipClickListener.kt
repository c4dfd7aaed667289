/*
 * Handles the skip button. It reports xiong_skip or flash_skip depending on isXiong, stops the
 * timer, stores nextIndex through setLunboIndex and jumps to the main screen.
 */
package com.daldavel.library.splashad

import android.view.View
import com.zenvivel.umlibrary.AnalyticsHelper

/** 跳过点击监听器。 */
internal class SkipClickListener(private val c: SplashAdController) : View.OnClickListener {

    override fun onClick(v: View) {
        if (isXiong(c)) {
            AnalyticsHelper.onEvent(c.context, "xiong_skip")
        } else {
            AnalyticsHelper.onEvent(c.context, "flash_skip")
        }

        stopTimer(c)
        setLunboIndex(c, nextIndex(c))
        c.jumpToMain()
    }
}
