/*
 * Handles navigation and load events for BTCWebViewFragment's WebView, reading and writing the
 * fragment's package-visible fields directly. Pages on the server host or in the app's assets stay
 * inside the WebView, and every other link goes to the system as an ACTION_VIEW intent. A load
 * error swaps in the bundled error page.
 */
package com.ralrotro.beautify.center.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrotro.beautify.center.config.LanguageUtil;
import com.ralrotro.beautify.center.config.ServerConfig;

class ThemeWebViewClient extends WebViewClient {

    final BTCWebViewFragment fragment;

    public ThemeWebViewClient(BTCWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Undoes the pre-KitKat image hold set in setWebviewSettings; on newer versions the
        // setting is already true and nothing changes.
        if (!fragment.mWebView.getSettings().getLoadsImagesAutomatically()) {
            fragment.mWebView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (fragment.onWebviewPageFinishedListener != null) {
            fragment.onWebviewPageFinishedListener.onWebviewPageFinishedListener();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isAppPage(url)) {
            view.loadUrl(url);
        } else if (url != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    private static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        // Asset pages count as app pages unless the url contains "..".
        if (url.startsWith("file:///android_asset/")) {
            return !url.contains("..");
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(ServerConfig.baseUrl);
        String scheme = target.getScheme();
        String host = target.getHost();
        // Scheme and host are compared ignoring case, so the base host in other letter case over
        // HTTPS passes. The same host over ftp, or a subdomain of it, does not.
        return host != null && host.equalsIgnoreCase(base.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // White replaces the transparent background that setWebView gave, behind the error page;
        // the page gets the language code as its languageCode query parameter.
        fragment.theme_root.setBackgroundColor(Color.WHITE);
        view.loadUrl("file:///android_asset/" + "errorPage.html"
                + "?languageCode=" + LanguageUtil.getLanguageCode());
    }

}
