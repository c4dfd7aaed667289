/*
 * BroadcastReceiver tied to one BTCWebViewFragment. For each broadcast it asks the fragment's JS
 * interface about the named element and pushes both answers into the page as javascript: URLs.
 */
package com.ralrotro.beautify.center.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

/** When the local tab changed an element (type, elementId), the page is told whether it is still there and in use. */
class WebViewStatusReceiver extends BroadcastReceiver {
    final BTCWebViewFragment fragment;

    WebViewStatusReceiver(BTCWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        String elementId = intent.getStringExtra("elementId");
        WebView webView = fragment.getWebView();
        // Returns quietly when an extra is missing or the fragment has no page or JS interface
        // yet.
        if (type == null || elementId == null || webView == null || fragment.mBtcJsInterface == null) {
            return;
        }
        // The boolean joins as true or false, so type theme with id 7 gives
        // setDownloadStatus('theme','7',true).
        webView.loadUrl("javascript:WebInterface.setDownloadStatus('" + type + "','" + elementId + "',"
                + fragment.mBtcJsInterface.isExists(type, elementId) + ")");
        webView.loadUrl("javascript:WebInterface.setUseStatus('" + type + "','" + elementId + "',"
                + fragment.mBtcJsInterface.isUsed(type, elementId) + ")");
    }
}
