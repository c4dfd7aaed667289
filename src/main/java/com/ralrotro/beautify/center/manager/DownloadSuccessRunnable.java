/*
 * Runs on a background thread only to post ThemeCopyRunnable to the main thread, which reads the
 * download's callback through this object.
 */
package com.ralrotro.beautify.center.manager;

import com.zenvivel.thread.MainThreadHelper;

class DownloadSuccessRunnable implements Runnable {

    final BTCDownloadCallBack callBack;

    DownloadSuccessRunnable(BTCDownloadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        MainThreadHelper.runOnMainThread(new ThemeCopyRunnable(this));
    }

}
