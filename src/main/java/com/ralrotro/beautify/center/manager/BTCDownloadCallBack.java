/*
 * Receives the events of one file download started through BTCDownloadManager, identified by type
 * and elementId. While loading, it stores the percentage in BTCDownloadManager.mDLProgressMap
 * under type + "_" + elementId and pushes it into the page through a javascript: URL. Success,
 * failure and cancel remove the handler from mDLManagerMap, keyed by the url the download started
 * with. Success then runs DownloadSuccessRunnable on a background thread, which hands
 * ThemeCopyRunnable to the main thread to install and notify.
 */
package com.ralrotro.beautify.center.manager;

import android.webkit.WebView;
import android.widget.Toast;

import com.zenvivel.app.AppContext;
import com.zenvivel.thread.MainThreadHelper;
import com.zenvivel.clock.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class BTCDownloadCallBack extends RequestCallBack<File> {
	// 下载URL
	protected String url;
	// 文件路径
	protected String mApkPath;
	// 主题包名
	protected String elementId;
	// 主题、壁纸、锁屏
	protected String type;
	// sha1验证码
	protected String sha1;
	// 下载完成回调webview
	protected WebView mCenterWebView;
	// 下载进度
	protected int progress;
	// 下载地址
	private String downloadUrl;

	public BTCDownloadCallBack(String url, String apkpath, String elementId, String type, String sha1,
			WebView centerWebView) {
		this.url = url;
		// downloadUrl is a private copy of the map key, so removals still match even if a subclass
		// changes the protected url.
		this.downloadUrl = url;
		this.mApkPath = apkpath;
		this.elementId = elementId;
		this.type = type;
		this.sha1 = sha1;
		this.mCenterWebView = centerWebView;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		// 从下载列表中移除
		if (BTCDownloadManager.getInstance().mDLManagerMap.containsKey(downloadUrl)) {
			BTCDownloadManager.getInstance().mDLManagerMap.remove(downloadUrl);
		}

		// Clearing the progress entry on failure, as on success, means a later lookup finds no
		// percentage for this element.
		if (BTCDownloadManager.mDLProgressMap.containsKey(type + "_" + elementId)) {
			BTCDownloadManager.mDLProgressMap.remove(type + "_" + elementId);
		} else if (BTCDownloadManager.mDLProgressMap.containsKey(type + "_" + elementId)) {
			BTCDownloadManager.mDLProgressMap.remove(type + "_" + elementId);
		}

		error.printStackTrace();
		Toast.makeText(
				AppContext.getContext(),
				AppContext.getContext().getResources().getString(R.string.theme_dl_error),
				Toast.LENGTH_SHORT).show();

		// The failure runnable receives this callback and runs on the main thread.
		MainThreadHelper.runOnMainThread(new DownloadFailureRunnable(this));
	}


	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// 更新进度条数据,刷新界面
		progress = (int) (current * 100 / total);
		BTCDownloadManager.mDLProgressMap.put(type + "_" + elementId, progress);
		if (mCenterWebView != null) {
			// For type "t" and elementId "e" at 25 percent, the page runs
			// WebInterface.setDownloadProgress('t','e',25).
			mCenterWebView.loadUrl("javascript:WebInterface.setDownloadProgress('" + type + "','" + elementId + "',"
					+ progress + ")");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> info) {
		//从下载列表中移除
		if(BTCDownloadManager.getInstance().mDLManagerMap.containsKey(downloadUrl)) {
			BTCDownloadManager.getInstance().mDLManagerMap.remove(downloadUrl);
		}

		if (BTCDownloadManager.mDLProgressMap.containsKey(type + "_" + elementId)) {
			BTCDownloadManager.mDLProgressMap.remove(type + "_" + elementId);
		} else if (BTCDownloadManager.mDLProgressMap.containsKey(type + "_" + elementId)) {
			BTCDownloadManager.mDLProgressMap.remove(type + "_" + elementId);
		}

		// Handed to a background thread here; DownloadSuccessRunnable then switches back to the
		// main thread.
		MainThreadHelper.runOnBackground(new DownloadSuccessRunnable(this));
	}

	@Override
	public void onCancelled() {
		// Only the handler entry is removed here; the progress entry stays in mDLProgressMap.
		super.onCancelled();
		//从下载列表中移除
		if (BTCDownloadManager.getInstance().mDLManagerMap.containsKey(downloadUrl)) {
			BTCDownloadManager.getInstance().mDLManagerMap.remove(downloadUrl);
		}
	}

	@Override
	public void onStart() {
		setRate(50); // 50毫秒 回调一次
	}
}
