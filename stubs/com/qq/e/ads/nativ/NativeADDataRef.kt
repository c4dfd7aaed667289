// Stand-in for the Tencent GDT ad SDK (service not rebuilt here): one native ad; the stand-in
// never delivers one. Kotlin, so that Java reads getAPPStatus() and Kotlin reads aPPStatus.
package com.qq.e.ads.nativ

import android.view.View

interface NativeADDataRef {
    val title: String
    val desc: String
    val iconUrl: String
    val imgUrl: String
    val isAPP: Boolean
    val aPPStatus: Int
    val progress: Int
    val downloadCount: Long
    val aPPScore: Int
    val aPPPrice: Double

    fun onExposured(view: View)

    fun onClicked(view: View)
}
