/*
 * Runnable that reads the callback's web view, type and elementId when it runs and sends false as
 * the download status; it does nothing if the view is null.
 */
package com.ralrotro.beautify.center.manager;

/** Tells the page that the element was not downloaded. */
class DownloadFailureRunnable implements Runnable {
    final BTCDownloadCallBack callBack;

    DownloadFailureRunnable(BTCDownloadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        if (callBack.mCenterWebView != null) {
            callBack.mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('" + callBack.type + "','"
                    + callBack.elementId + "'," + false + ")");
        }
    }
}
