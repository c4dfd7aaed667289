/*
 * Exposes methods to the JavaScript page in the center WebView so it can check whether themes,
 * wallpapers, widget themes and advertised apps are present or in use, start or cancel their
 * downloads, apply them, read native ads, and drive the hosting activity's title bars and window
 * flags. Element ids arrive with underscores: lock-screen themes turn them into dots, while the
 * other types build a "type_id" file name that must pass isSingleFileName before any download or
 * launch. Bridge calls run off the UI thread, so view work and replies to the page go through
 * ThreadHelper.postToMain, and replies are "javascript:WebInterface..." URLs. A per-instance
 * cursor walks the shared BTCApplication.nativeAdList as the page asks for ads.
 */
package com.ralrotro.beautify.center.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenvivel.thread.ThreadHelper;
import com.zenvivel.usage.UsageRecorder;
import com.zenvivel.utils.AppUtils;
import com.zenvivel.utils.DensityUtil;
import com.zenvivel.utils.ToastUtil;
import com.zenvivel.config.EventTracker;
import com.google.gson.Gson;
import com.ralrotro.beautify.center.BTCApplication;
import com.zenvivel.clock.R;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.bean.BTCNativeAdverserBean;
import com.ralrotro.beautify.center.common.Constants;
import com.ralrotro.beautify.center.common.DeviceUtils;
import com.ralrotro.beautify.center.common.FallbackDownloader;
import com.ralrotro.beautify.center.config.LanguageUtil;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeUtils;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.manager.wallpaper.BTCWallPaperUtils;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.File;

public class BTCJSInterface {
	/**
	 * Index of the next ad that getNativeElement hands out; it only grows, and clickNativeElement
	 * reads the index back from the "elem_N" id rather than from this field.
	 */
	public int currentNativeAdvertise = 0;
	/**
	 * Set only by the four-argument constructor; exitBeautificationCenter finishes the activity
	 * only when this is non-null.
	 */
	public WebView mCenterWebView;
	private Context mContext;
	private String appName;
	BTCMainActivity mActivity;
	/**
	 * Static, so shared by all instances: switch2DetailBar sets it to true and
	 * switch2NavigationBar sets it to false.
	 */
	public static boolean isSecondView = false;

	public BTCJSInterface(BTCMainActivity activity, WebView centerWebView, String appName) {
			// The application context is used for services, broadcasts and system queries, while
			// the activity itself is needed to start activities and change its views.
			mContext = activity.getApplicationContext();
			mActivity = activity;
			this.mCenterWebView = centerWebView;
			this.appName = appName;
	}

	/**
	 * Leaves mCenterWebView and appName null, so getAppName answers "wallpaper".
	 */
	public BTCJSInterface(BTCMainActivity activity ) {
		mContext = activity.getApplicationContext();
		this.mActivity = activity;
	}

	/**
	 * 设置tab
	 */
	@JavascriptInterface
	public void setTabJson(String json) {
		// Null or empty JSON is ignored, so the activity never receives a blank tab description.
		if (!TextUtils.isEmpty(json)) {
			mActivity.setTabFromJS(json);
		}
	}


	/**
	 * 判断元素是否已下载
	 */
	@JavascriptInterface
	public boolean isExists(String type, String Elementid) {
		boolean isExist = false;
		// Lock-screen ids use underscores where the theme zip name uses dots, so "a_b_c" is
		// checked as "a.b.c".
		if ("ralrotro_lockscreenTheme".equals(type)) {
			if (TextUtils.isEmpty(Elementid) == false) {
				if (Elementid.contains("_") == true) {
					Elementid = Elementid.replaceAll("_", ".");
				}
				isExist = BTCThemeHelper.isExistsThemeZipFile(Elementid);
			}
		}else if("ralrotro_wallpaper".equals(type)){
			// Wallpapers are looked up by the "type_id" key, for example "ralrotro_wallpaper_12"
			// for id "12".
			isExist=BTCThemeHelper.isExistsWallPaper(type+"_"+Elementid);
		}else if ("ralrotro_weatherWidgetTheme".equals(type)){
			// widget themes are never reported as downloaded
		}else if ("advert_app".equals(type)){
			// For advertised apps the id is checked as an installed package name.
			isExist = AppUtils.isAppInstalled(mContext,Elementid);
		}
		
		return isExist;
	}

