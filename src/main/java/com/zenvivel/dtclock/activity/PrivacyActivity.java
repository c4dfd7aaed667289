/*
 * Shows the privacy policy in a WebView, with a back button that closes the screen. The page
 * address comes from the "privacy.url" system property, with a built-in default.
 */
package com.zenvivel.dtclock.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvivel.clock.R;

public class PrivacyActivity extends FragmentActivity {
	private WebView webView;
	private LinearLayout layout;
	private Button backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		layout = (LinearLayout) findViewById(R.id.privacy_layout);
		
		webView = (WebView) findViewById(R.id.privacy_webview);
		
		backButton=(Button)findViewById(R.id.privacy_back);
		backButton.setOnClickListener(new PrivacyBackListener(this));
		
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even a stale one, and
		// goes to the network only without a cache.
		WebSettings settings = webView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		webView.loadUrl(System.getProperty("privacy.url", "http://policy.example/privacy/"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}	
	
	/**
	 * Returning true with no items added means the menu has no entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent layout before destroy is called on it.
		layout.removeView(webView);
		webView.destroy();
	}
	
}
