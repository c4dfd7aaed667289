/*
 * Holds one toolbox web view globally; destroyWebView stops its loading and drops the reference,
 * without destroying the view.
 */
package com.dt.h5toolbox

import com.zenvivel.webview.x5.X5WebView

/**
 * The toolbox page's web view, while a toolbox screen shows it.
 */
object KWebvWebInterface {
    var mWebView: X5WebView? = null

    fun destroyWebView() {
        mWebView?.stopLoading()
        mWebView = null
    }
}
