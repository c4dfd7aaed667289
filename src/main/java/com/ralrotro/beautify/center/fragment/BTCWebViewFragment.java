/*
 * Hosts a WebView that shows the theme center page for one tab. The WebView is built in code and
 * added to theme_root, and its address joins ServerConfig.baseUrl, the language code, appName and
 * tabTimeStamp. After loading starts, the fragment applies settings and installs
 * ThemeWebViewClient and ThemeWebChromeClient. It exposes BTCJSInterface to the page as
 * "NativeInterface" and itself as "errorPage", whose reload() hands the current address to the
 * error page. A receiver registered in onCreate and unregistered in onDestroy listens for status
 * and theme-change broadcasts, and getWebView only returns the view between onCreateView and
 * onDestroyView.
 */
package com.ralrotro.beautify.center.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralrotro.beautify.center.BTCApplication;
import com.zenvivel.clock.R;
import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.config.LanguageUtil;
import com.ralrotro.beautify.center.config.ServerConfig;
import com.ralrotro.beautify.center.manager.BTCJSInterface;

import java.io.File;

@SuppressLint("JavascriptInterface")
public class BTCWebViewFragment extends BTCBaseFragment {
	/**
	 * True from initData until onDestroyView; getWebView returns null whenever it is false, even
	 * while mWebView still holds a view that has not been destroyed.
	 */
	private boolean mIsWebViewAvailable;
	WebView mWebView;
	public BTCJSInterface mBtcJsInterface;
	public static boolean hasInit;
	/**
	 * Last address passed to mWebView by loadUrl; reload() returns it, and rebuilds the address
	 * instead while it is still empty.
	 */
	private String requestPath;
	public static final String ACTION_THEME_CHANGE = "com.zenvivel.theme.changed";
	private static final String ASSET_URI = "file:///android_asset/";
	public static final String ACTION_UPDATE_WEBVIEW_STATUS = "update_webview_status";

	public RelativeLayout theme_root;
	private String tabTimeStamp;
	private String appName;
	/**
	 * ThemeWebViewClient reads this field directly and calls it after every finished page; when it
	 * is null nobody is told.
	 */
	OnWebviewPageFinishedListener onWebviewPageFinishedListener;

    public BTCWebViewFragment() {}

