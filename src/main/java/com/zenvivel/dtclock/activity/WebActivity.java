/*
 * Opens the URL from the intent extras in a WebView with JavaScript and DOM storage on, showing
 * the title extra on the back bar. Fields are bound by ButterKnife in onCreate, so they are null
 * before bind runs. Back steps through the page history before leaving, and the WebView is
 * destroyed with the activity.
 */
package com.zenvivel.dtclock.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xstatecontroller.XStateController;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.jsInterface.RingJsInterface;

/**
 * Web page with a back bar showing the title (the ring-back tone page of an online ring). The
 * page can call setRing on the "android" bridge to set a ring as phone ringtone. Links stay in
 * the page; other schemes go to the app that handles them.
 */
public class WebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;
    @BindView(R.id.backTxt)
    TextView backTxt;
    @BindView(R.id.topTitleRy)
    RelativeLayout topTitleRy;

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * launch does the same as start; both put url and title in the extras that onCreate reads.
     */
    public static void launch(Activity activity, String url, String title) {
        start(activity, url, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // bind must run after setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);
        backTxt.setText(getIntent().getStringExtra(EXTRA_TITLE));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        RingJsInterface ringJsInterface = new RingJsInterface();
        // The bridge gets this activity as its context before it is exposed to the page.
        ringJsInterface.setContext(this);
        webView.addJavascriptInterface(ringJsInterface, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Returning false lets the WebView load http and https itself; any other scheme,
                // e.g. a tel: link, goes to ACTION_VIEW and the page stays where it is.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.backTxt)
    void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press when binding has not set webView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // destroy releases the WebView's resources and runs before super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }
}