	/**
	 * 判断元素是否正在使用
	 */
	@JavascriptInterface
	public boolean isUsed(String type, String Elementid) {
		boolean isInUsed = false;
		if ("ralrotro_lockscreenTheme".equals(type)) {
			if (TextUtils.isEmpty(Elementid) == false) {
				if (Elementid.contains("_") == true) {
					Elementid = Elementid.replaceAll("_", ".");
				}
				// Compares the stored theme name with the id after the same underscore-to-dot
				// conversion used in isExists, so the two must match exactly.
				String lockScreenTheme = BTCThemeUtils.getUsedTheme();
				if(TextUtils.isEmpty(lockScreenTheme)==false&&lockScreenTheme.equals(Elementid)){
					isInUsed =true;
				}
			}
		}else if("ralrotro_wallpaper".equals(type)){
			// The stored wallpaper value is compared with the same "type_id" key used in isExists;
			// every other type is reported as not in use.
			String wallPaperUrl=BTCWallPaperUtils.getUsedWallPaper();
			if(TextUtils.isEmpty(wallPaperUrl)==false&&wallPaperUrl.equals(type+"_"+Elementid)){
				isInUsed =true;
			}
		}
		return isInUsed;
	}

	/**
	 * 下载
	 */
	@JavascriptInterface
	public void download(final String type, final String Elementid, String url,
			String appName) {
		// Every branch runs inside one try, so any failure is printed and the page gets no reply.
		try {
			if ("ralrotro_lockscreenTheme".equals(type)) {
				final boolean canUseSD = DeviceUtils.isSdCardAvailable();
				if (canUseSD == true) {

					// The dotted id must be a bare file name; otherwise nothing is downloaded and
					// the page gets no status.
					if (TextUtils.isEmpty(Elementid) == false
							&& isSingleFileName(Elementid.replace("_", "."))) {
						// The same dotted path is computed for both the callback and the download,
						// so the two must be changed together.
						BTCDownloadCallBack mCallBack = new BTCDownloadCallBack(url,
								BTCThemeUtils.getThemeDLPath(Elementid.replace(
										"_", ".")), Elementid, type, appName,
								mCenterWebView);
						BTCDownloadManager.getInstance().download(
								url,
								BTCThemeUtils.getThemeDLPath(Elementid.replace(
										"_", ".")), true, false, mCallBack);
					}
				} else {
					// With no usable SD card, the URL is handed to FallbackDownloader,
					// fromHomeBack is set on the activity, and the page is told the element is not
					// downloaded.
					FallbackDownloader.download(url);
					mActivity.fromHomeBack = true;
					ThreadHelper.postToMain(new Runnable() {
						public void run() {
							if (mCenterWebView != null) {
								mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('"
										+ type
										+ "','"
										+ Elementid
										+ "',"
										+ false + ")");
							}
						}
					});
				}
			} else if ("ralrotro_wallpaper".equals(type)) {
				// The suffix runs from the last dot of the URL, so ".../pic.jpg" gives ".jpg"; it
				// stays on the saved file so use() can find it by prefix. A URL with no dot makes
				// substring throw, which the catch below swallows.
				String suffix = url.substring(url.lastIndexOf("."));
				if (!isSingleFileName(type + "_" + Elementid + suffix)) {
					return;
				}
				// Unlike the other types, the wallpaper callback gets a null path.
				BTCDownloadCallBack mCallBack = new BTCDownloadCallBack(url,null,Elementid,type,appName,mCenterWebView);
				BTCDownloadManager.getInstance().download(url,BTCThemeUtils.getWallPaperDLPath(type+"_"+Elementid,suffix),true,false,mCallBack);
			}else if ("ralrotro_weatherWidgetTheme".equals(type)){
				// Widget downloads also require BTCThemeHelper.getWidgetZipFile() to return true.
				if (BTCThemeHelper.getWidgetZipFile() && isSingleFileName(type + "_" + Elementid)) {
					BTCDownloadCallBack mCallBack = new BTCDownloadCallBack(url,BTCThemeUtils.getWidgetDLPath(type+"_"+Elementid),Elementid,type,appName,mCenterWebView);
					BTCDownloadManager.getInstance().download(url,BTCThemeUtils.getWidgetDLPath(type + "_" + Elementid), true, false, mCallBack);
				}
			}else if("advert_app".equals(type)){
				// An advertised app is downloaded only while it is not already installed.
				if(AppUtils.isAppInstalled(mContext,Elementid)==false && isSingleFileName(type + "_" + Elementid)) {
					BTCDownloadCallBack mCallBack = new BTCDownloadCallBack(url, null, Elementid, type, appName, mCenterWebView);
					BTCDownloadManager.getInstance().download(url, BTCThemeUtils.getAdvertAppDLPath(type + "_" + Elementid), true, false, mCallBack);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停下载
	 */
	@JavascriptInterface
	public void pauseDownload(String type, String Elementid, String url,
			String appName) {
		// The download is cancelled by URL alone, the same key that was passed to
		// BTCDownloadManager.download.
		BTCDownloadManager.getInstance().cancel(url);
	}

	/**
	 * 使用
	 */
	@JavascriptInterface
	public void use(final String type, final String Elementid) {
		// Use time is recorded for every type before branching, even when nothing ends up applied.
		UsageRecorder.recordUseTime(type);
		if ("ralrotro_lockscreenTheme".equals(type)) {
			// Lock-screen themes are applied by another installed package; when it is present, one
			// of its services is started with the theme name.
			if (AppUtils.isAppInstalled(mContext,
					"com.zenvivel.flashlockscreen")) {
				if (TextUtils.isEmpty(Elementid) == false) {
					// An id without an underscore leaves packageName null, so the service receives
					// a null "theme_pkg" extra.
					String packageName = null;
					if (Elementid.contains("_")) {
						packageName = Elementid.replace("_", ".");
					}
					Intent mIntent = new Intent();
					mIntent.setClassName("com.zenvivel.flashlockscreen", "com.zenvivel.fls.BootInvoker");
					mIntent.putExtra("invoke_type", "theme");
					mIntent.putExtra("theme_pkg", packageName);
					mContext.startService(mIntent);
				}

			} else {
				// When that package is missing, its APK is installed or fetched, and the page is
				// told the theme is not in use.
				downloadLockScreenApk();
				ThreadHelper.postToMain(new Runnable() {
					public void run() {
						mCenterWebView
								.loadUrl("javascript:WebInterface.setUseStatus("
										+ "'" + type + "'," + "'" + Elementid
										+ "'" + "," + false + ")");
					}
				});
			}
		} else if ("ralrotro_wallpaper".equals(type)) {

			// The file was saved with a suffix, so it is found by the "type_id." prefix; if
			// several files match, the last one listed wins, and if none match, filePath stays
			// null.
			String filePath = null;
			File file = new File(BTCThemeHelper.WALLPAPER_PATH);
			if (file.exists() == true && file.isDirectory() == true) {
				File[] fileArray = file.listFiles();
				if (fileArray != null) {
					for (File itemFile : fileArray) {
						String fileName = itemFile.getName();
						if (fileName.startsWith(type + "_" + Elementid + ".")) {
							filePath = itemFile.getPath();
						}
					}
				}
			}
			BTCRalrotroWallpaperManager wallpaperManager = BTCRalrotroWallpaperManager
					.getInstance();
			// On success the ad dialog opens, the page is told the wallpaper is in use, and a
			// theme-changed broadcast goes out; on failure nothing is reported.
			boolean wallpaperSet = wallpaperManager.setWallpaperAsPath(mContext,
					filePath);
			if (wallpaperSet) {
				Intent intent = new Intent(mActivity,BTCAdvertisementDialogActivity.class);
				mActivity.startActivity(intent);
				ThreadHelper.postToMain(new Runnable() {
					public void run() {
						mCenterWebView
								.loadUrl("javascript:WebInterface.setUseStatus("
										+ "'"
										+ type
										+ "',"
										+ "'"
										+ Elementid + "'" + "," + true + ")");
					}
				});
				Intent i = new Intent();
				i.setAction("com.zenvivel.theme.changed");
				mContext.sendBroadcast(i);
			}
		}else if ("advert_app".equals(type)){
			if (isSingleFileName(type + "_" + Elementid)) {
				// The path is Constants.PREFIX plus the same "type_id" name that download uses for
				// this type.
				AppUtils.installOrLaunchApp(mContext, Constants.PREFIX+type+"_"+Elementid,Elementid);
			}
		}
	}

	/**
	 * Accepts only a non-empty name that is not "." or "..", contains no '/' or platform
	 * separator, and equals its own File.getName(); "ralrotro_wallpaper_7.jpg" passes, "a/b"
	 * fails.
	 */
	private static boolean isSingleFileName(String name) {
		return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
				&& name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
				&& name.equals(new File(name).getName());
	}

	/**
	 * 获取原生广告
	 */
	@JavascriptInterface
	public String getNativeElement() {
		try {
			// Returns null when the shared list is missing, is empty, or has been used up by this
			// instance's cursor.
			if (BTCApplication.nativeAdList != null
					&& !BTCApplication.nativeAdList.isEmpty()
					&& currentNativeAdvertise < BTCApplication.nativeAdList
							.size()) {
				// A new load is requested once one or no ads remain; with 5 ads and the cursor at
				// 4, 5 - 4 = 1 triggers loadAd.
				if (BTCApplication.nativeAdList.size()
						- currentNativeAdvertise <= 1) {
					BTCApplication.getInstance().loadAd();
				}
				NativeADDataRef mNativeADDataRef = BTCApplication.nativeAdList
						.get(currentNativeAdvertise);
				if (mNativeADDataRef != null) {
					return btcNativeAdverseBeanToJson(mNativeADDataRef);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private String btcNativeAdverseBeanToJson(NativeADDataRef mNativeADDataRef) {
		// The id "elem_N" carries the list index that clickNativeElement later parses back; the
		// price becomes a string through concatenation.
		BTCNativeAdverserBean mBTCNativeAdverserBean = new BTCNativeAdverserBean(
				"native_gdt", "elem_" + currentNativeAdvertise,
				mNativeADDataRef.isAPP(), mNativeADDataRef.getAPPScore(),
				mNativeADDataRef.getAPPStatus(), mNativeADDataRef.getTitle(),
				mNativeADDataRef.getDesc(), mNativeADDataRef.getIconUrl(),
				mNativeADDataRef.getImgUrl(),
				mNativeADDataRef.getDownloadCount(),
				mNativeADDataRef.getAPPPrice() + "");
		String json = new Gson().toJson(mBTCNativeAdverserBean);
		// The cursor advances and a view is counted only when JSON was produced, so the next call
		// serves the next ad.
		if (!TextUtils.isEmpty(json)) {
			currentNativeAdvertise++;
			BTCApplication.getAnalytics().capture("NativeAds_view");
		} else {
			json = null;
		}
		return json;
	}

	/**
	 * 由原生广告的点击事件引起的回调
	 */
	@JavascriptInterface
	public void clickNativeElement(String type, String elementId) {
		try {
			if (BTCApplication.nativeAdList != null
					&& !BTCApplication.nativeAdList.isEmpty()) {
				if (!TextUtils.isEmpty(elementId)) {
					// The index is the number after the last underscore, so "elem_3" gives 3; a
					// non-numeric tail throws and is caught below.
					int index = Integer
							.parseInt(elementId.substring(
									elementId.lastIndexOf("_") + 1,
									elementId.length()));
					if (index < BTCApplication.nativeAdList.size()) {
						NativeADDataRef mNativeADDataRef = BTCApplication.nativeAdList
								.get(index);
						if (mNativeADDataRef != null) {
							// The click is passed to the ad object with the WebView as its view,
							// then counted in analytics.
							mNativeADDataRef.onClicked(mCenterWebView);
							BTCApplication.getAnalytics()
									.capture("NativeAds_click");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回构造时传入的应用名，未传入时为 "wallpaper"
	 */
	@JavascriptInterface
	public String getAppName() {
		return TextUtils.isEmpty(appName) ? "wallpaper" : appName;
	}

	@JavascriptInterface
	public void exitBeautificationCenter() {
		// Finishing is posted to the main thread and attempted only when a WebView was supplied.
		if (null!=mCenterWebView){
			ThreadHelper.postToMain(new Runnable() {
				@Override
				public void run() {
					if (mActivity != null) {
						mActivity.finish();
					}
				}
			});
		}
	}
	/**
	 * 切换到详情页的标题栏
	 */
	@JavascriptInterface
	public void switch2DetailBar(final String title, final String type,
			final String shareUrl) {
		// The static flag changes at once on the calling thread, while the view changes wait for
		// the main thread.
		isSecondView =true;
		ThreadHelper.postToMain(new Runnable() {
			@Override
			public void run() {
				if (mActivity != null) {
					mActivity.ll_home_title.setVisibility(View.GONE);
					mActivity.rl_second_title_layout.setVisibility(View.VISIBLE);
					mActivity.tv_content_title.setText(title);
					// shareUrl is the plain concatenation of type and shareUrl.
					mActivity.shareUrl = type + shareUrl;
					// The page-switch broadcast is sent only while the activity's
					// canGetSwitchPageAction is true.
					if (mActivity.canGetSwitchPageAction) {
						mActivity.sendBroadcast(new Intent(
								"action_home2detail_page"));
					}
				}
			}
		});

	}

	/**
	 * 切换回原来的导航栏
	 */
	@JavascriptInterface
	public void switch2NavigationBar() {
		isSecondView =false;
		ThreadHelper.postToMain(new Runnable() {
			@Override
			public void run() {
				// Both title layouts are hidden; the home title is not shown again here.
				mActivity.ll_home_title.setVisibility(View.GONE);
				mActivity.rl_second_title_layout
						.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 是否SamSung手机
	 */
	@JavascriptInterface
	public String getDeviceBrand(){
		String brand = null;
		try{
			brand = Build.MANUFACTURER;
			// Only a manufacturer string containing lowercase "samsung" is returned; anything
			// else, or an exception, gives "".
			if(TextUtils.isEmpty(brand)==false&&brand.contains("samsung")==true){
				return brand;
			}else{
				brand = "";
			}
		}catch(Exception e){
			brand = "";
		}
		return brand;
	}
	
	/**
	 * 返回sdk版本号
	 */
	@JavascriptInterface
	public int getSystemVersion(){
		return Build.VERSION.SDK_INT;
	}

	@JavascriptInterface
	public void setAppDownloadUrlJson(String appDownloadUrlJson) {
		// The raw JSON is stored under "keyDownloadUrl"; empty input leaves any stored value in
		// place.
		if (!TextUtils.isEmpty(appDownloadUrlJson))
			EventTracker.putString("keyDownloadUrl", appDownloadUrlJson);
	}

	@JavascriptInterface
	public void openUrl(final String url){
		ThreadHelper.postToMain(new Runnable() {
			@Override
			public void run() {
				// The URL is loaded exactly as given, which lets the page navigate its own
				// WebView.
				mCenterWebView.loadUrl(url);
			}
		});
	}

	@JavascriptInterface
	public void setStatusBarVisibility(final boolean visibility){
		ThreadHelper.postToMain(new Runnable() {
			@Override
			public void run() {
				// true shows the status bar by clearing the fullscreen and no-limits flags; false
				// hides it by setting them.
				full(visibility);
			}
		});
	}

	@JavascriptInterface
	public void setTopBarVisibility(final boolean visibility){
		ThreadHelper.postToMain(new Runnable() {
			@Override
			public void run() {
				// true shows only the detail title layout and false hides both; the home title is
				// hidden either way.
				if (visibility){
					mActivity.ll_home_title.setVisibility(View.GONE);
					mActivity.rl_second_title_layout.setVisibility(View.VISIBLE);
				}else{
					mActivity.ll_home_title.setVisibility(View.GONE);
					mActivity.rl_second_title_layout.setVisibility(View.GONE);
				}
			}
		});
	}

	@JavascriptInterface
	public void setTopBarColor(String style,String color){
	}

	/**
	 * 返回语言代码
	 */
	@JavascriptInterface
	public String getLanguageCode() {
		return LanguageUtil.getLanguageCode();
	}

	/**
	 * 返回屏幕宽度 单位： dp
	 */
	@JavascriptInterface
	public int getScreenWidthDP() {
		return DensityUtil.px2dp(DensityUtil.getScreenWidth());
	}

	@JavascriptInterface
	public String getScreenSizeLevel() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		// Only three buckets are reported: up to DENSITY_LOW is "ldpi", up to DENSITY_MEDIUM is
		// "mdpi", and everything denser, however high, is "hdpi".
		int dpi = dm.densityDpi;
		if (dpi <= DisplayMetrics.DENSITY_LOW) {
			return "ldpi";
		} else if (dpi > DisplayMetrics.DENSITY_LOW && dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return "mdpi";
		} else {
			return "hdpi";
		}
	}

	protected void downloadLockScreenApk() {
		final File mFile = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "iDoLockscreen"
						+ File.separator + "flashlockscreen.apk");
		// A downloadId other than -1 counts as a download in progress and only shows a toast. At
		// -1, an APK already on disk is installed; otherwise the download dialog activity opens.
		long mId = BTCDialogDownloadActivity.downloadId;
		if (mId == -1 && mFile != null && mFile.isFile()) {
			AppUtils.installApk(mContext,
					mFile.getAbsolutePath());
			BTCApplication.getAnalytics().capture("theme_lockscreen_install");
		} else if (mId != -1) {
			ToastUtil.show(mContext.getResources().getString(
					R.string.string_downloading));
		} else {
			Intent mIntent = new Intent(mActivity,BTCDialogDownloadActivity.class);
			mActivity.startActivity(mIntent);
		}
	}

	/**
	 * Window flags must change on the main thread, which setStatusBarVisibility ensures by posting
	 * this call.
	 */
	final void full(boolean enable) {
		if (mActivity != null) {
			if (enable) {
				WindowManager.LayoutParams lp =mActivity. getWindow().getAttributes();
				// FLAG_FULLSCREEN is cleared through the attributes and FLAG_LAYOUT_NO_LIMITS
				// through clearFlags, which brings back the status bar and normal layout bounds.
				lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				mActivity.getWindow().setAttributes(lp);
				mActivity.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			} else {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				mActivity.getWindow().setAttributes(lp);
				mActivity.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
		}
	}

}
