/*
 * Receives the toolbox page's calls. createIcon parses the tool's JSON and, unless SharedPre
 * already holds its id, parks it in the shared cIconBean for other code to read. download passes
 * the link straight to DownloadManager.
 */
package com.dt.h5toolbox

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface

import com.dt.h5toolbox.bean.CIconBean
import com.dt.h5toolbox.download.DownloadManager
import com.dt.h5toolbox.global.SharedPre
import com.google.gson.Gson

/**
 * The bridge the toolbox page calls as NativeInterface.
 */
class KWebvJSInterface(private val context: Context, private val activity: Activity) {

    /** The page names the tool it opens; the next finished load offers a desktop shortcut for it, once. */
    @JavascriptInterface
    fun createIcon(json: String) {
        // Gson turns an empty string into null, which returns quietly; malformed JSON throws from
        // Gson instead.
        val bean = Gson().fromJson(json, CIconBean::class.java) ?: return
        if (!SharedPre.isCreateIcon(context, bean.id)) {
            cIconBean = bean
        }
    }

    /** The page offers an app: it is downloaded, then installed (result 888). */
    @JavascriptInterface
    fun download(url: String, name: String) {
        DownloadManager.download(activity, url, name)
    }

    companion object {
        @Volatile
        var cIconBean: CIconBean? = null
    }
}
