/*
 * Starts file downloads through one shared HttpUtils and tracks them in two static maps.
 * mDLManagerMap holds each running HttpHandler under its url so it can be cancelled, and
 * mDLProgressMap holds the percentages BTCDownloadCallBack writes. BTCDownloadCallBack removes its
 * own entries when a download succeeds or fails, and the handler entry when one is cancelled.
 */
package com.ralrotro.beautify.center.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.zenvivel.app.AppContext;
import com.zenvivel.clock.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BTCDownloadManager {

	// 全部取消
	public static boolean isAllCancel;

	// 下载管理实例
	private static BTCDownloadManager mInstance;

	// HttpUtils
	HttpUtils mHttpUtils;

	// HttpHandler
	public static Map<String, HttpHandler> mDLManagerMap = Collections.synchronizedMap(new HashMap<String, HttpHandler>());

	/**
	 * Keyed by type + "_" + elementId, holding the percentage last computed in
	 * BTCDownloadCallBack.onLoading.
	 */
	public static Map<String, Integer> mDLProgressMap = Collections.synchronizedMap(new HashMap<String, Integer>());

	/**
	 * 实例初始化
	 */
	public static BTCDownloadManager getInstance() {
		// The instance is created on first call, but the maps are static and shared however the
		// instance is reached.
		if (mInstance == null) {
			mInstance = new BTCDownloadManager();
		}
		return mInstance;
	}

	/**
	 * 开始下载
	 */
	public void download(String url, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) {

		// 获取当当前是否连接网络
        boolean isOnline = false;
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            // The device counts as online if any reported network is CONNECTED; with no
            // ConnectivityManager or no network list it counts as offline.
            NetworkInfo[] nw = cm.getAllNetworkInfo();
            if (nw != null) {
                for (int i = 0; i < nw.length; ++i) {
                    if (nw[i].getState() == NetworkInfo.State.CONNECTED) {
                        isOnline = true;
                        break;
                    }
                }
            }
        }

		if (isOnline) {
			if (mHttpUtils == null) {
				// One HttpUtils is created on the first online download, with 1000 * 10 = 10000
				// passed to its constructor, and is reused afterwards.
				mHttpUtils = new HttpUtils(1000 * 10);
			}
			HttpHandler<File> handler = mHttpUtils.download(url, target, autoResume, autoRename, callback);
			// A second download of the same url replaces the earlier handler in the map without
			// cancelling it, so cancel(url) then reaches only the newest.
			mDLManagerMap.put(url,handler);
		} else {
			// When offline, the callback is never handed to HttpUtils, so none of its methods run
			// for this request.
			Toast.makeText(
					   AppContext.getContext(),
			    	   AppContext.getContext().getResources().getString(R.string.theme_dl_net_error),
					   Toast.LENGTH_SHORT).show();
		}

		// Every download call, online or not, clears the cancel-all flag.
		if (isAllCancel) {
			isAllCancel = false;
		}
	}

	/**
	 * 取消下载
	 */
	public void cancel(String url) {
		//从下载列表中移除
		if (mDLManagerMap.containsKey(url)) {
			mDLManagerMap.get(url).cancel();
			mDLManagerMap.remove(url);
		}
	}

	/**
	 * 全部取消
	 */
	public static void cancelAll() {
		// Cancels every handler but leaves the entries in place; BTCDownloadCallBack.onCancelled
		// removes each handler entry when it runs.
		for (Map.Entry<String, HttpHandler> entry : mDLManagerMap.entrySet()) {
			entry.getValue().cancel();
		}
		isAllCancel = true;
	}

}
