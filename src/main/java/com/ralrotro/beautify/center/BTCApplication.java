/*
 * Sets up process-wide state when the app starts: a cache helper, the first native ad load, an SDK
 * initialised with fixed settings, directory paths stored in static AdvertConfig fields and
 * created on disk, locale setup, and the analytics instance. Other code reaches these through the
 * static fields and getInstance, which hold null until onCreate has run. loadAd and setAdIds share
 * the ad ids and load count, and the ids only matter before the ad object is first built.
 */
package com.ralrotro.beautify.center;

import android.app.Application;
import android.os.Environment;

import com.cache.CacheHelper;
import com.lanvenor.analyticsone.AnalyticsOne;
import com.zenvivel.sdk.SdkConfig;
import com.zenvivel.sdk.SdkInitializer;
import com.zenvivel.sdk.StoragePaths;
import com.zenvivel.app.AppContext;
import com.zenvivel.utils.AppUtils;
import com.zenvivel.utils.DiskUtils;
import com.ralrotro.beautify.center.common.AdvertConfig;
import com.ralrotro.beautify.center.common.AppConfig;
import com.ralrotro.beautify.center.common.LocaleUtils;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.File;
import java.util.List;

/**
 * 
 * 类描述:Applicaion
 * 
 */
public class BTCApplication extends Application {
	private static BTCApplication instance;
	public NativeAD nativeAd;
	public static List<NativeADDataRef> nativeAdList;
	private String adAppId;
	private String adPosId;
	/**
	 * Number of ads requested per load; setAdIds puts it back to 3.
	 */
	private int adLoadCount = 3;
	public static CacheHelper cacheHelper;
	public static AnalyticsOne analytics;

	@Override
	public void onCreate() {
		super.onCreate();

		cacheHelper = new CacheHelper(this);
		// Runs before instance is assigned; loadAd works through this, not through getInstance.
		loadAd();

		instance = this;

		final SdkConfig config = new SdkConfig();
		config.context = this;
		config.appName = "App";
		config.packageName = "com.example.flashlockscreen";
		config.debug = false;
		config.crashReport = false;
		config.statistics = false;
		config.channel = "beautifycenter";
		config.sync = false;
		config.flags = 134217728;
		// A failing SDK init is swallowed, so the rest of startup still runs.
		try {
			SdkInitializer.init(config);
		} catch (Exception e) {
			// do nothing
		}

		String packageName = AppUtils.getPackageName();

		// Theme paths sit under /data/data/<package>/files, built from the package name that
		// AppUtils reports.
		AdvertConfig.themeAssetsDir = "/data/data/" + packageName
				+ "/files/theme/assets/";
		AdvertConfig.themeDir = "/data/data/" + packageName + "/files/theme/";
		AdvertConfig.themeNameListDir = "/data/data/" + packageName
				+ "/files/themenamelist/";
		AdvertConfig.advertAppDir = StoragePaths.rootDir + File.separator
				+ "advertApp/";

        // The weather tree goes on external storage unless getFreeSpace reports -1; in that case
        // it goes under the app files directory.
        if (DiskUtils.getFreeSpace() != -1) {
            AdvertConfig.weatherDir = Environment.getExternalStorageDirectory() + File.separator + "iDoWeather";
            AdvertConfig.themeZipDir = AdvertConfig.weatherDir + File.separator
                    + "themeZip/";
        } else if (DiskUtils.getFreeSpace() != -1) {
            AdvertConfig.weatherDir = AppContext.getInstance().getFilesDir().getPath()
                    + File.separator + "iDoWeather";
        } else {
            AdvertConfig.weatherDir = AppContext.getInstance().getFilesDir().getPath()
                    + File.separator + "iDoWeather";
        }
        // These subfolders hang off weatherDir whichever branch set it, and themeZipDir is
        // assigned again below for every branch.
        AdvertConfig.downloadDir = AdvertConfig.weatherDir + File.separator
                + "download/";
        AdvertConfig.tempDir = AdvertConfig.weatherDir + File.separator
                + "temp/";
        AdvertConfig.imageDir = AdvertConfig.weatherDir + File.separator
                + "image/";
        AdvertConfig.dataDir = AdvertConfig.weatherDir + File.separator
                + "data/";
        AdvertConfig.themeZipDir = AdvertConfig.weatherDir + File.separator
                + "themeZip/";
		// /// 天气主题相关目录
		AdvertConfig.weatherThemeAssetsDir = "/data/data/" + packageName
				+ "/files/weather/theme/assets/";
		AdvertConfig.weatherThemeDir = "/data/data/" + packageName
				+ "/files/weather/theme/";
		AdvertConfig.weatherThemeNameListDir = "/data/data/" + packageName
				+ "/files/weather/themenamelist/";
        AdvertConfig.weatherPreviewsDir = "/data/data/" + packageName
				+ "/files/weather/previews/";

		// Each folder is created only if missing; mkdirs also creates missing parents, and its
		// result is not checked.
		File file = new File(AdvertConfig.themeDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(AdvertConfig.themeAssetsDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(AdvertConfig.themeNameListDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(AdvertConfig.advertAppDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(AdvertConfig.weatherDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(AdvertConfig.downloadDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(AdvertConfig.tempDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(AdvertConfig.imageDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(AdvertConfig.dataDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(AdvertConfig.themeZipDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(AdvertConfig.weatherThemeDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(AdvertConfig.weatherThemeAssetsDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(AdvertConfig.weatherThemeNameListDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		// Runs after instance is set and the folders exist.
		LocaleUtils.init(instance);
        analytics = AnalyticsOne.getInstance(this);
	}

	/**
	 * Builds the ad object only once, and if either id is unset both fall back to the AppConfig
	 * defaults. Every call then requests adLoadCount ads, so later calls keep the first ids even
	 * after setAdIds.
	 */
	public final void loadAd() {
		if (nativeAd == null) {
			if (adAppId == null || adPosId == null) {
				adAppId = AppConfig.defaultAdAppId;
				adPosId = AppConfig.defaultAdPosId;
			}
			nativeAd = new NativeAD(this, adAppId, adPosId,
					new NativeAdListener(this));
		}
		nativeAd.loadAD(adLoadCount);
	}

	/**
	 * Changes loadAd only while nativeAd is still null.
	 */
	public final void setAdIds(String appId, String posId) {
		adAppId = appId;
		adPosId = posId;
		adLoadCount = 3;
	}

	public static BTCApplication getInstance() {
		return instance;
	}

    public static AnalyticsOne getAnalytics() {
        return analytics;
    }

	@Override
	public void onLowMemory() {
		// Requests a garbage collection before passing the event on.
		System.gc();
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

}
