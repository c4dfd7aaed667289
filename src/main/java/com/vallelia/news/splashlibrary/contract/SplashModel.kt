/*
 * Network and cache contract of the splash: request a reply, cancel or release the request, and
 * save or load the last reply; loadCache returns null when nothing usable is stored.
 */
package com.vallelia.news.splashlibrary.contract

import android.content.Context
import com.vallelia.news.splashlibrary.bean.BeanResponse
import com.vallelia.news.splashlibrary.callback.SplashRequestCallback

interface SplashModel {
    fun requestSplashAds(context: Context, url: String, channel: String, packageName: String,
                         versionCode: String, callback: SplashRequestCallback)

    fun cancelRequests()

    fun release()

    fun saveResponse(context: Context, json: String)

    fun loadCache(context: Context): BeanResponse?
}
