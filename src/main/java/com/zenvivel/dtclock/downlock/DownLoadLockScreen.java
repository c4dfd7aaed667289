/*
 * Downloads a lock-screen APK into a fixed folder on external storage through FileHelper.downFile.
 * It keeps the returned handler so a later cancel can stop the transfer and remove the partial
 * file.
 */
package com.zenvivel.dtclock.downlock;

import android.os.Environment;

import com.zenvivel.dtclock.afinal.HttpHandler;

import java.io.File;

public class DownLoadLockScreen {
	
	public static final String URL = "https://download.example/files/lockscreen-release.apk";
	public static final String URL_ZH = "https://download.example/files/lockscreen-release.apk";
	public static final String URL_GP = "";
	
	public static final String LOCKSCREEN_NAME = "FlashLockScreen.apk";
	
	public static String SAVE_LOCKSREEN_DIR = "";
	
	private HttpHandler<File> mHttpHandler;
	
	private boolean isStopDownload;
	
	protected void download(DownloadCallback callback) {
		isStopDownload = false;
		
		// The folder is stored in a static field that is set only here, so cancleDownLoad sees an
		// empty path if no download has started yet.
		SAVE_LOCKSREEN_DIR = Environment.getExternalStorageDirectory()
				+ File.separator + "iDOClock" + File.separator + "download" + File.separator;
		
		File apkFile = new File(SAVE_LOCKSREEN_DIR);
		if (!apkFile.exists()) {
			apkFile.mkdirs();
		}
		
		// The "lockscreen.url" system property overrides the default URL when set.
		mHttpHandler = FileHelper.downFile(System.getProperty("lockscreen.url", URL), SAVE_LOCKSREEN_DIR, LOCKSCREEN_NAME, callback);
	}
	
	public void cancleDownLoad() {
		isStopDownload = true;
		
		if (mHttpHandler != null) {
			mHttpHandler.stop();
		}
		
		// Cancel removes the partial file, named after the APK with ".tmp" appended, from the save
		// folder.
		File tempFile = new File(SAVE_LOCKSREEN_DIR, LOCKSCREEN_NAME + ".tmp");
		if (tempFile.exists()) {
			tempFile.delete();
		}
	}
	
	public boolean isStopDownload() {
		return isStopDownload;
	}
	
	public interface DownloadCallback {
		public int onSuccess();
		public int onFailure();
		public int onLoading(long count, long current);
	}
}
