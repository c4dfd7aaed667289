/*
 * Screen side of the splash contract: the presenter reads its context and drives it with one call
 * per ad kind, or with onError when none can show.
 */
package com.vallelia.news.splashlibrary.contract

import android.content.Context

/** What the presenter asks of the splash screen. */
interface SplashDisplay {
    val context: Context

    fun onError(msg: String)

    /** An ad of an SDK source (flag), with the server's show and download modes. */
    fun showSdkAd(flag: String, width: Int, height: Int)

    fun showImage(url: String, id: String)

    /** A self ad whose tap downloads an app. */
    fun showAd(fileUrl: String, titleName: String, packageName: String, iconUrl: String, type: Int, id: String)

    /** A self ad whose tap opens a page. */
    fun showOpenAd(url: String, type: Int, id: String)
}
