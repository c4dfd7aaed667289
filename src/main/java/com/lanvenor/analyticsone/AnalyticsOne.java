/*
 * A single instance, holding the application context, forwards everything to UMPostUtils. capture
 * is the only method a page can reach. The page and session methods map one to one onto
 * UMPostUtils' start/end and resume/pause calls.
 */
package com.lanvenor.analyticsone;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvivel.umlibrary.UMPostUtils;

/** Records the theme centre's events, pages and sessions through the app's analytics (UMPostUtils). */
public class AnalyticsOne {
    private static AnalyticsOne instance;
    private final Context context;

    private AnalyticsOne(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first context decides the instance; later ones only pass through the lock.
     */
    public static synchronized AnalyticsOne getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsOne(context);
        }
        return instance;
    }

    /**
     * When the page invokes this, it runs on the web view's own background thread, not the UI
     * thread.
     */
    @JavascriptInterface
    public void capture(String event) {
        UMPostUtils.INSTANCE.onEvent(context, event);
    }

    /** Lets the page record events itself: AnalyticsOne.capture(name). */
    public void registerJSInterface(WebView webView, WebChromeClient chromeClient) {
        // Only methods marked JavascriptInterface are reachable from the page under this name.
        webView.addJavascriptInterface(this, "AnalyticsOne");
    }

    public void pageResume(Activity activity, String page) {
        UMPostUtils.INSTANCE.onPageStart(page);
    }

    public void pagePause(Activity activity, String page) {
        UMPostUtils.INSTANCE.onPageEnd(page);
    }

    public void sessionResume(Activity activity) {
        UMPostUtils.INSTANCE.onActivityResume(activity);
    }

    public void sessionPause(Activity activity) {
        UMPostUtils.INSTANCE.onActivityPause(activity);
    }
}
