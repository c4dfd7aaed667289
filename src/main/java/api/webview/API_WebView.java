package api.webview;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an ad's page in the app's web screen (com.zenvivel.dtclock.activity.WebActivity and its
 * "url" extra).
 */
public class API_WebView {
    private static final API_WebView INSTANCE = new API_WebView();

    public static API_WebView getInstance() {
        return INSTANCE;
    }

    public void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent().setClassName(context, "com.zenvivel.dtclock.activity.WebActivity")
                .putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startWebViewActivity(Context context, String url, String adId) {
        startWebViewActivity(context, url);
    }
}