	/**
	 * Both values go into the arguments as well as the fields, because only the arguments survive
	 * when the system re-creates the fragment.
	 */
	public BTCWebViewFragment(final String tabTimeStamp, final String appName) {
		this.tabTimeStamp = tabTimeStamp;
		this.appName = appName;
		Bundle args = new Bundle();
		args.putString("tabTimeStamp", tabTimeStamp);
		args.putString("appName", appName);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the system re-creates the fragment through the empty constructor; the arguments stay
		if (getArguments() != null) {
			tabTimeStamp = getArguments().getString("tabTimeStamp");
			appName = getArguments().getString("appName");
		}
		// 注册一个广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPDATE_WEBVIEW_STATUS);
		filter.addAction(ACTION_THEME_CHANGE);		// 监听主题变化
		// Registered on the hosting activity, so onDestroy must unregister the same mReceiver
		// through getActivity(). RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this
		// app, such as the one ThemeCopyRunnable sends.
		ContextCompat.registerReceiver(getActivity(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the view hierarchy is rebuilt for the same fragment instance, the previous WebView
		// is destroyed before initView creates a new one.
		if (mWebView != null) {
			mWebView.destroy();
		}
		View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		initView(rootView);
		initData();
		return rootView;
	}

	/**
	 * Any exception during setup is printed and swallowed, leaving a view that may lack settings
	 * or bridges. mIsWebViewAvailable is set first, so getWebView still returns the view.
	 */
	private void initData() {
		try {
			mIsWebViewAvailable = true;
			loadUrl();
			setWebviewSettings(mWebView.getSettings());
			setWebView();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setWebView() {
		mWebView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setWebViewClient(new ThemeWebViewClient(this));
		ThemeWebChromeClient themeWebChromeClient = new ThemeWebChromeClient(this);
		mWebView.setWebChromeClient(themeWebChromeClient);

		BTCApplication.analytics.registerJSInterface(mWebView, themeWebChromeClient);
		// The cast requires the host activity to be a BTCMainActivity; any other host throws
		// ClassCastException here, which initData catches.
		mBtcJsInterface = new BTCJSInterface((BTCMainActivity)getActivity(), mWebView, appName);
		mWebView.addJavascriptInterface(mBtcJsInterface, "NativeInterface");
		// From page script under the name errorPage, only the @JavascriptInterface method reload()
		// is callable.
		mWebView.addJavascriptInterface(this, "errorPage");
	}

	public void loadUrl() {
		// An empty or null appName becomes "wallpaper" and stays so in the field. tabTimeStamp has
		// no default, so a null one is appended as the text "null".
		if (TextUtils.isEmpty(appName)) {
			appName = "wallpaper";
		}
		// The language code is appended straight after baseUrl with no separator. For code "en"
		// the address is baseUrl + "en&appName=wallpaper&tabTimestamp=" + the timestamp.
		requestPath = ServerConfig.baseUrl
				+ LanguageUtil.getLanguageCode()
				+ "&appName=" + appName
				+ "&tabTimestamp=" + tabTimeStamp;
		mWebView.loadUrl(requestPath);
	}

	private void initView(View rootView) {
		// Created from the activity rather than inflated, then added to theme_root to fill it;
		// ThemeWebViewClient later paints theme_root white on load errors.
		mWebView = new WebView(getActivity());
		theme_root = (RelativeLayout) rootView.findViewById(R.id.theme_root);
		progressbar = (ProgressBar) rootView.findViewById(R.id.web_load_progress);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		theme_root.addView(mWebView, linearLayoutParams);
	}

	ProgressBar progressbar;

	@SuppressLint("SetJavaScriptEnabled")
	public void setWebviewSettings(WebSettings settings) {
		// Below KitKat, images are held back while loading, and ThemeWebViewClient.onPageFinished
		// switches automatic image loading back on. On KitKat and later the view gets a hardware
		// layer instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			settings.setLoadsImagesAutomatically(false);
		} else {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			settings.setLoadsImagesAutomatically(true);
		}

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setDatabasePath(getActivity().getCacheDir().getAbsolutePath() + File.separator + "h5DBCache");
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDatabaseEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
	}
	/**
	 * 页面跳转完后的监听
	 */
	public void setOnWebviewPageFinishedListener(OnWebviewPageFinishedListener onWebviewPageFinishedListener) {
		this.onWebviewPageFinishedListener = onWebviewPageFinishedListener;
	}

	/**
	 * Called by the error page's script on the WebView's JavaScript bridge thread; it only returns
	 * the address and loads nothing itself. When requestPath is empty, the address is rebuilt
	 * without loadUrl's "wallpaper" default.
	 */
	@android.webkit.JavascriptInterface
	public String reload() {
		String path;
		if (!TextUtils.isEmpty(requestPath)) {
			path = requestPath;
		} else {
			path = ServerConfig.baseUrl
					+ LanguageUtil.getLanguageCode()
					+ "&appName=" + appName
					+ "&tabTimestamp=" + tabTimeStamp;
		}
		return path;
	}

	@Override
	public void onPause() {
		// mWebView is null after destroyWebView, so pause and resume then skip the view.
		if (mWebView != null) {
			mWebView.onPause();
		}
		BTCApplication.analytics.pagePause(getActivity(), getClass().getName());
		BTCApplication.analytics.sessionPause(getActivity());
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mWebView != null) {
			mWebView.onResume();
		}
		BTCApplication.analytics.pageResume(getActivity(), getClass().getName());
		BTCApplication.analytics.sessionResume(getActivity());
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// This only sets the flag; the WebView itself is destroyed in onDestroy or by the next
		// onCreateView.
		mIsWebViewAvailable = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The WebView is torn down before the receiver is unregistered; getActivity() must still
		// be attached here for that call.
		destroyWebView();
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * The view is removed from theme_root before it is destroyed, and nulling mWebView makes a
	 * second call do nothing.
	 */
	public void destroyWebView() {
		if (mWebView != null) {
			theme_root.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}

	/**
	 * Created with the fragment instance, so it already exists when onCreate registers it.
	 */
	BroadcastReceiver mReceiver = new WebViewStatusReceiver(this);

	public WebView getWebView() {
		return mIsWebViewAvailable ? mWebView : null;
	}
}
