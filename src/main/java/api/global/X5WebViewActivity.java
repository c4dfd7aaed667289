package api.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebViewClient;
import com.zenvivel.umlibrary.UMPostUtils;
import com.zenvivel.webview.x5.X5WebView;

/**
 * A full-screen X5 web page; the code names the page in the analytics.
 */
public class X5WebViewActivity extends Activity {
    private X5WebView webView;
    private String code;

    public static void startX5WebViewActivityTwo(Context context, String url) {
        startX5WebViewActivityTwo(context, url, "X5WebViewActivity");
    }

    public static void startX5WebViewActivityTwo(Context context, String url, String code) {
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        code = getIntent().getStringExtra("code");
        webView = new X5WebView(this, null);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onFragmentResume(this, code);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onFragmentPause(this, code);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
