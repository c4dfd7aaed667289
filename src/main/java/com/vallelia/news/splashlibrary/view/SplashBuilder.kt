/*
 * Mutable settings holder handed whole to SplashView by build(); each build() makes a new view
 * from the same builder.
 */
package com.vallelia.news.splashlibrary.view

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.vallelia.news.splashlibrary.callback.SplashCallback

/**
 * Settings of one self-run splash: where it goes, who hears its outcome and which SDK slots the
 * server's ad types may use (an empty slot makes SplashView go on to the next source).
 */
class SplashBuilder(activity: Activity) {
    var context: Context? = activity
    /**
     * lateinit: reading container before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var container: ViewGroup
    var callback: SplashCallback? = null
    var isShowIdoLogo = false
    var isBottomHidden = false
    var backgroundResId = 0
    var gdtPosId: String? = null
    var ttAppId: String? = null
    var ttPosId: String? = null
    var baiduAppId: String? = null
    var baiduPosId: String? = null
    var ksNativePosID = 0L

    fun build(): SplashView = SplashView(this)

    /** Drops the callback once the splash is over, so it hears one outcome only. */
    fun clear() {
        callback = null
    }
}
