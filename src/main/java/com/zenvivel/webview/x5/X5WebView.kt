/*
 * Builds a web view from layout attributes with JavaScript on, sends every single-argument loadUrl
 * through LocalServer.url first, and offers a client that calls a WebViewCallBack once each page
 * finishes.
 */
package com.zenvivel.webview.x5

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import localserver.LocalServer

/**
 * The app's X5 web view, inflated from layouts; JavaScript is on for the app's pages.
 */
class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
    }

    /** Loads the page from the host the "server.<host>" setting names, if it names one. */
    override fun loadUrl(url: String) {
        super.loadUrl(LocalServer.url(url))
    }

    /** Tells the callback each time a page has finished loading. */
    class MyWebViewClient(private val callBack: WebViewCallBack) : WebViewClient() {
        override fun onPageFinished(webView: WebView, url: String) {
            // The library's own page-finished handling runs before the callback is told.
            super.onPageFinished(webView, url)
            callBack.onLoadFinish()
        }
    }

    interface WebViewCallBack {
        fun onLoadFinish()
    }
}
